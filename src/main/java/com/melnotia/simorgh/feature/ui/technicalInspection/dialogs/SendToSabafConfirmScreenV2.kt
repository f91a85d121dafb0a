/*
 * Shows a modal bottom sheet that asks the user to confirm finalizing a technical inspection and
 * sending it to Sabaf, with counts of checklist items by health state. The stateful entry point
 * loads or receives those counts through SendToSabafViewModelV2, collects its flows and passes
 * plain values and callbacks to the stateless sheet composable. Confirm and retry only request
 * location permissions. The permission result either fetches a location, asks for the device
 * location to be switched on, or leads to a rationale dialog or the app settings screen. A
 * successful location fix starts the send, and a Success send result calls sendToSabafIsDone;
 * dismissal hides the sheet first and calls onDismissDialog only when the hide ends.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.enums.LocationUiState
import com.melnotia.simorgh.core.data.enums.SendToSabafOrigin
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.MelnoTiaOutLinedButton
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.IsDeviceLocationEnable
import com.melnotia.simorgh.core.ui.component.PermissionAlertDialog
import com.melnotia.simorgh.core.utils.location.isGpsEnabled
import com.melnotia.simorgh.technical.feature.R
import com.melnotia.simorgh.technical.core.R as CoreR
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Stateful wrapper that connects SendToSabafViewModelV2 state and the permission launcher to
 * SendToSabafConfirmScreenDialogV2. showBottomSheet only decides whether the sheet itself is
 * drawn. The effects and the location and permission dialogs below run whenever this function is
 * in composition, even while the sheet is hidden. onDismissDialog is called only after the sheet's
 * hide animation has finished, so the caller can safely flip showBottomSheet there.
 */
