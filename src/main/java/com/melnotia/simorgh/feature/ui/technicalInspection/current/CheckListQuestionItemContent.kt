/*
 * Draws one checklist question row by passing the node at the given index to a shared question
 * item and turning its clicks into navigation.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.feature.ui.component.CurrentCheckListQuestionItem

@Composable
fun LazyItemScope.CheckListQuestionItemContent(
    index: Int,
    items: List<ArchiveChecklistNode>,
    navigateToMyCurrentTechnicalInspectionCheckListItemScreen: (String, String, Boolean) -> Unit,
    currentTechnicalInspectionId: MutableState<String>,
) {
    val node = items[index]
    CurrentCheckListQuestionItem(
        archiveChecklistNode = node,
        onClick = remember(navigateToMyCurrentTechnicalInspectionCheckListItemScreen, currentTechnicalInspectionId) {
            { checkListId: String ->
                navigateToMyCurrentTechnicalInspectionCheckListItemScreen(
                    currentTechnicalInspectionId.value,
                    checkListId,
                    false
                )
            }
        },
    )
}
