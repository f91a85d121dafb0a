package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity

/**
 * Builds one checklist row per index, and all rows share the same inspection and callbacks.
 */
internal class CheckListItemsItemContentLambda(
    private val items: List<Any?>,
    private val myTechnicalInspection: MyTechnicalInspectionValueItemEntity,
    private val isHealthyUpdate: (Any?, Any?) -> Unit,
    private val showTechnicalManagerImagesManagementDialog: (Any?) -> Unit,
    private val openFullScreenImageDialog: (Any?, Any?, Any?, Any?) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // Every entry must be a non-null CheckListGeneratedOnLocal, or this cast throws.
        val item = items[index] as CheckListGeneratedOnLocal

        // Driver checks follow the inspection's hasDriverInspection flag.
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