@Suppress("LocalVariableName")
@SuppressLint("StateFlowValueCalledInComposition")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendToSabafConfirmScreenBottomSheetDialogV2(
    viewModel: SendToSabafViewModelV2 = hiltViewModel(),
    sendToSabafOrigin: SendToSabafOrigin,
    sendToSabafIsDone: () -> Unit,
    onDismissDialog: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    showBottomSheet: Boolean,
) {
    // The view model state is reset once each time this enters composition, before the states
    // below are first read. Without it, a Success left over from an earlier send would fire
    // sendToSabafIsDone at once, and a location left over would send again.
    remember {
        // remember with no keys runs this block only on the first composition of this call site,
        // not on later recompositions.
        viewModel.setUiSateAsFresh()
    }
    //  region location
    val activity = (LocalActivity.current)
    val context = LocalContext.current
    //region  modal bottom sheet setup
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Scope tied to this composable's lifetime; it is used only to run sheetState.hide(), which
    // suspends until the hide animation ends.
    val scope = rememberCoroutineScope()
    // Keyed on sendToSabafOrigin, so it runs after the first composition and again only when a
    // different origin value is passed; recomposing with an equal origin does not request the
    // checklist again.
    LaunchedEffect(sendToSabafOrigin) {
        // The two origins differ in where the counts come from. InspectionScreen carries only the
        // id, so the checklist is requested through the view model. CheckListScreen already
        // carries all four counts and no request is made, which is why the sheet body shows for it
        // without a checklist Success.
        when (sendToSabafOrigin) {
            is SendToSabafOrigin.InspectionScreen -> {
                // The id is assigned before getMyTechnicalInspectionChecklist is called, and
                // retryCheckList later calls the same method without setting it again.
                viewModel.technicalInspectionId = sendToSabafOrigin.technicalInspectionId
                viewModel.getMyTechnicalInspectionChecklist()
            }

            is SendToSabafOrigin.CheckListScreen -> {
                viewModel.technicalInspectionId = sendToSabafOrigin.technicalInspectionId
                viewModel.allCheckListSize = sendToSabafOrigin.allCheckListSize
                viewModel.isHealthyCheckListSize = sendToSabafOrigin.isHealthyCount
                viewModel.notHealthyCheckListSize = sendToSabafOrigin.notHealthyCount
                viewModel.nullHealthyCheckListSize = sendToSabafOrigin.nullHealthyCount
                // Debug logging of the counts just copied from the origin.
                Timber.d("allCheckListSize  ${viewModel.allCheckListSize}")
                Timber.d("notHealthyCheckListSize  ${viewModel.notHealthyCheckListSize}")

            }
        }
    }
    // region permissions
    val showLocationPermissionDialog by viewModel.showLocationPermissionDialog.collectAsState()
    val showLocationDialog by viewModel.showLocationDialog.collectAsState()
    // Set by the permission result when a denied permission no longer shows a rationale; it is
    // read when the permission dialog's OK is pressed.
    val launchAppSettingForLocationPermissions by viewModel.launchAppSettingForLocationPermissions.collectAsState()

    // Fine and coarse location are requested together in one launch, and the result map is keyed
    // by these same strings.
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // Both onConfirm and retrySendToSabaf launch this request, so every send attempt passes
    // through this result handler first.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { permissions ->
                when {
                    // Taken only when every returned entry is granted. For example, {fine=true,
                    // coarse=true} lands here and {fine=false, coarse=true} goes to the else
                    // branch. Kotlin's all is true for an empty map, so an empty result also lands
                    // here.
                    permissions.values.all { isGranted -> isGranted } -> {
                        viewModel.updateShowLocationPermissionDialog(false)
                        // Granted permissions alone do not produce a fix. With GPS off, the
                        // enable-location dialog is shown instead, and no send starts until the
                        // user confirms again after turning location on.
                        if (isGpsEnabled(context)) {
                            // fetchLocation drives locationUiState; its Success is what triggers
                            // the send in the last effect of this function.
                            viewModel.fetchLocation(context)
                        } else {
                            viewModel.updateShowEnableDeviceLocationDialog(true)
                        }
                    }

                    else -> {

                        // The labeled run block acts as a break: return@breaking leaves the loop
                        // at the first denied permission that shows no rationale, and the
                        // statement after the block still runs in both cases.
                        kotlin.run breaking@{
                            // Only denied entries are checked. Example: fine denied with no
                            // rationale sets the settings flag and stops. Fine denied with a
                            // rationale moves on to coarse, and if coarse is granted the flag
                            // stays unset.
                            locationPermissions.forEach { permission ->
                                if (!permissions.getValue(permission)) {
                                    // On Android, a denied permission whose rationale check
                                    // returns false is commonly one the system will not prompt for
                                    // again. That is why the next OK is routed to app settings
                                    // instead of a new request.
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                            activity!!,
                                            permission
                                        )
                                    ) {
                                        // This only records where the next OK should go; the
                                        // dialog is still shown by the line after the loop.
                                        viewModel.updateLaunchAppSettingForLocationPermissions(
                                            true
                                        )
                                        return@breaking
                                    }
                                }
                            }
                        }

                        // Runs for every denial, whether or not the settings flag was set. The
                        // flag then decides what the dialog's OK button does.
                        viewModel.updateShowLocationPermissionDialog(true)
                    }
                }
            }
        )
    //  region dialogs
    if (showLocationDialog) {
        // The lambda passed second clears the dialog flag; the trailing lambda opens the device
        // location settings.
        IsDeviceLocationEnable(context, { viewModel.updateShowEnableDeviceLocationDialog(false) }) {

            // First attempt: location settings with this package's URI as data. If no activity
            // resolves that exact intent, the catch below retries with the plain action and no
            // data.
            val intent = Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Uri.fromParts(
                    "package",
                    activity?.packageName,
                    null
                ),
            )
            try {
                // startActivity throws ActivityNotFoundException when nothing resolves the intent,
                // which is what routes control to the plain fallback intent.
                activity?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val secondIntent =
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                activity?.startActivity(secondIntent)
            }

            // Cleared after settings are opened, so the dialog is gone on return. The user must
            // press confirm again to request permissions and fetch a location.
            viewModel.updateShowEnableDeviceLocationDialog(false)
        }
    }

    // Shown after any denial. The same dialog either re-requests permissions or opens app
    // settings, depending on the flag set in the permission result.
    if (showLocationPermissionDialog) {
        val description =
            stringResource(CoreR.string.permissions_alert_dialog_location_denied_description)
        PermissionAlertDialog(
            description = description,
            onDismiss = {
                viewModel.updateShowLocationPermissionDialog(false)
            },
            onOkClick = {
                viewModel.updateShowLocationPermissionDialog(false)
                if (launchAppSettingForLocationPermissions) {
                    // Opens this app's details page, where the user can grant a permission the
                    // system will no longer prompt for.
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts(
                            "package",
                            activity?.packageName,
                            null
                        ),
                    ).also { context.startActivity(it, null) }
                    // Reset so that, unless a later denial sets it again, the next OK goes back to
                    // the permission launcher.
                    viewModel.updateLaunchAppSettingForLocationPermissions(false)
                } else {
                    // Rationale case: asks again through the same launcher, and its result
                    // re-enters the branches of the handler above.
                    launcher.launch(locationPermissions)
                }
            }
        )
    }

    //  viewModels
    val technicalInspectionChecklist by viewModel.technicalInspectionChecklistState.collectAsState()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; the
    // checklist state and dialog flags above use plain collectAsState, which collects for as long
    // as this is composed.
    val sendToSabafState by viewModel.responseSendToSabaf.collectAsStateWithLifecycle()
    val locationUiState by viewModel.locationUiState.collectAsStateWithLifecycle()
    // Runs once per send result.
    LaunchedEffect(sendToSabafState) {
        // Only Success completes the flow. Error shows the send retry inside the sheet, and
        // Loading shows the uploading content.
        if (sendToSabafState is ApiResult.Success) {
            sendToSabafIsDone()
        }
    }

    //  others
    val allCheckListSize = viewModel.allCheckListSize
    val nullHealthyCheckListSize = viewModel.nullHealthyCheckListSize
    val isHealthyCheckListSize = viewModel.isHealthyCheckListSize
    val notHealthyCheckListSize = viewModel.notHealthyCheckListSize

    // Only values and lambdas are passed down; every view model call stays in this wrapper.
    SendToSabafConfirmScreenDialogV2(
        showBottomSheet = showBottomSheet,
        sheetState = sheetState,
        sendToSabafOrigin = sendToSabafOrigin,
        technicalInspectionChecklistState = technicalInspectionChecklist,
        allCheckListSize = allCheckListSize,
        nullHealthyCheckListSize = nullHealthyCheckListSize,
        isHealthyCheckListSize = isHealthyCheckListSize,
        notHealthyCheckListSize = notHealthyCheckListSize,
        sendToSabafState = sendToSabafState,
        onConfirm = {
            launcher.launch(locationPermissions)
        },
        onDismissDialog = {
            scope.launch {
                // hide() suspends until the animation ends. invokeOnCompletion fires when the job
                // finishes for any reason, cancellation included, so onDismissDialog runs even if
                // the hide is interrupted.
                sheetState.hide()
            }.invokeOnCompletion {
                onDismissDialog()
            }
        },
        retryCheckList = {
            viewModel.getMyTechnicalInspectionChecklist()
        },
        retrySendToSabaf = {
            launcher.launch(locationPermissions)
        },
        navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
        locationUiState = locationUiState
    )
    // Runs once per location fix. This is the only place the send is started: confirm and retry
    // only request permissions, and a successful location fix triggers the send. The fix is
    // consumed as the send starts, so the next confirm or retry sends again.
    LaunchedEffect(locationUiState) {
        if (locationUiState is LocationUiState.Success) {
            viewModel.setUiSateAsFresh()
            // The result of this call arrives through responseSendToSabaf and is handled by the
            // send-result effect above.
            viewModel.putFinalizeAndSendToSabaf()
        }
    }
}

