/*
 * Builds the phone-number login screen in Compose and wires it to its view model.
 * LoginByPhoneNumberScreen collects the view model's phone input, logo tap count, login state and
 * screen events, then hands plain values and lambdas to the stateless LoginScreen. Login state is
 * read through LoginStateCollector, which also flips a local loading flag, and screen events go
 * through ScreenEventCollector, which drives keyboard and focus. User actions in LoginScreen flow
 * back up as callbacks into the view model. A top-level flag and doubleTap give
 * press-back-twice-to-exit on both back-handling paths.
 */
package com.melnotia.simorgh.login.ui

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.InputFieldMelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.BackInvokeHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.FocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.login.ui.viewModels.LoginByPhoneNumberViewModel
import com.melnotia.simorgh.technical.login.R
import timber.log.Timber
import com.melnotia.simorgh.technical.core.R as CoreR

/**
 * Top-level state shared by every doubleTap call, outside any composition, so it lives for the
 * whole process and is not reset by recomposition or by a new screen instance; only the delayed
 * runnable in doubleTap clears it.
 */
var doubleBackToExitPressedOnce = false

/**
 * The first press sets the flag, schedules its reset after 2000 ms on the main looper and shows a
 * warning toast; a second press while the flag is still set finishes the activity. Example:
 * presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the toast twice.
 */
fun doubleTap(activity: Activity?) {
    if (doubleBackToExitPressedOnce) {
        // Returns right away, so no toast or new reset is scheduled once the task is finishing;
        // with a null activity the safe call skips finishing.
        activity?.finishAndRemoveTask()
        return
    }
    doubleBackToExitPressedOnce = true
    // Each first press posts its own reset, and the main looper runs it after the delay even if
    // the screen has left composition.
    Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    Toast.makeText(
        /* context = */ activity,
        /* text = */
        activity?.resources?.getString(CoreR.string.exit_app_double_tap_warning),
        /* duration = */ Toast.LENGTH_SHORT
    )
        .show()
}

/**
 * Stateful entry point that owns the view model wiring, back handling and navigation callbacks,
 * and renders through LoginScreen.
 */
