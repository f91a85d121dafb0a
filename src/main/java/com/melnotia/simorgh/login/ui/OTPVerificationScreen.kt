/*
 * Runs the one-time-code step of login. The code comes either from the user typing it or from an
 * SMS the user agrees to share, and the view model then verifies it or sends a new one.
 * OTPVerificationScreen copies its navigation arguments into LoginOTPVerificationViewModel and
 * collects the view model's result flows. It turns each ApiResult into local flags for a blocking
 * spinner, the resend button and a countdown. OTPVerificationContent only draws those flags and
 * sends every user action back through lambdas.
 */
package com.melnotia.simorgh.login.ui

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.hwangjr.rxbus.RxBus
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.InputOTPTextFieldMelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.BackInvokeHandler
import com.melnotia.simorgh.core.ui.utils.LeftToRightLayout
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.smsRetrive.SmsRetrieverUserConsentBroadcast
import com.melnotia.simorgh.login.ui.dialogs.ChangePersonToDriverBottomSheetScreen
import com.melnotia.simorgh.login.ui.viewModels.LoginOTPVerificationViewModel
import com.melnotia.simorgh.technical.login.R
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import com.melnotia.simorgh.technical.core.R as CoreR

/**
 * Entry point reached from navigation. currentTime is remembered without a key, so
 * remainingTimeInSeconds seeds the countdown only once. It also stays the divisor for the
 * countdown's progress, even after a resend resets currentTime from the view model.
 */
