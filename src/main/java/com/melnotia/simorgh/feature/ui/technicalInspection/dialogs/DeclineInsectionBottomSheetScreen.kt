/*
 * Shows a modal bottom sheet that asks the user to confirm rejecting a technical inspection, and
 * shows the reject request's progress inside that same sheet. The public dialog composable
 * collects the view model's reject result. It sends the accept button and the retry screen to the
 * same reject call with the same inspection id, and calls the caller back once the result becomes
 * Success. The private sheet composable picks its body from the ApiResult state: Error shows a
 * retry screen, Loading shows a loading indicator and None shows the message with two buttons. The
 * previews render the private sheet in its None state.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.MelnoTiaOutLinedButton
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.technical.feature.R

import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.remember
import com.melnotia.simorgh.core.ui.LoadingStateList

/**
 * Preview with darkTheme forced to false, showing only the None body: the confirmation message and
 * the two buttons, with every callback a no-op.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun DeclineInspectionBottomSheetScreenBottomSheetPreviewLight() {
    SimorghTheme(darkTheme = false) {
        DeclineInspectionBottomSheetScreenBottomSheet(
            sheetState = rememberModalBottomSheetState(),
            onConfirm = { },
            onDismiss = { },
            navigateToLogOutDialogScreen = { },
            retryRejectTechnicalInspection = { },
            uiState = ApiResult.None,
            show = true,
            inspectionNumber = ""
        )
    }
}

/**
 * Same as the light preview, but with darkTheme forced to true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun DeclineInspectionBottomSheetScreenBottomSheetPreviewDark() {
    SimorghTheme(darkTheme = true) {
        DeclineInspectionBottomSheetScreenBottomSheet(
            sheetState = rememberModalBottomSheetState(),
            onConfirm = { },
            onDismiss = { },
            navigateToLogOutDialogScreen = { },
            retryRejectTechnicalInspection = { },
            uiState = ApiResult.None,
            show = true,
            inspectionNumber = ""
        )
    }
}

/**
 * Entry point for callers. The view model comes from hiltViewModel unless one is passed in. The
 * show flag decides whether the sheet is composed at all, so closing it on success or dismiss
 * depends on the caller updating show from these callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeclineInspectionBottomSheetScreenBottomSheetDialog(
    model: DeclineInspectionViewModel = hiltViewModel(),
    inspectionNumber: String,
    technicalInspectionId: String,
    declineTechnicalInspectionIsDone: () -> Unit,
    onDismiss: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    show: Boolean,
) {
    // Remembered here and passed down, so the sheet and its cancel button share one state that
    // survives recomposition.
    val sheetState = rememberModalBottomSheetState()
    // Collection pauses while the lifecycle is below STARTED, so results arriving in the
    // background are picked up on return.
    val response = model.responseRejectTechnicalInspection.collectAsStateWithLifecycle()
    // Runs once per reject result.
    LaunchedEffect(response.value) {
        // Only Success reaches the caller; the sheet itself handles Error and Loading.
        if (response.value is ApiResult.Success) {
            declineTechnicalInspectionIsDone()
        }
    }
    // Confirm and retry both send the same reject for the same technicalInspectionId.
    DeclineInspectionBottomSheetScreenBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss,
        navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
        onConfirm = {
            model.rejectTechnicalInspection(technicalInspectionId)
        },
        retryRejectTechnicalInspection = {
            model.rejectTechnicalInspection(technicalInspectionId)
        },
        show = show,
        uiState = response.value,
        inspectionNumber = inspectionNumber
    )
}

/**
 * Stateless sheet: everything it shows comes from uiState and show, and every action goes out
 * through the lambdas.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeclineInspectionBottomSheetScreenBottomSheet(
    sheetState: SheetState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    retryRejectTechnicalInspection: () -> Unit,
    show: Boolean,
    uiState: ApiResult<Unit>,
    inspectionNumber: String
) {
    // Tied to this composition and cancelled when it leaves; the cancel button uses it to run the
    // suspending hide.
    val coroutineScope = rememberCoroutineScope()
    // When show is false nothing is composed, so the sheet leaves without its hide animation.
    if (show) {
        ModalBottomSheet(
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.background,
            onDismissRequest = { onDismiss() },
        ) {
            // On Error the retry screen calls retryRejectTechnicalInspection, which resends the
            // reject for the same inspection id.
            AnimatedVisibility(visible = uiState is ApiResult.Error) {
                RetryRequestScreen(
                    onConfirmLogOut = navigateToLogOutDialogScreen,
                    onRetry = retryRejectTechnicalInspection
                )
            }
            // The Loading body is a file-level lambda, so this call holds no layout of its own.
            AnimatedVisibility(visible = uiState is ApiResult.Loading, content = declineAnimatedVisibilityContent)
            // Plain if, not animated: once uiState leaves None, the message and buttons drop out
            // at once while the Loading or Error block animates in.
            if (uiState is ApiResult.None) {
                Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // The inspection number is the format argument of the string resource; the
                    // preview content below passes "123456".
                    labelW400MelnoTia(
                        text = stringResource(
                            id = R.string.dialog_decline_message,
                            inspectionNumber
                        ),
                        fontSize = 16.sp,
                        fontFamily = FontsIranSansFaNumFamily
                    )
                    Spacer(modifier = Modifier.height(36.dp))
                    // Both buttons take weight 1f, so they split the width equally; the 4dp end
                    // and start paddings add up to an 8dp gap.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceAround,
                        modifier = Modifier.padding(bottom = 32.dp)
                    ) {
                        // Cancel hides the sheet first, then dismisses. The isVisible check means
                        // onDismiss fires only if the sheet really ended hidden, not if the hide
                        // was interrupted and left it showing.
                        MelnoTiaOutLinedButton(
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .weight(1f),
                            onClick = {
                                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                    // Invoked from invokeOnCompletion, so it runs after the hide
                                    // animation ends.
                                    if (!sheetState.isVisible) onDismiss()
                                }
                            },
                            icon = com.melnotia.simorgh.technical.core.R.drawable.ic_outline_cancel_24,
                            text = stringResource(id = R.string.dialog_decline_reject),
                            fontSize = 14.sp,
                            textColor = MaterialTheme.colorScheme.onSurface,
                            border = BorderStroke(2.dp, MaterialTheme.colorScheme.onSurface),
                        )
                        MelnoTiaElevatedButton(
                            // The sheet stays open, so its loading indicator and retry screen
                            // show the reject request; the caller closes it on success.
                            onClick = { onConfirm() },
                            text = stringResource(id = R.string.dialog_decline_accept),
                            backgroundColor = MaterialTheme.colorScheme.error,
                            icon = com.melnotia.simorgh.technical.core.R.drawable.ic_reject,
                            fontSize = 14.sp,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * AnimatedVisibility content for the Loading state: a centred full-width column with a loading
 * list captioned by the uploading-data string, then a spacer.
 */
