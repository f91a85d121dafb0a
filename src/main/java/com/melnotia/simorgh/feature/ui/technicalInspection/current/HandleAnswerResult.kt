/*
 * Turns the result of saving an answer into UI actions. Loading shows the answer progress
 * indicator, Error hides it, and None is ignored; Error also leaves the pending save state as it
 * is. Success hides the progress indicator, then acts on the save state set before the request:
 * reload, step forward or back, open the summary, or navigate away. Afterwards it resets that
 * state to None.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.melnotia.simorgh.core.data.enums.SaveStateTechnicalInspection
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseAnswerCheckList
import com.melnotia.simorgh.core.network.retrofit.ApiResult

fun handleAnswerResult(
    result: ApiResult<ResponseAnswerCheckList>,
    viewModel: MyCurrentTechnicalInspectionCheckListViewModel,
    navigateToMyCurrentTechnicalInspectionDetailsScreen: (technicalInspectionId: String) -> Unit,
    visibleAnswerProgress: MutableState<Boolean>,
    saveAnswerState: State<SaveStateTechnicalInspection>,
    isCurrentItemLast: State<Boolean>,
    currentTechnicalInspectionId: State<String>,
) {
    when (result) {
        ApiResult.None -> {
            Unit
        }
        is ApiResult.Error -> setVisibleAnswerProgress(visibleAnswerProgress, false)
        is ApiResult.Loading -> setVisibleAnswerProgress(visibleAnswerProgress, true)
        is ApiResult.Success -> {
            setVisibleAnswerProgress(visibleAnswerProgress, false)
            // The save state is read after the progress indicator is hidden, so each save action
            // runs on the hidden indicator.
            when (readSaveAnswerState(saveAnswerState)) {
                SaveStateTechnicalInspection.None -> {
                    Unit
                }
                SaveStateTechnicalInspection.JustSave -> {
                    viewModel.getMyCurrentTechnicalInspectionCheckList()
                }
                SaveStateTechnicalInspection.Next -> {
                    // On the last item, Next does not advance; it reloads the checklist and
                    // switches to the summary screen.
                    if (!readIsCurrentItemLast(isCurrentItemLast)) {
                        viewModel.goToNextCheckListItem()
                    } else {
                        viewModel.getMyCurrentTechnicalInspectionCheckList()
                        viewModel.updateIsSummaryScreenShowState(true)
                    }
                }
                SaveStateTechnicalInspection.Prev -> {
                    viewModel.goToPrevCheckListItem()
                }
                SaveStateTechnicalInspection.SaveAndBack -> {
                    // Leaves this screen for the details screen of the inspection whose id is read
                    // from currentTechnicalInspectionId.
                    navigateToMyCurrentTechnicalInspectionDetailsScreen(
                        readCurrentTechnicalInspectionId(currentTechnicalInspectionId),
                    )
                }
            }
            // With the state back at None, a later Success that has no new save action does
            // nothing further.
            viewModel.saveStateUpdate(SaveStateTechnicalInspection.None)
        }
    }
}
