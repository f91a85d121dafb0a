/*
 * Shows a modal bottom sheet that lists the user's technical inspections, reading a view model's
 * result state and reporting back to the caller through callbacks. Whenever the sheet flag
 * changes, the view model gets the current inspection id and is asked to load. The sheet body then
 * shows a retry view, a loading indicator, an empty notice or the list, depending on which
 * ApiResult case the state holds. Choosing an item either reloads the details screen directly or
 * first asks the view model to approve it, and the sheet closes afterwards in both cases.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.ListIsEmpty
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.feature.ui.component.CurrentTechnicalInspectionItem

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectMyCurrentTechnicalInspectionBottomSheetScreen(
    viewModel: SelectMyCurrentTechnicalInspectionViewModel = hiltViewModel(),
    showBottomSheet: Boolean,
    currentTechnicalInspectionId: String,
    onDismiss: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    reloadDetailsScreen: (technicalInspectionId: String) -> Unit,
) {
    // Collection is tied to the lifecycle, and each read of state.value below recomposes the sheet
    // when a new result arrives.
    val state = viewModel.technicalInspectionState.collectAsStateWithLifecycle()

    // Keyed on showBottomSheet, so this runs on first composition and again whenever the flag
    // flips, including when the sheet closes. The id is set before the fetch because the result
    // is filtered by it: the current inspection is left out of the list.
    LaunchedEffect(showBottomSheet) {
        viewModel.setCurrentTechnicalInspectionId(currentTechnicalInspectionId)
        viewModel.getMyTechnicalInspection()
    }

    // When the flag is false nothing is drawn, but the effect above still runs, so closing the
    // sheet also starts a fetch.
    if (showBottomSheet) {
        // The sheet state is remembered inside this branch, so a fresh one is created each time
        // the sheet is shown again.
        val sheetState = rememberModalBottomSheetState()
        val backgroundColor = MaterialTheme.colorScheme.background

        // This composable does not own the visibility flag, so the caller's onDismiss must set
        // showBottomSheet to false for the sheet to close.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            modifier = Modifier,
            sheetState = sheetState,
            containerColor = backgroundColor,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Error and Loading fade in and out through AnimatedVisibility. Success is a plain
                // check, so the list appears without animation.
                AnimatedVisibility(visible = state.value is ApiResult.Error) {
                    // Retry fetches again without resetting the id, so the id set by the effect is
                    // still used.
                    RetryRequestScreen(
                        onRetry = { viewModel.getMyTechnicalInspection() },
                        onConfirmLogOut = { navigateToLogOutDialogScreen() }
                    )
                }
                AnimatedVisibility(visible = state.value is ApiResult.Loading) {
                    DataLoadingIndicator()
                }
                // Generic erasure means the cast cannot check the element type at runtime. If data
                // is null, this branch draws nothing.
                if (state.value is ApiResult.Success) {
                    // The loaded list is read as stored inspection entities.
                    (state.value as ApiResult.Success<MutableList<MyTechnicalInspectionValueItemEntity>>).data?.let { list ->

                        if (list.isEmpty()) {
                            // An empty list from a successful fetch shows the empty notice instead
                            // of an empty LazyColumn.
                            ListIsEmpty()
                        } else {

                            LazyColumn(
                                modifier = Modifier
                                    .padding(horizontal = 24.dp),

                                ) {
                                // Final score reloads the details and closes the sheet without
                                // calling the view model. Edit first calls
                                // approveTechnicalInspection, and the reload and close happen only
                                // when the view model runs the callback. Logout closes the sheet
                                // before navigating.
                                items(list.size) { index ->
                                    CurrentTechnicalInspectionItem(
                                        item = list[index],
                                        onFinalScoreEvent = { technicalInspectionId ->
                                            reloadDetailsScreen(technicalInspectionId)
                                            onDismiss()
                                        },
                                        onEditEvent = { technicalInspectionId ->
                                            viewModel.approveTechnicalInspection(
                                                technicalInspectionId = technicalInspectionId,
                                                callback = {
                                                    reloadDetailsScreen(technicalInspectionId)
                                                    onDismiss()
                                                }
                                            )
                                        },
                                        onRetryEvent = { viewModel.getMyTechnicalInspection() },
                                        onLogoutEvent = {
                                            onDismiss()
                                            navigateToLogOutDialogScreen()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