@Composable
internal fun OTPVerificationScreen(
    viewModel: LoginOTPVerificationViewModel = hiltViewModel(),
    navigateToLoginByPhoneNumberScreen: (phoneNumber: String) -> Unit,
    navigateToTechnicalInspectionScreen: () -> Unit,
    navigateToVersionInfo: () -> Unit,
    phoneNumber: String,
    confirmToken: String,
    remainingTimeInSeconds: Int
) {
    val activity = LocalActivity.current
    // Keyed on confirmToken only. The view model is refilled when a new token arrives, but not
    // when phoneNumber or remainingTimeInSeconds change on their own.
    LaunchedEffect(confirmToken) {
        viewModel.run {
            this.phoneNumber = phoneNumber
            this.confirmToken = confirmToken
            this.remainingTimeInSeconds = remainingTimeInSeconds
        }
    }

    // Back navigation is blocked on this screen; only a warning is shown.
    val onBackPressed: () -> Unit = {
        RxBus.get().post("RxBus_SHOW_WARNING", activity?.resources?.getString(R.string.otp_validate_back_press_warning))
    }
    // From Android 13 (TIRAMISU) on, back goes through BackInvokeHandler, and on older versions
    // through BackHandler. Both get the same lambda, so every version shows the same warning.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        BackInvokeHandler(true, callback = onBackPressed)
    } else {
        BackHandler(true, onBackPressed)
    }
    // The callback receives the SMS message and the extracted code, and the message is unused.
    // onOtpEntered runs before verifyOtpCode, so the view model holds the SMS code before
    // verification is triggered.
    SmsRetrieverUserConsentBroadcast { message, code ->
        viewModel.run {
            onOtpEntered(code)
            verifyOtpCode()
        }
    }
    val responseVerifyOtpCode by viewModel.responseVerifyOtpCode.collectAsStateWithLifecycle()
    val responseResendVerifyCode by viewModel.responseResendVerifyCode.collectAsStateWithLifecycle()
    val hiddenChangePersonToTechnicalManagerDialog by viewModel.hiddenChangePersonToTechnicalManagerDialog.collectAsStateWithLifecycle()

    val otpCode by viewModel.otpCode.collectAsStateWithLifecycle()

    // These flags are toggled (!value), not set, in the effects below, but for the resend's
    // Success, which sets them. Their meaning depends on each Loading being followed by exactly
    // one Error. An extra or missing state inverts the progress and resend-button visibility.
    val visibleProgress = remember { mutableStateOf(false) }
    // isTimerRunning is not checked by the loop; it is the key of the countdown effect, so every
    // change to it restarts that effect. resendButtonViewState starts false, which keeps resend
    // disabled until the countdown ends.
    val resendButtonViewState = remember { mutableStateOf(false) }
    val isTimerRunning = remember { mutableStateOf(true) }
    // For example, with 120 seconds, after 30 ticks currentTime is 90 and progress is 90 / 120 =
    // 0.75.
    var currentTime by remember { mutableIntStateOf(remainingTimeInSeconds) }
    var progress by remember { mutableFloatStateOf(1f) }

    // Each one-second step of progress is eased over 300 ms after a 50 ms delay, so the ring
    // glides instead of jumping.
    val progressAnimate: Float by animateFloatAsState(
        targetValue = progress, animationSpec =
        tween<Float>(
            durationMillis = 300, delayMillis = 50, easing = LinearOutSlowInEasing
        )
    )
    // Counts down once per second and enables the resend button when the time is up.
    LaunchedEffect(isTimerRunning.value) {
        // With a start of 0 the loop body never runs, so nothing is divided. The check below then
        // enables resend at once.
        while (currentTime > 0) {
            delay(1000.milliseconds)
            currentTime--
            progress = currentTime / remainingTimeInSeconds.toFloat()
        }
        // Only an exact 0 at the end of a running countdown enables resend. The restart that
        // follows (isTimerRunning turned false) and a negative start leave the button as it was.
        if (currentTime == 0 && isTimerRunning.value) {
            isTimerRunning.value = false
            resendButtonViewState.value = !resendButtonViewState.value
        }
    }
    // Keyed on the response value, so the effect reruns only when a different ApiResult arrives.
    // Loading turns the spinner on and an Error turns it off again. Success leaves the spinner on
    // and navigates to the inspection screen.
    LaunchedEffect(responseVerifyOtpCode) {
        when (responseVerifyOtpCode) {
            ApiResult.Loading, is ApiResult.Error -> visibleProgress.value = !visibleProgress.value
            ApiResult.None -> {}
            is ApiResult.Success -> navigateToTechnicalInspectionScreen()
        }
    }
    // Trace of a resend: once the countdown has ended, resend is true and the spinner is off.
    // Loading flips these to false and true, so the button disables and the spinner replaces the
    // validate button. Error flips both back, and Success restarts the countdown.
    LaunchedEffect(responseResendVerifyCode) {
        when (responseResendVerifyCode) {
            is ApiResult.Error -> {
                resendButtonViewState.value = !resendButtonViewState.value
                visibleProgress.value = !visibleProgress.value
            }

            ApiResult.Loading -> {
                // Once the countdown has ended, isTimerRunning is already false. The key is then
                // unchanged, and the countdown effect is not restarted here.
                isTimerRunning.value = false
                resendButtonViewState.value = !resendButtonViewState.value
                visibleProgress.value = !visibleProgress.value
            }

            ApiResult.None -> {}
            is ApiResult.Success -> {
                // Setting isTimerRunning back to true changes the effect key. This starts a fresh
                // countdown from the view model's remainingTimeInSeconds, which the confirmToken
                // effect filled from the argument.
                currentTime = viewModel.remainingTimeInSeconds
                resendButtonViewState.value = false
                isTimerRunning.value = true
                // Set, not toggled: a Loading that the collector never saw leaves no spinner.
                visibleProgress.value = false
            }
        }
    }
    // NavigateUp returns to the phone-number screen with the current number, VersionInfo opens
    // version info, and any other TopAppBarActions value is ignored. The change-number label in
    // the content uses this same lambda.
    OTPVerificationContent(
        phoneNumber = phoneNumber,
        resendButtonViewState = resendButtonViewState,
        visibleProgress = visibleProgress.value,
        progressAnimate = progressAnimate,
        otpCodeState = otpCode,
        appBarButtonAction = { actions ->
            when (actions) {
                is TopAppBarActions.VersionInfo -> navigateToVersionInfo()
                is TopAppBarActions.NavigateUp -> navigateToLoginByPhoneNumberScreen(phoneNumber)
                else -> {}
            }
        },
        onOtpEntered = { viewModel.onOtpEntered(it) },
        resendVerifyCode = { viewModel.resendVerifyCode() },
        verifyOtpCode = { viewModel.verifyOtpCode() }

    )

    // The sheet is composed while the flag is false. That makes its
    // visibleChangePersonToTechnicalManagerDialog argument always true inside this branch.
    if (!hiddenChangePersonToTechnicalManagerDialog) {
        // changeHiddenDialog passes the sheet's value to the view model, whose
        // hiddenChangePersonToTechnicalManagerDialog flow decides whether this branch stays
        // composed. exitApp finishes the activity and removes its task, and does nothing when
        // LocalActivity is null.
        ChangePersonToDriverBottomSheetScreen(
            visibleChangePersonToTechnicalManagerDialog = !hiddenChangePersonToTechnicalManagerDialog,
            changeHiddenDialog = { viewModel.changeHiddenChangePersonToTechnicalManagerDialog(it) },
            navigateToTechnicalInspectionScreen = { navigateToTechnicalInspectionScreen() },
            exitApp = { activity?.finishAndRemoveTask() }
        )
    }
}

/**
 * Everything it shows comes from parameters, and every action leaves through the lambdas, which
 * lets the preview render it with fixed values. resendButtonViewState is typed MutableState but is
 * only read here; all writes happen in OTPVerificationScreen's effects.
 */