private val declineAnimatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingStateList(
            vertical = 16.dp,
            horizontal = 8.dp,
            message = stringResource(com.melnotia.simorgh.technical.core.R.string.uploading_data)
        )

        // Keeps 36dp below the loader, matching the gap above the button row in the None body.
        Spacer(modifier = Modifier.height(36.dp))
    }
}

/**
 * Builds the sheet with a standard sheet state that starts Expanded, no-op callbacks, show set to
 * true, the None state and a sample number. The positional arguments follow the signature: state,
 * onConfirm, onDismiss, logout, retry, show, uiState, inspectionNumber.
 */
@OptIn(ExperimentalMaterial3Api::class)
private val declinePreviewContent = @Composable {
    val state = rememberStandardBottomSheetState(
        initialValue = SheetValue.Expanded
    )
    // remember keeps the same empty lambda instance across recompositions, so these arguments stay
    // equal between passes.
    val onClick = remember { {} }
    val onDismissRequest = remember { {} }
    val navigateToLogOutDialogScreen = remember { {} }
    val retryRejectTechnicalInspection = remember { {} }

    DeclineInspectionBottomSheetScreenBottomSheet(
        state,
        onClick,
        onDismissRequest,
        navigateToLogOutDialogScreen,
        retryRejectTechnicalInspection,
        true,
        ApiResult.None,
        "123456"
    )
}
