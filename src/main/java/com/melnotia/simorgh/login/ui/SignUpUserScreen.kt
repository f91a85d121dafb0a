/*
 * Builds the sign-up form shown for a phone number, and moves to OTP verification when the sign-up
 * request succeeds. SignUpUserScreen is the stateful half: it reads the four input fields from
 * SignUpUserViewModel as lifecycle-aware state, collects the sign-up response and the view model's
 * screen events, and owns the progress and date-picker flags. SignUpScreen is the stateless
 * layout: it receives those values and callbacks, reports typing, focus changes and IME actions
 * back, and shows either the save button or a spinner. The phone number is handed to the view
 * model before the response flow is collected.
 */
package com.melnotia.simorgh.login.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.constraintlayout.compose.ConstraintLayout
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.InputFieldMelnoTia
import com.melnotia.simorgh.core.designSystem.component.InputFieldTrailIconMelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW900MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.core.ui.utils.inputValidation.SignUpFocusedTextFieldKey
import com.melnotia.simorgh.login.ui.viewModels.SignUpUserViewModel
import com.melnotia.simorgh.technical.login.R
import com.melnotia.simorgh.technical.core.R as CoreR
import ir.huri.jcal.JalaliCalendar
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * Stateful entry point. It wires the view model's flows to local Compose state, turns screen
 * events into keyboard and focus calls, and maps top-bar actions to the navigation lambdas. The
 * date-picker dialog is composed here rather than in SignUpScreen, so the layout itself stays free
 * of view-model calls apart from the nullable model it is given.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun SignUpUserScreen(
    viewModel: SignUpUserViewModel = hiltViewModel(),
    navigateToOtpVerificationScreen: (phoneNumber: String, confirmToken: String, remainingTimeInSeconds: Int) -> Unit,
    navigateToLoginByPhoneNumberScreen: () -> Unit,
    navigateToVersionInfo: () -> Unit,
    phoneNumber: String
) {
    // Set to true through the visibleDatePicker callback that SignUpScreen receives. It is read
    // below to decide whether the dialog is composed, and the state object itself is passed to
    // JalaliDatePickerDialog.
    val visibleDatePicker = remember { mutableStateOf(false) }

    //Date formatter
    val formatter = remember {
        // Remembered, so the same formatter instance survives recompositions. It is passed with
        // each picked date to setDateOfBirth, and its pattern gives a four-digit year, a two-digit
        // month and a two-digit day joined by hyphens.
        DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
    }

    // True from Loading until a Success or Error result. While it is true, the inputs are
    // disabled and the save button is replaced by a spinner.
    val visibleProgress = remember { mutableStateOf(false) }

    // The lifecycle owner is read so that screen events are only collected while this owner is at
    // least STARTED.
    val owner: LifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    // Nullable; the calls below use ?. so keyboard events do nothing when no controller is
    // present.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on both the flow and the owner, so a new owner or a new event flow rebuilds the
    // lifecycle-bound wrapper. Without flowWithLifecycle, events could be handled while the screen
    // is in the background.
    val lifecycleAwareEventFlow: Flow<ScreenEvent> = remember(viewModel.screenEvents, owner) {
        viewModel.screenEvents.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
    }

    // collectAsStateWithLifecycle stops collecting below STARTED and keeps the last value, so each
    // field redraws with its latest InputWrapper when the screen returns.
    val stateNationalId: InputWrapper by viewModel.nationalId.collectAsStateWithLifecycle()

    val stateFirstName: InputWrapper by viewModel.firstName.collectAsStateWithLifecycle()

    val stateLastName: InputWrapper by viewModel.lastName.collectAsStateWithLifecycle()

    val stateDateOfBirth: InputWrapper by viewModel.dateOfBirth.collectAsStateWithLifecycle()

    // Each requester is remembered so it stays bound to its text field across recompositions. The
    // events collector calls requestFocus on it when the view model names that field.
    val nationalCodeFocusRequester = remember {
        FocusRequester()
    }

    val firstNameFocusRequester = remember {
        FocusRequester()
    }

    val lastNameFocusRequester = remember {
        FocusRequester()
    }

    val dateOfBirthFocusRequester = remember {
        FocusRequester()
    }

    // The constant key makes this effect start once when the screen enters composition and not
    // restart on recomposition. setPhoneNumber runs before collection starts, so the view model
    // already holds the number by the time any request could be sent.
    LaunchedEffect("response") {
        viewModel.setPhoneNumber(phoneNumber)
        // collectLatest cancels handling of an older result when a newer one arrives. Each branch
        // here is short, so in practice that only matters for the navigation call.
        viewModel.responseSignUp.collectLatest { apiResult ->
            when (apiResult) {
                is ApiResult.Loading -> {
                    visibleProgress.value = true
                }

                is ApiResult.Success -> {
                    // Clearing the flag before navigating re-enables the form if the user comes
                    // back to this screen. A null token becomes "" and a null remaining time
                    // becomes 0 before they are passed on.
                    visibleProgress.value = false
                    // The phone number comes from this screen's argument. Only the confirm token
                    // and remaining time come from the response.
                    navigateToOtpVerificationScreen(
                        phoneNumber,
                        apiResult.data.token ?: "",
                        apiResult.data.remainingTimeInSeconds ?: 0
                    )
                }

                is ApiResult.Error -> {
                    // Errors only clear the progress flag, which re-enables the form. Nothing else
                    // is shown from here.
                    visibleProgress.value = false
                }

                // None carries no result, so the progress flag is left as it is.
                ApiResult.None -> {}
            }
        }
    }

    // Also started once. Collection pauses and resumes with the lifecycle through the wrapped flow
    // built above.
    LaunchedEffect("events") {
        lifecycleAwareEventFlow.collect { event ->
            when (event) {

                is ScreenEvent.UpdateKeyboard -> {
                    // show = true opens the soft keyboard and false hides it. With no controller,
                    // nothing happens.
                    if (event.show) keyboardController?.show() else keyboardController?.hide()
                }

                is ScreenEvent.SignUpRequestFocus -> {
                    // Maps each field key to its remembered requester. Keys not listed here are
                    // ignored.
                    when (event.textFieldKey) {
                        SignUpFocusedTextFieldKey.NATIONAL_CODE -> nationalCodeFocusRequester.requestFocus()
                        SignUpFocusedTextFieldKey.NAME -> firstNameFocusRequester.requestFocus()
                        SignUpFocusedTextFieldKey.LAST_NAME -> lastNameFocusRequester.requestFocus()
                        SignUpFocusedTextFieldKey.DATE_OF_BIRTH -> dateOfBirthFocusRequester.requestFocus()
                        else -> {
                            // Ignore
                        }
                    }
                }

                is ScreenEvent.ClearFocus -> {
                    focusManager.clearFocus()
                }

                is ScreenEvent.MoveFocus -> {
                    // The direction comes from the event. The IME Next actions in SignUpScreen
                    // send ScreenEvent.MoveFocus() with its default argument.
                    focusManager.moveFocus(event.direction)
                }

                else -> {
                    // Ignore
                }
            }

        }
    }

    // The view model is passed as model so the layout can report focus changes and the continue
    // click. Typing and IME actions go through the separate lambdas below.
    SignUpScreen(
        model = viewModel,
        phoneNumber = phoneNumber,
        visibleProgress = visibleProgress.value,
        onImeAction = { viewModel.onImeAction(it) },
        nationalId = stateNationalId,
        nationalIdFocusRequester = nationalCodeFocusRequester,
        firstName = stateFirstName,
        firstNameFocusRequester = firstNameFocusRequester,
        lastName = stateLastName,
        lastNameFocusRequester = lastNameFocusRequester,
        dateOfBirth = stateDateOfBirth,
        appBarButtonAction = { topAppBarActions ->
            when (topAppBarActions) {
                is TopAppBarActions.VersionInfo -> {
                    // Both the app-bar action and the change-number link in SignUpScreen end up in
                    // this when. Any other action is ignored.
                    navigateToVersionInfo()
                }

                is TopAppBarActions.NavigateUp -> {
                    navigateToLoginByPhoneNumberScreen()
                }

                else -> {
                    // Ignore
                }
            }
        },
        onNationalCodeEntered = { viewModel.onNationalIdEntered(newInput = it) },
        onNameEntered = { viewModel.onNameEntered(newInput = it) },
        onLastNameEntered = { viewModel.onLastNameEntered(newInput = it) },
        visibleDatePicker = { visibleDatePicker.value = it }
    )

    // The dialog exists only while the flag is true. Setting the flag to false removes it from
    // composition.
    if (visibleDatePicker.value) {

        // If calendarInitYear is set, the code requires calendarInitMonth and calendarInitDay to
        // be set as well, because all three are force-unwrapped together. Otherwise the picker
        // opens on JalaliCalendar(), the no-argument constructor.
        val initCalendar = if (viewModel.calendarInitYear != null) {
            JalaliCalendar(
                viewModel.calendarInitYear!!,
                viewModel.calendarInitMonth!!,
                viewModel.calendarInitDay!!
            )
        } else {
            JalaliCalendar()
        }

        // The first callback is empty. The second passes the picked value, with the remembered
        // formatter, to setDateOfBirth, which is the only way the date field's value changes. The
        // colours and the font family are passed by position, in the order the dialog's signature
        // expects.
        JalaliDatePickerDialog(visibleDatePicker, initCalendar, {
        }, {
            viewModel.setDateOfBirth(it, formatter)
        }, MaterialTheme.colorScheme.primaryContainer, androidx.compose.material3.MaterialTheme.colorScheme.onBackground,
            MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.primary,
            Color.Unspecified, MaterialTheme.colorScheme.secondary,
            MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.primary, FontsIranSansFaNumFamily)
    }
}

