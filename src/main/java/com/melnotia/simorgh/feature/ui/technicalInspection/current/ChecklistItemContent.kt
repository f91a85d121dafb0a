/*
 * Renders one entry of a lazy checklist list: the item at index must be an ArchiveChecklistNode,
 * and it draws a row for the node's parent followed by one row for each child, all with
 * RowIndexCircleShapeComponent. A row is highlighted only when its id equals the current checklist
 * id and the summary screen is hidden. Parent rows use SummaryItemSelectHandler and child rows use
 * ItemSelectHandler, both remembered against viewModel and isSummaryScreenShow.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.feature.ui.component.RowIndexCircleShapeComponent

@Composable
fun ChecklistItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<Any?>,
    viewModel: MyCurrentTechnicalInspectionCheckListViewModel,
    isSummaryScreenShow: State<Boolean>,
    currentCheckListId: State<String>,
) {
    with(scope) {
        // The cast throws ClassCastException if the list holds anything else at this index.
        val archiveChecklistNode = items[index] as ArchiveChecklistNode
        val arCheckList = archiveChecklistNode.parent
        // Both `!!` reads throw NullPointerException if the parent lacks listCount or indexOfItem.
        val totalCheckListNumber: Int = archiveChecklistNode.parent.listCount!!
        val currentListIndex: Int = archiveChecklistNode.parent.indexOfItem!!
        // For example, with current id "A" and parent id "A", the row is selected only while the
        // summary screen is hidden; while the summary shows, no row is selected.
        val isSelected: Boolean =
            readCurrentCheckListId(currentCheckListId) == archiveChecklistNode.parent.id && !readIsSummaryScreenShow(
                isSummaryScreenShow,
            )
        val summaryItemSelectHandler = remember(viewModel, isSummaryScreenShow) {
            SummaryItemSelectHandler(viewModel, isSummaryScreenShow)
        }
        RowIndexCircleShapeComponent(
            totalCheckListNumber = totalCheckListNumber,
            currentListIndex = currentListIndex,
            arCheckList = arCheckList,
            isSelected = isSelected,
            onItemSelected = summaryItemSelectHandler,
        )
        for (element in archiveChecklistNode.children) {
            // Child rows are numbered against the parent's listCount, not a count of their own.
            val childTotalCheckListNumber: Int = archiveChecklistNode.parent.listCount!!
            val childListIndex: Int = element.indexOfItem!!
            val isChildSelected: Boolean =
                readCurrentCheckListId(currentCheckListId) == element.id && !readIsSummaryScreenShow(
                    isSummaryScreenShow,
                )
            val itemSelectHandler = remember(viewModel, isSummaryScreenShow) {
                ItemSelectHandler(viewModel, isSummaryScreenShow)
            }
            RowIndexCircleShapeComponent(
                totalCheckListNumber = childTotalCheckListNumber,
                currentListIndex = childListIndex,
                arCheckList = element,
                isSelected = isChildSelected,
                onItemSelected = itemSelectHandler,
            )
        }
    }
}
