/*
 * Handles a tap on a parent checklist row, with the same steps as ItemSelectHandler. Leaving the
 * summary screen reloads the checklist and clears the summary flag before the tapped id becomes
 * current.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.runtime.State

internal class SummaryItemSelectHandler(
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
