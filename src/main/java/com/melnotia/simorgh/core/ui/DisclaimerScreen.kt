/*
 * Shows the latest disclaimer fetched by DisclaimerViewModel and lets the user download it, accept
 * it, or close the app. DisclaimerScreen collects the view model's flows and turns download and
 * signing results into toasts and navigation. It also blocks system back and passes plain state
 * and callbacks to the stateless Disclaimer composable, which lays out the loading, error and
 * content states. Accepting is a round trip: the enabled accept button calls
 * postSignLatestDisclaimer, and a Success on signDisclaimerState then calls onDisclaimerAccepted.
 * On Android 9 and older, a download first asks for write storage permission and calls
 * onDownloadClick only if it is granted.
 */
package com.melnotia.simorgh.core.ui

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.hwangjr.rxbus.RxBus
import com.melnotia.simorgh.core.data.enums.DownloadFileState
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.responseModel.general.ResponseLatestDisclaimer
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.BackInvokeHandler
import com.melnotia.simorgh.core.ui.viewModel.DisclaimerViewModel
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.core.R

/**
 * Entry composable that owns the view model and the permission launcher. When hasDisclaimer is
 * true, the app bar gets navigate-up and the accept controls are hidden. When it is false (the
 * default), the user can only accept or close. onConfirmLogOut is passed straight through to the
 * retry screen shown on a load error.
 */
