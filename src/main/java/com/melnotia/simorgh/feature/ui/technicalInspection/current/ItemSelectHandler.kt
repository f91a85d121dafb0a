/*
 * Handles a tap on a child checklist row. If the summary screen is showing, it first reloads the
 * checklist and hides the summary, then makes the tapped id current.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.runtime.State

internal class ItemSelectHandler(
    private val viewModel: MyCurrentTechnicalInspectionCheckListViewModel,
    private val isSummaryScreenShow: State<Boolean>,
) : (String) -> Unit {
    override fun invoke(checkListId: String) {
        if (readIsSummaryScreenShow(isSummaryScreenShow)) {
            viewModel.getMyCurrentTechnicalInspectionCheckList()
            viewModel.updateIsSummaryScreenShowState(isSummaryScreenShow = false)
        }
        viewModel.updateCurrentCheckListId(checkListId)
    }
}
