/*
 * Draws one row of a lazy checklist by looking up the item at the given index and handing it, with
 * that index and the shared callbacks, to CurrentCheckListItem. Only the inspection entity's
 * hasDriverInspection flag is used, and it is read again on every composition of the row.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.CheckListImageSource
import com.melnotia.simorgh.core.model.RadioButtonState

internal class CheckListItemsItemContentLambda(
    private val items: List<CheckListGeneratedOnLocal>,
    private val myTechnicalInspection: MyTechnicalInspectionValueItemEntity,
    private val isHealthyUpdate: (String, RadioButtonState) -> Unit,
    private val showTechnicalManagerImagesManagementDialog: (CheckListGeneratedOnLocal) -> Unit,
    private val openFullScreenImageDialog: (CheckListImageSource, String, List<String>, Boolean) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // The index must be below items.size or the lookup throws.
        val item = items[index]

        // Callbacks are forwarded unchanged, so row actions reach whoever built this object.
        CurrentCheckListItem(
            listItemIndex = index,
            item = item,
            checkForDriver = myTechnicalInspection.hasDriverInspection,
            isHealthyUpdate = isHealthyUpdate,
            showTechnicalManagerImagesManagementDialog = showTechnicalManagerImagesManagementDialog,
            openFullScreenImageDialog = openFullScreenImageDialog
        )
    }
}