@Composable
fun DisclaimerScreen(
    viewModel: DisclaimerViewModel = hiltViewModel(), onDisclaimerAccepted: () -> Unit,
    onConfirmLogOut: () -> Unit, navigateUp: () -> Unit, hasDisclaimer: Boolean = false
) {

    // Used for the Toast messages in the download collector below.
    val context = LocalContext.current
    // Used only to read the permission-denied text for the RxBus post.
    val resources = LocalResources.current


    // Lifecycle-aware collection, so these values stop updating while the screen is below STARTED
    // and resume with the latest value afterwards.
    val disclaimerState by viewModel.disclaimerState.collectAsStateWithLifecycle()
    val downloadFileState by viewModel.downloadFileUiState.collectAsStateWithLifecycle()


    // Result callback of the storage permission request made in startDownloadDisclaimer, so it
    // only runs on Android 9 and older.
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { success ->
            if (success) {
                // Permission granted, so the download proceeds the same way as on newer versions.
                viewModel.onDownloadClick()
            } else {
                // Denial starts no download and shows no toast here; the message is posted to
                // RxBus under the tag RxBus_SHOW_WARNING instead.
                RxBus.get().post(
                    "RxBus_SHOW_WARNING",
                    resources.getString(R.string.disclaimer_download_permission_denied)
                )
            }
        }


    // Keyed on a constant, so one collector starts with the composition and is not restarted on
    // recomposition. It runs alongside the lifecycle-aware downloadFileState above, which drives
    // layout while this one only shows toasts.
    LaunchedEffect(true) {
        viewModel.downloadFileUiState.collect {
            // Each finished download shows one toast; nothing is shown before or during a download.
            when (it) {
                DownloadFileState.None, DownloadFileState.OnDownloading -> {}

                is DownloadFileState.OnComplete -> {
                    Toast.makeText(context, context.getString(R.string.saved), Toast.LENGTH_SHORT).show()
                }

                is DownloadFileState.OnError -> {
                    // The toast text is the error's own message, not a string resource.
                    Toast.makeText(context, it.errorMessage, Toast.LENGTH_SHORT).show()
                }

                else -> {
                    // Any state other than the four handled above lands here and shows the
                    // no-permission message.
                    Toast.makeText(
                        context,
                        context.getString(R.string.there_is_no_permission_to_save),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    // Same constant key as the download collector, so it starts once per composition of this
    // screen.
    LaunchedEffect(true) {
        viewModel.signDisclaimerState.collect {
            // Only Success reacts here. Loading and Error emissions are ignored, so a failed sign
            // gives no feedback from this collector and the accept button stays enabled for
            // another try.
            when (it) {
                is ApiResult.Success -> {
                    // Every Success emission calls the callback, so the caller decides what
                    // navigation follows signing.
                    onDisclaimerAccepted()
                }

                else -> {}
            }
        }
    }

    // Back navigation is disabled on this screen
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On Android 13 and newer the BackInvokeHandler composable is used with an empty callback;
        // older versions take the BackHandler branch.
        BackInvokeHandler(handleBackHandler = true) { }
    } else {
        // An enabled BackHandler with an empty onBack consumes the press, so system back has no
        // effect.
        BackHandler(enabled = true, onBack = {})
    }

    // Retry refetches through disclaimerContentDetails. signDisclaimer reads the id from the
    // current disclaimerState, not from its String argument. That cast needs disclaimerState to be
    // Success when signing, which holds because Disclaimer only shows the accept button inside its
    // Success branch.
    Disclaimer(disclaimerState = disclaimerState,
        downloadFileUiState = downloadFileState,
        onConfirmLogOut = onConfirmLogOut,
        retryRequest = { viewModel.disclaimerContentDetails() },
        signDisclaimer = {
            viewModel.postSignLatestDisclaimer((disclaimerState as ApiResult.Success).data.id)
        },
        startDownloadDisclaimer = {
            when {
                // Storage permission is only needed up to Android 9
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {
                    // The answer arrives in the launcher callback above, which starts the download
                    // only if permission is granted.
                    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                else -> {
                    // Android 10 and newer skip the permission request and start the download
                    // directly.
                    viewModel.onDownloadClick()
                }
            }

        },
        hasDisclaimer = hasDisclaimer,
        appBarButtonAction = { actions ->
            when (actions) {
                is TopAppBarActions.NavigateUp -> {
                    if (hasDisclaimer) { // navigating up only works if the user already has a disclaimer
                        navigateUp()
                    }
                }

                else -> {}
            }
        })

}

/**
 * Stateless layout of the screen. Every change comes in through parameters and every action goes
 * out through callbacks, apart from the local checkbox state. Each ApiResult case of
 * disclaimerState drives its own block: a retry screen for Error, a spinner for Loading, and the
 * text with its controls for Success.
 */
@Composable
fun Disclaimer(
    disclaimerState: ApiResult<ResponseLatestDisclaimer>,
    downloadFileUiState: DownloadFileState,
    onConfirmLogOut: () -> Unit,
    retryRequest: () -> Unit,
    signDisclaimer: (String) -> Unit,
    startDownloadDisclaimer: () -> Unit,
    hasDisclaimer: Boolean = false,
    appBarButtonAction: (actions: TopAppBarActions) -> Unit
) {

    // Nullable; it is null when the composable is not hosted in an activity, and then Close does
    // nothing.
    val activity = LocalActivity.current

    // Acceptance checkbox state, starting unchecked. It is held with remember, so it is not saved
    // across activity recreation and returns to false.
    var checked by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // showNavigateUp follows hasDisclaimer, matching the NavigateUp guard in DisclaimerScreen.
        ApplicationTopAppBar(
            Modifier,
            title = stringResource(R.string.disclaimer_title),
            titleColor = MaterialTheme.colorScheme.onSurface,
            subTitle = stringResource(R.string.disclaimer_description),
            subTitleColor = MaterialTheme.colorScheme.onSurfaceVariant,
            showNavigateUp = hasDisclaimer,
            onTopAppBarAction = appBarButtonAction,
        )

        // Shown while the last load failed; retry and logout are delegated to RetryRequestScreen.
        AnimatedVisibility(disclaimerState is ApiResult.Error) {

            Spacer(Modifier.height(16.dp))
            RetryRequestScreen(
                onRetry = { retryRequest() },
                onConfirmLogOut = { onConfirmLogOut() })
        }

        // Spinner while loading; it fades in and out with AnimatedVisibility.
        AnimatedVisibility(disclaimerState is ApiResult.Loading) {
            CircularProgressIndicator()
        }

        // A plain if rather than animated. The smart cast to Success lets the block read
        // disclaimerState.data directly.
        if (disclaimerState is ApiResult.Success) {

            // Scrolls on its own so that long disclaimer text stays reachable below the top app
            // bar.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(Modifier.height(32.dp))

                // nullCheck is applied to the content before parsing; fromHtml turns the markup
                // into an AnnotatedString.
                val htmlContent = AnnotatedString.fromHtml(disclaimerState.data.content.nullCheck())

                // toString keeps only the plain text of the parsed HTML, so tags are removed and
                // spans such as bold or links are not rendered. For example, "<b>Terms</b>" shows
                // as unstyled "Terms".
                labelW400MelnoTia(
                    text = htmlContent.toString(),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Justify
                )


                Spacer(Modifier.height(8.dp))

                Image(
                    painter = painterResource(id = R.drawable.pic_disclaimer_footer),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp, 36.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop
                )

                Spacer(Modifier.height(8.dp))

                // Version line built from three labels: the version label, the version followed by
                // " | ", then enableDateTime, giving for example "…3 | " followed by the date
                // text.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    labelW400MelnoTia(
                        text = stringResource(R.string.disclaimer_version),
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    labelW400MelnoTia(
                        text = disclaimerState.data.version + " | ",
                        fontSize = 16.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    // enableDateTime is shown through toString, with no date formatting here.
                    labelW400MelnoTia(
                        text = disclaimerState.data.enableDateTime.toString(),
                        fontSize = 16.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                }

                Spacer(Modifier.height(8.dp))

                // The download button shows before any download and again after one completes, so
                // the file can be saved again.
                if (downloadFileUiState is DownloadFileState.None || downloadFileUiState is DownloadFileState.OnComplete) {

                    MelnoTiaElevatedButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        text = stringResource(R.string.disclaimer_download_button),
                        icon = R.drawable.ic_download_app,
                        onClick = { startDownloadDisclaimer() }
                    )
                }

                // While a download runs, the button is replaced by a loading placeholder.
                if (downloadFileUiState is DownloadFileState.OnDownloading) {

                    LoadingStateList(8.dp, 32.dp, false)

                }

                // Accept and close controls appear only when hasDisclaimer is false; otherwise the
                // screen offers reading and downloading only.
                if (!hasDisclaimer) {

                    // toggleable on the whole Row makes the label part of the tap target and gives
                    // the row checkbox semantics for accessibility.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = checked,
                                onValueChange = { checked = !checked },
                                role = Role.Checkbox
                            )
                            .padding(start = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // onCheckedChange is null, so the Checkbox only displays state and each
                        // tap is handled once, by the row.
                        Checkbox(
                            checked = checked,
                            onCheckedChange = null,
                        )

                        labelW700MelnoTia(
                            text = stringResource(R.string.disclaimer_accept_description),
                            fontSize = 16.sp,
                            modifier = Modifier.padding(start = 4.dp)
                        )
                    }

                    // Enabled only after the checkbox is ticked; a successful sign comes back
                    // through signDisclaimerState.
                    MelnoTiaElevatedButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        text = stringResource(R.string.disclaimer_accept_button),
                        icon = R.drawable.outline_check_24,
                        enabled = checked,
                        onClick = { signDisclaimer(disclaimerState.data.id) }
                    )

                    // Closes the app by finishing the activity and removing its task from recents,
                    // rather than navigating back.
                    MelnoTiaOutLinedButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        text = stringResource(R.string.button_close),
                        icon = R.drawable.outline_close_24,
                        onClick = { activity?.finishAndRemoveTask() })
                }
            }
        }
    }
}

/**
 * Renders Disclaimer in the Success state with a default-constructed response and no download in
 * progress. hasDisclaimer keeps its false default, so the checkbox, accept and close controls are
 * shown. All callbacks are empty.
 */
@Composable
fun DisclaimerPreviewLight(modifier: Modifier = Modifier) {
    SimorghTheme {
        Disclaimer(
            disclaimerState = ApiResult.Success(ResponseLatestDisclaimer()),
            downloadFileUiState = DownloadFileState.None,
            onConfirmLogOut = { },
            retryRequest = { },
            signDisclaimer = { },
            startDownloadDisclaimer = { },
            appBarButtonAction = {})
    }

}

@Preview
@Composable
private fun DisclaimerConfirmedPreview() {
    SimorghTheme(content = DisclaimerScreenComposableSingletons.disclaimerConfirmedLambda)
}