@Composable
internal fun LoginByPhoneNumberScreen(
    viewModel: LoginByPhoneNumberViewModel = hiltViewModel(),
    navigateToOtpVerificationScreen: (String, String, Int) -> Unit,
    navigateToLoginByUserNameScreen: () -> Unit,
    navigateToSignUpUserScreen: (String) -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateToVersionInfo: () -> Unit,
    phoneNumberFromOtpVerifyScreen: String?,
) {
    val activity = LocalActivity.current
    // On API 33 and above the predictive-back handler is used, below it BackHandler; both call
    // doubleTap, so back on this screen never pops navigation and only warns or exits.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        BackInvokeHandler(true, callback = { doubleTap(activity) })
    } else {
        BackHandler(enabled = true, onBack = { doubleTap(activity) })
    }

    val imageLogoClickCountHolder by viewModel.imageLogoClickCount.collectAsStateWithLifecycle()

    // Re-runs each time the count changes; on reaching 5 it opens username login and resets the
    // count to 0, so coming back to this screen does not trigger the navigation again.
    LaunchedEffect(imageLogoClickCountHolder) {
        if (imageLogoClickCountHolder == 5) {
            navigateToLoginByUserNameScreen()
            viewModel.setImageLogoClickCount(0)
        }
    }

    // Local to this composition and written by LoginStateCollector; it becomes visibleProgress,
    // which disables the field and swaps the button for the progress block.
    val isLoading = remember { mutableStateOf(false) }

    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    val screenEvents = viewModel.screenEvents
    // Remembered per flow and lifecycle owner so the wrapped flow is not rebuilt on each
    // recomposition; flowWithLifecycle collects upstream only while the lifecycle is at least
    // STARTED and restarts it when it returns there.
    val screenEventsWithLifecycle = remember(screenEvents, lifecycleOwner) {
        screenEvents.flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.STARTED,
        )
    }
    /* fill phoneNumber from OtpScreen */
    LaunchedEffect("key1") {
        // The constant key makes this run once per entry into composition; a null or empty number
        // from the OTP screen leaves the field as the view model has it.
        Timber.d("phoneNumberFromOtpScreen $phoneNumberFromOtpVerifyScreen")
        if (!phoneNumberFromOtpVerifyScreen.isNullOrEmpty())
            viewModel.onPhoneNumberEntered(phoneNumberFromOtpVerifyScreen)
    }
    // The State object itself is kept because LoginStateCollector receives it to read the current
    // input when a login state arrives, while the delegated value below is used for rendering.
    val phoneNumberInputWrapperState = viewModel.phoneNumberInputWrapper.collectAsStateWithLifecycle()
    val phoneNumberInputWrapper by phoneNumberInputWrapperState
    val phoneNumberFocusRequester = remember { FocusRequester() }

    // Collection starts once and lasts while this composable stays in composition; each emitted
    // login state goes to LoginStateCollector, which may navigate or set isLoading.
    LaunchedEffect(Unit) {
        viewModel.loginByPhoneNumberState.collect(
            collector = LoginStateCollector(
                navigateToSignUpUserScreen = navigateToSignUpUserScreen,
                navigateToOtpVerificationScreen = navigateToOtpVerificationScreen,
                model = viewModel,
                phoneNumberInputWrapper = phoneNumberInputWrapperState,
                isLoading = isLoading
            )
        )
    }
    // Keyboard controller, focus requester and focus manager are captured here so the collector
    // can hide the keyboard or move focus in response to view model events.
    LaunchedEffect(key1 = "events") {
        screenEventsWithLifecycle.collect(
            collector = ScreenEventCollector(
                keyboardController = softwareKeyboardController,
                requestPhoneNoFocus = phoneNumberFocusRequester,
                focusManager = focusManager,
            )
        )
    }

    // onImeAction ignores the event it is given and always calls onContinueClick, so both the
    // keyboard action and the send button start the same continue flow.
    LoginScreen(
        onImeAction = { viewModel.onContinueClick() },
        onTextFieldFocusChanged = { key, isFocused ->
            viewModel.onTextFieldFocusChanged(
                key = key,
                isFocused = isFocused
            )
        },
        phoneNumberFocusRequester = phoneNumberFocusRequester,
        phoneNumberInputWrapper = phoneNumberInputWrapper,
        visibleProgress = isLoading.value,
        onPhoneNumberEntered = { viewModel.onPhoneNumberEntered(it) },
        onImageLogoClicked = {
            viewModel.setImageLogoClickCount(imageLogoClickCountHolder + 1)
        },
        appBarButtonAction = {
            when (it) {
                is TopAppBarActions.GoToSupport -> {
                    navigateToSupportScreen()
                }

                is TopAppBarActions.VersionInfo -> {
                    navigateToVersionInfo()
                }

                else -> {}
            }
        }
    )

}

/**
 * Stateless layout: every value and action comes in as parameters, which lets the preview render
 * it without a view model.
 */
