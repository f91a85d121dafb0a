/*
 * A Compose login screen for a user name and password, built on a Hilt view model. The outer
 * composable turns the view model's user-name, password, dialog-flag and login-response flows into
 * lifecycle-aware state. It maps the response to a local progress flag and to navigation, and runs
 * one-off keyboard and focus events on the focus requesters it owns. It passes that state, with
 * the requesters, into an inner layout composable. The layout sends every edit, focus change, IME
 * action and button tap back through the nullable view model, so a preview can draw it with no
 * view model at all.
 */
package com.melnotia.simorgh.login.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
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
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.InputFieldPasswordMelnoTia
import com.melnotia.simorgh.core.designSystem.component.InputFieldMelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.inputValidation.FocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.login.ui.dialogs.ChangePersonToDriverBottomSheetScreen
import com.melnotia.simorgh.login.ui.viewModels.LoginByUserNameAndPasswordViewModel
import com.melnotia.simorgh.technical.login.R
import com.melnotia.simorgh.technical.core.R as CoreR

/**
 * Entry point that owns the view model and the focus requesters; navigation to the inspection
 * screen can start from a successful response or from the bottom sheet.
 */
@Composable
fun LoginByUserNamePasswordScreen(
    viewModel: LoginByUserNameAndPasswordViewModel = hiltViewModel(),
    navigateToTechnicalInspectionScreen: () -> Unit,
    navigateToVersionInfo: () -> Unit,
    navigateUp: () -> Unit
) {
    // Local UI state set only by the response effect below; it starts false, so the login button
    // shows first, and remember keeps it across recompositions but not across a configuration
    // change.
    var visibleProgress by remember {
        mutableStateOf(false)
    }
    val showError by remember {
        mutableStateOf(false)
    }
    // The activity can be null here, so exiting the app through the sheet does nothing in that
    // case.
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // flowWithLifecycle pauses collection of the events while the lifecycle is below STARTED.
    // remember keeps the same wrapped flow until either the events flow or the lifecycle owner
    // changes, instead of rebuilding it on every recomposition.
    val eventFlow = remember(viewModel.events, lifecycleOwner) {
        viewModel.events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }

    // Each new InputWrapper emitted by the view model recomposes the matching field with its new
    // value.
    val userName by viewModel.userName.collectAsStateWithLifecycle()
    val userPassword by viewModel.userPassword.collectAsStateWithLifecycle()

    val hiddenChangePersonToTechnicalManagerDialog by viewModel.hiddenChangePersonToTechnicalManagerDialog.collectAsStateWithLifecycle()

    // These requesters are remembered because the instances attached to the fields through the
    // focusRequester modifier must be the same ones that the event collector below calls.
    val userNameFieldRequester = remember { FocusRequester() }
    val userPasswordFieldRequester = remember { FocusRequester() }

    val response by viewModel.responseLoginByUserNameAndPassword.collectAsStateWithLifecycle()
    // Reruns whenever the response value changes. Loading turns the progress on; Error and
    // Success turn it off, whether or not a Loading was seen before them.
    LaunchedEffect(key1 = response) {
        when (response) {
            // None leaves the progress flag unchanged.
            ApiResult.None -> {}
            is ApiResult.Error -> {
                visibleProgress = false
            }

            ApiResult.Loading -> {
                visibleProgress = true
            }

            is ApiResult.Success<*> -> {
                // The flag is cleared before navigating, so the button is back if this screen is
                // shown again.
                visibleProgress = false
                navigateToTechnicalInspectionScreen()
            }
        }
    }
    // The constant key launches this collector once each time the screen enters composition; it is
    // cancelled when the screen leaves, and recomposition does not restart it.
    LaunchedEffect(key1 = "events") {
        eventFlow.collect { event ->
            when (event) {
                is ScreenEvent.UpdateKeyboard -> {
                    // The controller can be null when no software keyboard controller is
                    // available, and then the event is ignored.
                    if (event.show) softwareKeyboardController?.show() else softwareKeyboardController?.hide()
                }

                is ScreenEvent.ClearFocus -> focusManager.clearFocus()

                is ScreenEvent.RequestFocus -> {
                    // Only the user-name and password keys map to requesters on this screen; any
                    // other key does nothing.
                    when (event.textFieldKey) {
                        FocusedTextFieldKey.USER_NAME -> userNameFieldRequester.requestFocus()
                        FocusedTextFieldKey.PASSWORD -> userPasswordFieldRequester.requestFocus()
                        else -> {}
                    }
                }

                is ScreenEvent.MoveFocus -> focusManager.moveFocus(event.direction)

                else -> {}
            }
        }
    }

    // Only VersionInfo and NavigateUp from the app bar are handled; any other action is ignored.
    LoginByUserNameScreen(
        userNameFocusRequester = userNameFieldRequester,
        viewModel = viewModel,
        userPassword = userPassword,
        userPasswordFocusRequester = userPasswordFieldRequester,
        userName = userName,
        visibleProgress = visibleProgress,
        appBarButtonAction = { action ->
            when(action){
                is TopAppBarActions.VersionInfo -> navigateToVersionInfo()
                is TopAppBarActions.NavigateUp -> navigateUp()
                else -> {}
            }
        }
    )
    // The sheet is composed only while the view-model flag is false, and in that case it always
    // receives visible = true. Visibility changes are reported back through changeHiddenDialog.
    if (!hiddenChangePersonToTechnicalManagerDialog) {
        // Whatever Boolean the sheet reports is passed to the view model's change method. Its
        // navigation callback goes to the same destination as a successful login, and exitApp
        // finishes the activity and removes its task.
        ChangePersonToDriverBottomSheetScreen(
            visibleChangePersonToTechnicalManagerDialog = !hiddenChangePersonToTechnicalManagerDialog,
            changeHiddenDialog = {
                viewModel.changeHiddenChangePersonToTechnicalManagerDialog(it)
            },
            navigateToTechnicalInspectionScreen = { navigateToTechnicalInspectionScreen() },
            exitApp = {
                activity?.finishAndRemoveTask()
            }
        )
    }
}