@Composable
internal fun OTPVerificationContent(
    phoneNumber: String,
    resendButtonViewState: MutableState<Boolean>,
    visibleProgress: Boolean,
    progressAnimate: Float,
    otpCodeState: InputWrapper,
    appBarButtonAction: (TopAppBarActions) -> Unit = {},
    onOtpEntered: (String) -> Unit,
    resendVerifyCode: () -> Unit,
    verifyOtpCode: () -> Unit,
) {
    // Stacks two layers. The scrolling form sits below, and the bottom-aligned validate button or
    // spinner is drawn over it, so that button stays pinned while the form scrolls.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        val scrollState = remember { ScrollState(0) }
        // imePadding adds the keyboard's height as bottom padding, so the code field can still be
        // scrolled into view while typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState, enabled = true)
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The header box draws the top app bar over the banner image. The logo has both
                // its top and bottom linked to header.bottom, which centres it on the banner's
                // lower edge. Its start and end links to the parent centre it horizontally.
                val (header, logo) = createRefs()
                Box(
                    modifier = Modifier.constrainAs(header) {
                        top.linkTo(parent.top)
                    }
                ) {
                    Image(
                        painter = painterResource(CoreR.drawable.pic_profile_header),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.Inside
                    )
                    ApplicationTopAppBar(
                        modifier = Modifier
                            .padding(horizontal = 24.dp),
                        titleColor = Color.White,
                        showNavigateUp = true,
                        onTopAppBarAction = appBarButtonAction
                    )
                }
                Image(
                    painter = painterResource(CoreR.drawable.ic_app_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(logo) {
                            top.linkTo(header.bottom)
                            bottom.linkTo(header.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(104.dp, 131.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(42.dp))
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.Start
                ) {
                    labelW700MelnoTia(
                        modifier = Modifier,
                        fontSize = 16.sp,
                        text = stringResource(R.string.login_app_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Visible
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    labelW400MelnoTia(
                        fontSize = 14.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        text = stringResource(R.string.otp_description, phoneNumber),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    labelW700MelnoTia(
                        fontSize = 14.sp,
                        text = stringResource(R.string.sign_up_change_phone_number),
                        modifier = Modifier.clickable {
                            // Sends the same NavigateUp action the app bar uses, so both ways out
                            // go through navigateToLoginByPhoneNumberScreen.
                            appBarButtonAction(TopAppBarActions.NavigateUp)
                        },
                        color = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    labelW400MelnoTia(
                        fontSize = 14.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        text = stringResource(R.string.otp_otp),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 2
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                LeftToRightLayout {
                    // The field shows otpCodeState.inputString from the view model rather than
                    // local text. onCompleteEntering forwards only its first argument and drops
                    // the second.
                    InputOTPTextFieldMelnoTia(
                        modifier = Modifier.fillMaxWidth(),
                        inputOTPTextFieldValue = otpCodeState.inputString,
                        onCompleteEntering = { value, _ -> onOtpEntered(value) }
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // resendButtonViewState is set true when the countdown ends and toggled back
                    // to true by a resend Error. The label colour follows the same flag and uses
                    // outlineVariant while the button is disabled.
                    TextButton(
                        onClick = { resendVerifyCode() },
                        modifier = Modifier
                            .padding(4.dp),
                        enabled = resendButtonViewState.value
                    ) {
                        labelW700MelnoTia(
                            modifier = Modifier.padding(4.dp),
                            text = stringResource(R.string.otp_resend_button),
                            fontFamily = FontsIranSansFamily,
                            textAlign = TextAlign.Center,
                            fontSize = 14.sp,
                            color = if (resendButtonViewState.value) MaterialTheme.colorScheme.onSurface
                            else MaterialTheme.colorScheme.outlineVariant
                        )
                    }
                    // The countdown ring shows only when no request is running and resend is
                    // disabled, which is while the countdown runs. A progressAnimate of 0.75 fills
                    // three quarters of the ring.
                    AnimatedVisibility(
                        visible = !visibleProgress && !resendButtonViewState.value,
                        modifier = Modifier
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier,
                            progress = { progressAnimate },
                            strokeWidth = 3.dp,
                            color = MaterialTheme.colorScheme.onSurface,
                            trackColor = MaterialTheme.colorScheme.outlineVariant,
                            strokeCap = StrokeCap.Round,
                            gapSize = 2.dp
                        )
                    }
                }
            }
        }
        // While a request is running, the bottom area shows an indeterminate spinner. The if below
        // removes the validate button at the same time, so it cannot be tapped while the spinner
        // shows.
        AnimatedVisibility(visible = visibleProgress, modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 22.dp)) {
            CircularProgressIndicator()
        }
        if (!visibleProgress)
            MelnoTiaElevatedButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 22.dp),
                text = stringResource(R.string.otp_validate_button),
                icon = R.drawable.ic_phone_login,
                onClick = { verifyOtpCode() },
            )
    }
}

@Preview
@Composable
fun PreviewOTPVerificationScreen() {
    SimorghTheme {
        // Uses fixed sample values with resend disabled and no request running. The countdown ring
        // therefore shows half full at 0.5f, and the validate button is visible.
        OTPVerificationContent(
            phoneNumber = "09000000000",
            resendButtonViewState = remember { mutableStateOf(false) },
            visibleProgress = false,
            progressAnimate = 0.5f,
            otpCodeState = InputWrapper("1234"),
            onOtpEntered = {},
            resendVerifyCode = {},
            verifyOtpCode = {}
        )
    }
}