@Composable
internal fun LoginScreen(
    phoneNumberFocusRequester: FocusRequester,
    phoneNumberInputWrapper: InputWrapper,
    visibleProgress: Boolean,
    appBarButtonAction: (TopAppBarActions) -> Unit = {},
    onImeAction: (ScreenEvent) -> Unit,
    onTextFieldFocusChanged: (FocusedTextFieldKey, Boolean) -> Unit,
    onPhoneNumberEntered: (String) -> Unit,
    onImageLogoClicked: () -> Unit,
) {
    // Status bar insets pad the top so the header image starts below the status bar.
    Box(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // The whole page scrolls vertically from position 0, which keeps the field and button
        // reachable when the keyboard takes space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = remember { ScrollState(0) }, enabled = true),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            /* top bar */
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // The header box is placed by ParentTopBoxConstraints and the logo by
                // LogoConstraints given the header's reference, so the logo is positioned relative
                // to the header.
                val (imageBackground, iconLogo) = createRefs()
                Box(modifier = Modifier.constrainAs(imageBackground, ParentTopBoxConstraints)) {
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        painter = painterResource(id = CoreR.drawable.pic_profile_header),
                        contentDescription = null,
                        contentScale = ContentScale.Inside
                    )
                    ApplicationTopAppBar(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        titleColor = Color.White,
                        hasSupport = true,
                        versionInfo = true,
                        onTopAppBarAction = appBarButtonAction
                    )
                }
                // The logo is the tap target counted by onImageLogoClicked for opening username
                // login.
                Image(
                    modifier = Modifier
                        .constrainAs(iconLogo, LogoConstraints(imageBackground))
                        .size(width = 104.dp, height = 131.dp)
                        .clickable { onImageLogoClicked() },
                    painter = painterResource(id = CoreR.drawable.ic_app_logo),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }

            Spacer(modifier = Modifier.height(42.dp))

            /* main content */
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                labelW700MelnoTia(
                    modifier = Modifier,
                    text = stringResource(id = R.string.login_app_title),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Visible
                )
                Spacer(modifier = Modifier.height(8.dp))
                labelW400MelnoTia(
                    modifier = Modifier,
                    text = stringResource(id = R.string.login_app_description_one),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Visible
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Focus changes report PHONE_NUMBER to the view model, the field is disabled while
                // loading, and the keyboard IME action sends ClearFocus through onImeAction.
                InputFieldMelnoTia(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .focusRequester(phoneNumberFocusRequester)
                        .onFocusChanged {
                            onTextFieldFocusChanged(
                                FocusedTextFieldKey.PHONE_NUMBER,
                                it.isFocused
                            )
                        },
                    labelResId = R.string.login_phone_number,
                    inputWrapper = phoneNumberInputWrapper,
                    onValueChange = { onPhoneNumberEntered(it) },
                    enabled = visibleProgress.not(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    onImeKeyAction = { onImeAction(ScreenEvent.ClearFocus) },
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // The weighted spacer takes the column's leftover height, pushing the progress block
            // and button to the bottom when content is shorter than the screen.
            Spacer(modifier = Modifier
                .height(32.dp)
                .weight(1f))
            // Shown only while loading, with a spinner and the OTP auto-fill label; it animates in
            // and out rather than appearing at once.
            AnimatedVisibility(
                modifier = Modifier.padding(bottom = 22.dp),
                visible = visibleProgress
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                    Spacer(modifier = Modifier.height(8.dp))
                    labelW400MelnoTia(text = stringResource(id = R.string.login_auto_fill_otp))
                }
            }
            // The button appears only when not loading, so it and the progress block never show
            // together; its click sends ClearFocus through onImeAction just like the IME key.
            if (!visibleProgress) {
                MelnoTiaElevatedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 22.dp),
                    text = stringResource(id = R.string.login_send_otp_button),
                    icon = R.drawable.ic_phone_login,
                    onClick = ({ onImeAction(ScreenEvent.ClearFocus) })
                )
            }
        }
    }

}

/**
 * Previews the loading state: visibleProgress is true, so the field is disabled, the spinner shows
 * and the button is hidden.
 */
@Preview(
    name = "LoginScreenPreview",
    group = "LoginScreenPreview",
    showBackground = true
)
@Composable
fun LoginScreenPreview(modifier: Modifier = Modifier) {
    SimorghTheme {
        LoginScreen(
            onImeAction = {},
            onTextFieldFocusChanged = { _, _ -> },
            phoneNumberInputWrapper = InputWrapper(),
            onPhoneNumberEntered = {},
            phoneNumberFocusRequester = FocusRequester(),
            visibleProgress = true,
            onImageLogoClicked = {}
        )
    }
}