/**
 * Stateless layout. model is nullable and every use goes through ?., so a preview can pass null;
 * focus changes and the save click then do nothing. All other state comes in through parameters,
 * and all input goes out through the callbacks.
 */
@Composable
internal fun SignUpScreen(
    model: SignUpUserViewModel?,
    phoneNumber: String,
    visibleProgress: Boolean,
    onImeAction: (ScreenEvent) -> Unit,
    nationalId: InputWrapper,
    nationalIdFocusRequester: FocusRequester,
    firstName: InputWrapper,
    firstNameFocusRequester: FocusRequester,
    lastName: InputWrapper,
    lastNameFocusRequester: FocusRequester,
    dateOfBirth: InputWrapper,
    appBarButtonAction: (TopAppBarActions) -> Unit,
    onNationalCodeEntered: (String) -> Unit,
    onNameEntered: (String) -> Unit,
    onLastNameEntered: (String) -> Unit,
    visibleDatePicker: (Boolean) -> Unit
) {

    // Shared with the read-only date field, so presses on that field can be observed here.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()

    // Keyed on isPressed, so the effect runs again on each press and release. Only the change to
    // true opens the picker; a release does not close it.
    LaunchedEffect(isPressed) {
        if (isPressed) {
            visibleDatePicker(true)
        }
    }

    // The status-bar inset padding keeps the header picture and app bar below the system bar. The
    // background fills the whole screen behind the scrolling content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(
                color = androidx.compose.material3.MaterialTheme.colorScheme.background,
            )
    ) {
        // The column scrolls, and imePadding adds space for the keyboard, so the lower fields and
        // the button can still be reached while typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = remember { ScrollState(0) }, enabled = true)
                .imePadding(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Two references: the header Box and the logo, which is placed relative to the
                // header's bottom edge.
                val (header, logo) = createRefs()
                // The picture and the app bar are stacked in one Box, so the app bar is drawn over
                // the top of the picture.
                Box(modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                    }) {
                    Image(
                        painter = painterResource(id = CoreR.drawable.pic_profile_header),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Inside
                    )

                    // Both the navigate-up and version-info controls are turned on. Whatever they
                    // emit goes straight to appBarButtonAction.
                    ApplicationTopAppBar(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        titleColor = Color.White,
                        showNavigateUp = true,
                        versionInfo = true,
                        onTopAppBarAction = appBarButtonAction
                    )
                }

                Image(
                    painter = painterResource(id = CoreR.drawable.ic_app_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(logo) {
                            // Linking both top and bottom to the header's bottom edge centres the
                            // 131dp icon on that edge. About half of it overlaps the header
                            // picture.
                            top.linkTo(header.bottom)
                            bottom.linkTo(header.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(width = 104.dp, height = 131.dp),
                    contentScale = ContentScale.Fit
                )
            }

            // Vertical gap between the header area and the form title.
            Spacer(modifier = Modifier.height(42.dp))

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                labelW700MelnoTia(
                    modifier = Modifier,
                    text = stringResource(id = R.string.sign_up_title),
                    fontSize = 16.sp,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.height(8.dp))

                //------------------Description row
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The description text and the phone number sit side by side in one row. Only
                    // the number is underlined.
                    labelW400MelnoTia(
                        modifier = Modifier,
                        text = stringResource(id = R.string.sign_up_description),
                        fontSize = 14.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    labelW400MelnoTia(
                        modifier = Modifier,
                        text = phoneNumber,
                        fontSize = 14.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                        textDecoration = TextDecoration.Underline
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // This link reuses the NavigateUp action, so in SignUpUserScreen it leads to
                // navigateToLoginByPhoneNumberScreen, the same as the app bar's back control.
                labelW900MelnoTia(
                    modifier = Modifier
                        .clickable { appBarButtonAction(TopAppBarActions.NavigateUp) },
                    text = stringResource(id = R.string.sign_up_change_phone_number),
                    fontSize = 14.sp,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.inversePrimary,
                )

                // In each of the first three fields, onFocusChanged reports that field's key and
                // focus state to the model. enabled is !visibleProgress, so typing is blocked
                // while a request is running. The national code field uses a numeric keyboard, and
                // its Next key sends ScreenEvent.MoveFocus() to onImeAction.
                Spacer(modifier = Modifier.height(24.dp))

                //--------------- Input fields
                InputFieldMelnoTia(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .focusRequester(nationalIdFocusRequester)
                        .onFocusChanged { focusState ->
                            model?.onTextFieldFocusChanged(
                                focusedTextFieldKey = SignUpFocusedTextFieldKey.NATIONAL_CODE,
                                isFocused = focusState.isFocused
                            )
                        },
                    labelResId = R.string.sign_up_national_code,
                    inputWrapper = nationalId,
                    onValueChange = onNationalCodeEntered,
                    enabled = !visibleProgress,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    onImeKeyAction = { onImeAction(ScreenEvent.MoveFocus()) },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Text keyboard. Next sends MoveFocus, the same as the national code field, and
                // typed text goes to onNameEntered.
                InputFieldMelnoTia(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .focusRequester(firstNameFocusRequester)
                        .onFocusChanged { focusState ->
                            model?.onTextFieldFocusChanged(
                                focusedTextFieldKey = SignUpFocusedTextFieldKey.NAME,
                                isFocused = focusState.isFocused
                            )
                        },
                    labelResId = R.string.sign_up_name,
                    inputWrapper = firstName,
                    onValueChange = onNameEntered,
                    enabled = !visibleProgress,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                    onImeKeyAction = { onImeAction(ScreenEvent.MoveFocus()) },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // This is the last text field, so its IME action is Done. Instead of moving focus,
                // it sends UpdateKeyboard(false) to onImeAction.
                InputFieldMelnoTia(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .focusRequester(lastNameFocusRequester)
                        .onFocusChanged { focusState ->
                            model?.onTextFieldFocusChanged(
                                focusedTextFieldKey = SignUpFocusedTextFieldKey.LAST_NAME,
                                isFocused = focusState.isFocused
                            )
                        },
                    labelResId = R.string.sign_up_last_name,
                    inputWrapper = lastName,
                    onValueChange = onLastNameEntered,
                    enabled = !visibleProgress,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    onImeKeyAction = { onImeAction(ScreenEvent.UpdateKeyboard(false)) },
                )

                // No focus requester or focus callback is attached to the date field.
                // onValueChange is a no-op, so its text only changes through the picker, and the
                // trailing calendar icon opens the picker directly.
                Spacer(modifier = Modifier.height(16.dp))
                Timber.d(dateOfBirth.inputString)
                // Read-only field; pressing it opens the date picker through the interaction source
                InputFieldTrailIconMelnoTia(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp)),
                    labelResId = R.string.sign_up_date_of_birth,
                    trailIcon = CoreR.drawable.ic_calendar,
                    inputWrapper = dateOfBirth,
                    onValueChange = { },
                    enabled = !visibleProgress,
                    readOnly = true,
                    trailIconClicked = { visibleDatePicker(true) },
                    interactionSource = interactionSource
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
            // A flexible spacer between the form and the bottom button area.
            Spacer(modifier = Modifier.weight(1f))

            //--------------- Buttons
            if (!visibleProgress) {
                // While a request is in progress the button is not composed at all. It cannot be
                // pressed again until a Success or Error result clears visibleProgress.
                MelnoTiaElevatedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 22.dp),
                    text = stringResource(id = R.string.sign_up_save_button),
                    icon = R.drawable.ic_circle_user,
                    onClick = { model?.onContinueClick() }
                )
            }

            // Shown under exactly the condition that hides the button, so the spinner takes the
            // button's place at the bottom.
            AnimatedVisibility(
                visible = visibleProgress,
                modifier = Modifier.padding(bottom = 22.dp)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(25.dp),
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * Two previews on the same device that differ only in background colour. Both use
 * UI_MODE_TYPE_NORMAL.
 */
@SuppressLint("UnrememberedMutableState")
@Preview(
    showSystemUi = true, backgroundColor = 0xFFFFFFFF, device = Devices.PIXEL_4,
    showBackground = true, uiMode = Configuration.UI_MODE_TYPE_NORMAL
)
@Preview(
    showSystemUi = true, backgroundColor = 0xFF000000, device = Devices.PIXEL_4,
    showBackground = true, uiMode = Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
internal fun PreviewSignUpUserScreen() {
    // The preview content is drawn inside SimorghTheme, so the MaterialTheme colour lookups in the
    // layout resolve against that theme.
    SimorghTheme(false, false, true) {
        ComposableSingletonsSignUpUserScreen.previewContent()
    }
}