/**
 * Layout-only composable that gets its state and focus requesters as parameters. Each callback
 * reaches the view model by a safe call, so with a null view model the fields draw but edits and
 * taps go nowhere.
 */
@Composable
internal fun LoginByUserNameScreen(
    userNameFocusRequester: FocusRequester,
    viewModel: LoginByUserNameAndPasswordViewModel?,
    userPassword: InputWrapper,
    userPasswordFocusRequester: FocusRequester,
    userName: InputWrapper,
    visibleProgress: Boolean,
    appBarButtonAction: (TopAppBarActions) -> Unit
) {
    var passwordVisible by remember { mutableStateOf(false) }
    // Padding by the status-bar inset places the header below the system bar, on the surface
    // colour.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // The scroll position is remembered across recompositions and starts at the top.
        val scrollState = remember { ScrollState(0) }
        // The column scrolls, and imePadding makes room for the soft keyboard, so the fields and
        // the button can still be scrolled into view while typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Two references: the header box and the logo that overlaps its bottom edge.
                val (headerConstrain, logoConstrain) = createRefs()
                // The header's constraint block is empty, so ConstraintLayout places it at its
                // default top-start position.
                Box(
                    modifier = Modifier.constrainAs(headerConstrain) {

                    }
                ) {
                    // ContentScale.Inside only shrinks the header picture when it is larger than
                    // the bounds and never enlarges it.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.Inside,
                        painter = painterResource(id = CoreR.drawable.pic_profile_header),
                        contentDescription = null
                    )
                    // The app bar is drawn over the header image inside the same Box, with a white
                    // title for contrast and its up button enabled.
                    ApplicationTopAppBar(
                        modifier = Modifier.padding(24.dp, 0.dp),
                        showNavigateUp = true,
                        onTopAppBarAction = appBarButtonAction,
                        titleColor = Color.White
                    )
                }
                // The logo's top and bottom are both linked to the header's bottom, so its centre
                // sits on that edge. For example, at 131dp tall about 65.5dp lies above the edge
                // and 65.5dp below it. Linking start and end centres it horizontally.
                Image(
                    modifier = Modifier
                        .constrainAs(logoConstrain) {
                            top.linkTo(headerConstrain.bottom)
                            bottom.linkTo(headerConstrain.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(width = 104.dp, 131.dp),
                    contentScale = ContentScale.Fit,
                    painter = painterResource(id = CoreR.drawable.ic_app_logo),
                    contentDescription = null
                )
            }
            // The 42dp gap leaves space below the half of the logo that hangs under the header.
            Spacer(modifier = Modifier.height(42.dp))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The user-name field is forced to left-to-right layout whatever the app's locale
                // direction, and its text direction is also Ltr. The password field sets only the
                // text direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Opens a number keyboard. Focus changes are reported under the USER_NAME key,
                    // and the IME action goes to onUserNameImeActionClick.
                    InputFieldMelnoTia(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(4.dp))
                            .focusRequester(userNameFocusRequester)
                            .onFocusChanged { focusState ->
                                viewModel?.onTextFieldFocusChanged(
                                    FocusedTextFieldKey.USER_NAME,
                                    focusState.isFocused
                                )
                            },
                        labelResId = R.string.login_by_user_name_user_name,
                        inputWrapper = userName,
                        onValueChange = {
                            viewModel?.onUserNameEntered(it)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        onImeKeyAction = {
                            viewModel?.onUserNameImeActionClick()
                        },
                        textDirection = TextDirection.Ltr
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The password field's IME action calls onContinueClick, the same call as the
                // login button, so submitting from the keyboard starts the same login.
                InputFieldPasswordMelnoTia(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .focusRequester(userPasswordFocusRequester)
                        .onFocusChanged { focusState ->
                            viewModel?.onTextFieldFocusChanged(
                                FocusedTextFieldKey.PASSWORD,
                                focusState.isFocused
                            )
                        },
                    labelResId = R.string.login_by_user_name_password,
                    inputWrapper = userPassword,
                    onValueChange = {
                        viewModel?.onUserPasswordEntered(it)
                    },
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    onImeKeyAction = {
                        viewModel?.onContinueClick()
                    },
                    textDirection = TextDirection.Ltr
                )
            }
            Spacer(modifier = Modifier
                .height(32.dp)
                .weight(1f))
            // The indicator fades in and out. It has the same 22dp bottom padding as the button
            // below, so both fill the same slot.
            AnimatedVisibility(
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 22.dp),
                visible = visibleProgress
            ) {
                CircularProgressIndicator()
            }
            // The button is removed while progress shows, so a second login cannot be started from
            // it during a Loading response.
            if (!visibleProgress)
                MelnoTiaElevatedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 0.dp, 0.dp, 22.dp),
                    text = stringResource(id = R.string.login_button),
                    icon = R.drawable.ic_log_in,
                    onClick = {
                        viewModel?.onContinueClick()
                    }
                )
        }
    }
}

/**
 * Renders the layout with a null view model and empty wrappers; the stacked annotations add
 * light/dark, screen-size and dynamic-colour variants.
 */
@Composable
@Preview(showBackground = true)
@PreviewLightDark
@PreviewScreenSizes
@PreviewDynamicColors
fun PreviewLoginByUserNameScreen() {
    SimorghTheme {
        LoginByUserNameScreen(
            userNameFocusRequester = FocusRequester(),
            viewModel = null,
            userPassword = InputWrapper(),
            userPasswordFocusRequester = FocusRequester(),
            userName = InputWrapper(),
            visibleProgress = false,
            appBarButtonAction = {}
        )
    }
}