/**
 * Stateless sheet that renders only from its parameters. The body section is chosen by the
 * checklist state and the origin, and the footer by the send and location states. Nothing is drawn
 * while showBottomSheet is false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SendToSabafConfirmScreenDialogV2(
    showBottomSheet: Boolean,
    sheetState: SheetState,
    sendToSabafOrigin: SendToSabafOrigin,
    technicalInspectionChecklistState: ApiResult<Unit>,
    allCheckListSize: Int,
    nullHealthyCheckListSize: Int,
    isHealthyCheckListSize: Int,
    notHealthyCheckListSize: Int,
    sendToSabafState: ApiResult<Unit>,
    onConfirm: () -> Unit,
    onDismissDialog: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    retryCheckList: () -> Unit,
    retrySendToSabaf: () -> Unit,
    locationUiState: LocationUiState,
) {
    //  region bool
    val checklistSuccess = technicalInspectionChecklistState is ApiResult.Success
    //  region composable
    if (showBottomSheet) {
        // The close icon, the back button and onDismissRequest all call the same onDismissDialog,
        // which the wrapper turns into hide-then-notify.
        ModalBottomSheet(
            onDismissRequest = onDismissDialog, sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.background
        ) {
            //  region body
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //  region header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    labelW700MelnoTia(
                        text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_title),
                        fontSize = 16.sp,
                        fontFamily = FontsIranSansFaNumFamily
                    )
                    // The close icon has no content description; tapping it dismisses at once,
                    // with no confirmation.
                    Icon(
                        painter = painterResource(CoreR.drawable.outline_close_24),
                        contentDescription = null,
                        modifier = Modifier.clickable { onDismissDialog() },
                        tint = MaterialTheme.colorScheme.error
                    )
                }
                Spacer(Modifier.height(12.dp))
                HorizontalDivider(thickness = .5.dp, color = Color.Gray)
                Spacer(Modifier.height(12.dp))
                //  region description
                AnimatedVisibility(visible = technicalInspectionChecklistState is ApiResult.Error) {
                    RetryRequestScreen(
                        onConfirmLogOut = navigateToLogOutDialogScreen,
                        onRetry = retryCheckList
                    )
                }
                // While the checklist is loading, the checklistLoadingContent from
                // ComposableSingletonsSendToSabafConfirmScreenV2 is used as the animated content.
                AnimatedVisibility(
                    visible = technicalInspectionChecklistState is ApiResult.Loading,
                    content = ComposableSingletonsSendToSabafConfirmScreenV2.checklistLoadingContent
                )
                // InspectionScreen waits for a checklist Success before showing the summary.
                // CheckListScreen shows it in any checklist state, because its counts come from
                // the origin.
                AnimatedVisibility(visible = checklistSuccess || sendToSabafOrigin is SendToSabafOrigin.CheckListScreen) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        labelW700MelnoTia(
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_description),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.outlineVariant
                        )
                        Spacer(Modifier.height(12.dp))
                        HorizontalDivider(thickness = .5.dp, color = Color.Gray)
                        Spacer(Modifier.height(12.dp))
                        // One shape shared by every card in the summary so that their corners
                        // match.
                        val shape = RoundedCornerShape(12.dp)
                        // The three cards each use weight(1f), so they split the row width
                        // equally, in the order unknown, not healthy, healthy.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            //  region state of healthy
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(4.dp),
                                shape = shape,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.outlineVariant,
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = MaterialTheme.colorScheme.outline
                                )
                            ) {

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Icon(
                                        painter = rememberVectorPainter(Icons.Default.QuestionMark),
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp),
                                        tint = MaterialTheme.colorScheme.inverseSurface,
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.inverseSurface,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        text = nullHealthyCheckListSize.toString(),
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Center,
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.inverseSurface,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_state_null),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }

                            }
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(4.dp),
                                shape = shape,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = MaterialTheme.colorScheme.secondary
                                )
                            ) {

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Icon(
                                        painter = rememberVectorPainter(Icons.Default.Warning),
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp),
                                        tint = MaterialTheme.colorScheme.secondary,
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.secondary,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        text = notHealthyCheckListSize.toString(),
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.secondary,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_state_not_healthy),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }

                            }
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(4.dp),
                                shape = shape,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = MaterialTheme.colorScheme.primary
                                )
                            ) {

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Icon(
                                        painter = rememberVectorPainter(Icons.Default.Done),
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp),
                                        tint = MaterialTheme.colorScheme.primary,
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.primary,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        text = isHealthyCheckListSize.toString(),
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.primary,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_state_is_healthy),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }

                            }
                        }
                        Spacer(Modifier.height(12.dp))
                        // The total card shows allCheckListSize as given, not a sum of the three
                        // counts. For example, a total of 10 with counts 3, 2 and 4 still shows 10
                        // even though those add up to 9.
                        Card(
                            modifier = Modifier,
                            shape = shape,
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.outlineVariant,
                            ),
                            border = BorderStroke(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.inverseSurface
                            )
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                labelW700MelnoTia(
                                    color = MaterialTheme.colorScheme.inverseSurface,
                                    fontFamily = FontsIranSansFaNumFamily,
                                    textAlign = TextAlign.Center,
                                    text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_all),
                                    fontSize = 14.sp
                                )
                                labelW700MelnoTia(
                                    color = MaterialTheme.colorScheme.inverseSurface,
                                    fontFamily = FontsIranSansFaNumFamily,
                                    textAlign = TextAlign.Center,
                                    text = allCheckListSize.toString(),
                                    fontSize = 14.sp
                                )
                            }
                        }
                        // The warning appears only when at least one item is not healthy; a count
                        // of 0 or below hides it.
                        if (notHealthyCheckListSize > 0) {
                            Spacer(Modifier.height(12.dp))
                            Card(
                                modifier = Modifier,
                                shape = shape,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = MaterialTheme.colorScheme.secondary
                                )
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 8.dp, vertical = 12.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = rememberVectorPainter(Icons.Default.Warning),
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp),
                                        tint = MaterialTheme.colorScheme.secondary,
                                    )
                                    labelW700MelnoTia(
                                        color = MaterialTheme.colorScheme.secondary,
                                        fontFamily = FontsIranSansFaNumFamily,
                                        textAlign = TextAlign.Center,
                                        text = stringResource(
                                            R.string.dialog_approve_finalize_and_send_to_sabaf_warning,
                                            notHealthyCheckListSize.toString()
                                        ),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }

                    }

                }
            }
            //  region footer

            Spacer(Modifier.height(12.dp))
            // A send error shows a retry bound to retrySendToSabaf, which goes back through the
            // permission request.
            AnimatedVisibility(visible = sendToSabafState is ApiResult.Error) {
                RetryRequestScreen(
                    onConfirmLogOut = navigateToLogOutDialogScreen,
                    onRetry = retrySendToSabaf
                )
            }
            // The uploading content also covers the location fetch, so the user sees one progress
            // state across both steps.
            AnimatedVisibility(
                visible = sendToSabafState is ApiResult.Loading || locationUiState is LocationUiState.Loading,
                content = ComposableSingletonsSendToSabafConfirmScreenV2.uploadingContent
            )

            // For InspectionScreen the buttons appear only when nothing has been sent, location is
            // idle and the checklist has loaded. For CheckListScreen they are always shown,
            // including while loading or after an error; confirm is disabled while loading.
            if ((sendToSabafState is ApiResult.None && locationUiState is LocationUiState.Idle && checklistSuccess) ||
                sendToSabafOrigin is SendToSabafOrigin.CheckListScreen
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.padding(bottom = 32.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Back uses the same dismiss path as the close icon, so the sheet hides
                        // before the caller is told.
                        MelnoTiaOutLinedButton(
                            text = stringResource(CoreR.string.button_back),
                            textColor = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .weight(1f),
                            fontSize = 14.sp,
                            border = BorderStroke(2.dp, MaterialTheme.colorScheme.onSurface),
                            backgroundColor = MaterialTheme.colorScheme.onPrimary,
                            icon = CoreR.drawable.ic_outline_cancel_24,
                            onClick = onDismissDialog,
                            shape = RoundedCornerShape(12.dp),
                        )
                        // For InspectionScreen this button is visible only when the send state is
                        // None and location is Idle, so enabled is always true there. It can be
                        // disabled only for CheckListScreen, for example while locationUiState is
                        // Loading.
                        MelnoTiaElevatedButton(
                            text = stringResource(R.string.dialog_approve_finalize_and_send_to_sabaf_accept),
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .weight(1f),
                            fontSize = 14.sp,
                            shape = RoundedCornerShape(12.dp),
                            backgroundColor = MaterialTheme.colorScheme.primary,
                            textColor = MaterialTheme.colorScheme.onPrimary,
                            icon = CoreR.drawable.ic_outline_check_circle_24,
                            enabled = sendToSabafState !is ApiResult.Loading && locationUiState !is LocationUiState.Loading,
                            onClick = onConfirm,
                        )
                    }
                }
            }
        }
    }
}

@Composable
@PreviewLightDark
fun SendToSabafConfirmScreenBottomSheetPreview() {
    SimorghTheme {
        ComposableSingletonsSendToSabafConfirmScreenV2.previewContent()
    }
}
