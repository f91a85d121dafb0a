/*
 * Renders a profile edit page: a header with the avatar, the person's name, an optional ID line,
 * two login-time cards and a certificate date, above a form for first name, last name, birth date
 * and phone number. UserProfileEditScreen is the stateful entry point. It collects the view
 * model's profile, image and field flows, and it starts collectors for loaded profiles, save
 * results and screen events. It then passes plain values and lambdas down to ProfileEditScreen,
 * which picks a branch from the ApiResult: retry content on Error, a spinner on Loading, and
 * ProfileTopBarEdit plus BodyContentEdit on Success. Field edits, focus changes and keyboard
 * actions go back up as view model calls. The birth date field is read-only, so the date changes
 * only through the Jalali picker dialog, whose flag lives in UserProfileEditScreen.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.InputFieldMelnoTia
import com.melnotia.simorgh.core.designSystem.component.InputFieldTrailIconMelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.mapModel.MapUserProfile
import com.melnotia.simorgh.core.network.mapModel.asEntity
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ProfileEditFocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.core.R.drawable
import com.melnotia.simorgh.technical.core.R.string
import com.melnotia.simorgh.technical.feature.R
import ir.huri.jcal.JalaliCalendar
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * Entry point for the screen. The view model comes from Hilt by default, and onConfirmLogOut
 * defaults to an empty lambda, so a caller that omits it gets a log-out action that does nothing.
 */
@Composable
fun UserProfileEditScreen(
    viewModel: UserProfileEditViewModel = hiltViewModel<UserProfileEditViewModel>(),
    onConfirmLogOut: () -> Unit = {
    },
    navigateProfileImageEditScreen: () -> Unit,
    navigateUp: () -> Unit,
) {
    // Captured here because the save-result handler is built inside a LaunchedEffect, outside
    // composition, where composition locals cannot be read.
    val context = LocalContext.current
    // The profile load result is read twice: here to choose what ProfileEditScreen renders, and in
    // the first LaunchedEffect below to fill the form.
    val response by viewModel.userProfileState.collectAsStateWithLifecycle()
    // The avatar bitmap has its own state separate from the profile, so the header can render
    // before the picture arrives.
    val userProfileImageState by viewModel.userProfileImageState.collectAsStateWithLifecycle()
    // A local flag for the date picker dialog. It uses remember, not rememberSaveable, so an open
    // picker is not restored after the activity is recreated.
    val showDatePicker = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The focus manager and keyboard controller are read during composition so they can be handed
    // to the event collector, which runs in a coroutine and cannot read composition locals itself.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val screenEvents = viewModel.screenEvents
    // Keyed on the flow and the lifecycle owner, so the wrapped flow is built once per pair rather
    // than on every recomposition. flowWithLifecycle collects upstream only while the lifecycle is
    // at least STARTED and cancels that collection below it.
    val screenEventsFlow = remember(screenEvents, lifecycleOwner) {
        viewModel.screenEvents.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    // Each field is an InputWrapper flow owned by the view model. The screen only reads these
    // values and reports edits back, so the view model is the single holder of the form's text.
    val phoneNumberValue by viewModel.phoneNumber.collectAsStateWithLifecycle()
    val firstNameValue by viewModel.firstName.collectAsStateWithLifecycle()
    val lastNameValue by viewModel.lastName.collectAsStateWithLifecycle()
    val dateOfBirthValue by viewModel.dateOfBirth.collectAsStateWithLifecycle()
    // One FocusRequester per field, remembered so the same instance survives recomposition. They
    // are passed both to the fields that attach them and to handleUserProfileEditEvent.
    val focusFirstName = remember { FocusRequester() }
    val focusPhoneNumber = remember { FocusRequester() }
    val focusLastName = remember { FocusRequester() }
    val focusDate = remember { FocusRequester() }
    // Shown while a save is under way.
    val progressBarVisibility = remember { mutableStateOf(false) }

    // Each loaded profile fills the form.
    LaunchedEffect(Unit) {
        // The handler is created once for this effect and lives while the screen is composed.
        // collectLatest cancels a handler call that is still running when a newer profile result
        // arrives.
        val userProfileResultHandler = UserProfileResultHandler(viewModel)
        viewModel.userProfileState.collectLatest { userProfileResultHandler(it) }
    }
    // Save results drive the progress and post the success snack bar.
    LaunchedEffect("response") {
        // The handler gets the context and the progress flag's MutableState itself, not its value,
        // so it can change the flag that ProfileEditScreen reads as visibleProgress.
        val userProfileUpdateResultHandler = UserProfileUpdateResultHandler(context, progressBarVisibility)
        viewModel.responseSaveProfile.collectLatest { userProfileUpdateResultHandler(it) }
    }
    // A constant key, so this collector starts once with the screen and runs until the screen
    // leaves composition. Each event is passed along with the keyboard controller, the focus
    // manager and the four focus requesters.
    LaunchedEffect("events") {
        screenEventsFlow.collectLatest { event ->
            handleUserProfileEditEvent(
                event, keyboardController, focusFirstName, focusLastName, focusDate, focusPhoneNumber, focusManager
            )
        }
    }

    // ProfileEditScreen receives only values and lambdas. Each lambda forwards to the view model,
    // and the three focus callbacks tag the field whose focus changed with a
    // ProfileEditFocusedTextFieldKey.
    ProfileEditScreen(
        uiState = response,
        userProfileImageState = userProfileImageState,
        onConfirmLogOut = onConfirmLogOut,
        navigateProfileImageEditScreen = navigateProfileImageEditScreen,
        onRefreshButtonPressed = { viewModel.refreshData(false) },
        navigateUp = navigateUp,
        visibleProgress = progressBarVisibility.value,
        onFirstNameTextFieldFocusChanged = { focusState ->
            viewModel.onTextFieldFocusChanged(ProfileEditFocusedTextFieldKey.FIRST_NAME, focusState)
        },
        onLastNameTextFieldFocusChanged = { focusState ->
            viewModel.onTextFieldFocusChanged(ProfileEditFocusedTextFieldKey.LAST_NAME, focusState)
        },
        onPhoneNumberTextFieldFocusChanged = { focusState ->
            viewModel.onTextFieldFocusChanged(ProfileEditFocusedTextFieldKey.PHONE_NUMBER, focusState)
        },
        onImeAction = { imeAction -> viewModel.onImeAction(imeAction) },
        phoneNumber = phoneNumberValue,
        phoneNumberFocusRequester = focusPhoneNumber,
        firstName = firstNameValue,
        firstNameFocusRequester = focusFirstName,
        lastName = lastNameValue,
        lastNameFocusRequester = focusLastName,
        dateOfBirth = dateOfBirthValue,
        onFirstNameEntered = { value -> viewModel.onFirstNameEntered(value) },
        onLastNameEntered = { value -> viewModel.onLastNameEntered(value) },
        onPhoneNumberEntered = { value -> viewModel.onPhoneNumberEntered(value) },
        visibleDatePicker = { showDatePicker.value = it },
    )

    // The dialog is in composition only while the flag is true. BodyContentEdit sets the flag
    // through visibleDatePicker, and the dialog receives the MutableState itself, so the dialog
    // can write to it.
    if (showDatePicker.value) {
        // A non-null year is taken to mean month and day are set too. With no year, the picker
        // starts from a JalaliCalendar built with no arguments.
        val initDate =
         if (viewModel.calendarInitYear != null){
             // The !! calls throw if the year is set while month or day is null, so the view model
             // must set all three together.
             JalaliCalendar(
                viewModel.calendarInitYear!!,
                viewModel.calendarInitMonth!!,
                viewModel.calendarInitDay!!
            )} else{
                JalaliCalendar()
            }
        // Only a confirmed date is passed to the view model. The per-selection callback does
        // nothing.
        JalaliDatePickerDialog(
            openDialog = showDatePicker,
            initialDate = initDate,
            onSelectDay = {
            },
            onAccept = {
                viewModel.setDateOfBirth(it)
            },
            backgroundColor = MaterialTheme.colorScheme.primaryContainer,
            buttonsTextColor = MaterialTheme.colorScheme.onBackground,
            fontsFamily = FontsIranSansFaNumFamily,
            selectedItemBackgroundColor = MaterialTheme.colorScheme.secondary,
            selectedItemTextColor = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Tags passed as layoutId to the header and body inside ProfileEditScreen.
 */
enum class ProfileEditItem {
    HEADER, BODY
}

/*
 * Shows the error or loading state, or the profile header and the edit form
 * once the profile has loaded.
 */
@Composable
internal fun ProfileEditScreen(
    uiState: ApiResult<ResponseUserProfile>,
    userProfileImageState: ApiResult<Bitmap>,
    onConfirmLogOut: () -> Unit,
    navigateProfileImageEditScreen: () -> Unit,
    onRefreshButtonPressed: () -> Unit,
    navigateUp: () -> Unit,
    visibleProgress: Boolean,
    onFirstNameTextFieldFocusChanged: (Boolean) -> Unit,
    onLastNameTextFieldFocusChanged: (Boolean) -> Unit,
    onPhoneNumberTextFieldFocusChanged: (Boolean) -> Unit,
    onImeAction: (ScreenEvent) -> Unit,
    phoneNumber: InputWrapper,
    phoneNumberFocusRequester: FocusRequester,
    firstName: InputWrapper,
    firstNameFocusRequester: FocusRequester,
    lastName: InputWrapper,
    lastNameFocusRequester: FocusRequester,
    dateOfBirth: InputWrapper,
    onFirstNameEntered: (String) -> Unit,
    onLastNameEntered: (String) -> Unit,
    onPhoneNumberEntered: (String) -> Unit,
    visibleDatePicker: (Boolean) -> Unit
) {

    // Error and Loading each have their own AnimatedVisibility, so a change between them animates
    // one out and the other in. The Success branch below is a plain if and appears without
    // animation. A state that is none of the three shows nothing.
    AnimatedVisibility(
        visible = uiState is ApiResult.Error,
        content = {
            ProfileEditRetryContent(
                onLogOutClick = onConfirmLogOut,
                onStateRetry = onRefreshButtonPressed
            )
        }
    )


    // A 50dp spinner centred on the full screen while the profile loads.
    AnimatedVisibility(
        visible = uiState is ApiResult.Loading,
        content = {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(Alignment.Center)
            )
            {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    )


    // The smart cast on uiState gives this branch access to data.
    if (uiState is ApiResult.Success) {
        // remember has no key. The mapped profile is computed the first time this branch composes
        // and is kept while the branch stays composed. A newer Success with different data does
        // not change the header until the branch leaves composition, for example through Loading,
        // and comes back.
        val detail: MutableState<MapUserProfile> = remember {
            mutableStateOf(uiState.data.asEntity())
        }

        // The header and form scroll together as one column. The status bar inset is applied here,
        // so the header starts below the status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .windowInsetsPadding(WindowInsets.statusBars)
                .background(MaterialTheme.colorScheme.background),

            ) {
            // userPersonName!! throws if the mapped profile has no person name. userName is passed
            // in the nationalId position.
            ProfileTopBarEdit(
                detail.value.userPersonName!!,
                detail.value.userName,
                detail.value.lastLoginTime,
                detail.value.previousSuccessfulLoginTime,
                detail.value.technicalManagerCertificateExpirationDate,
                userProfileImageState,
                Modifier.layoutId(ProfileEditItem.HEADER),
                navigateProfileImageEditScreen,
                navigateUp
            )

            // BodyContentEdit calls its first-name callback onNameEntered, so onFirstNameEntered
            // is wired to that name here.
            BodyContentEdit(
                modifier = Modifier
                    .layoutId(ProfileEditItem.BODY)
                    .fillMaxSize(),
                visibleProgress = visibleProgress,
                onFirstNameTextFieldFocusChanged = onFirstNameTextFieldFocusChanged,
                onLastNameTextFieldFocusChanged = onLastNameTextFieldFocusChanged,
                onPhoneNumberTextFieldFocusChanged = onPhoneNumberTextFieldFocusChanged,
                onImeAction = onImeAction,
                phoneNumber = phoneNumber,
                phoneNumberFocusRequester = phoneNumberFocusRequester,
                firstName = firstName,
                firstNameFocusRequester = firstNameFocusRequester,
                lastName = lastName,
                lastNameFocusRequester = lastNameFocusRequester,
                dateOfBirth = dateOfBirth,
                onPhoneNumberEntered = onPhoneNumberEntered,
                onNameEntered = onFirstNameEntered,
                onLastNameEntered = onLastNameEntered,
                visibleDatePicker = visibleDatePicker
            )
        }
    }
}

/**
 * A stateless form: each field shows its InputWrapper and reports text and focus changes through
 * the callbacks. While visibleProgress is true, every field is disabled and a spinner replaces the
 * save button.
 */
@Composable
fun BodyContentEdit(
    modifier: Modifier,
    visibleProgress: Boolean,
    onFirstNameTextFieldFocusChanged: (Boolean) -> Unit,
    onLastNameTextFieldFocusChanged: (Boolean) -> Unit,
    onPhoneNumberTextFieldFocusChanged: (Boolean) -> Unit,
    onImeAction: (inputScreenEvent: ScreenEvent) -> Unit,
    phoneNumber: InputWrapper,
    phoneNumberFocusRequester: FocusRequester,
    firstName: InputWrapper,
    firstNameFocusRequester: FocusRequester,
    lastName: InputWrapper,
    lastNameFocusRequester: FocusRequester,
    dateOfBirth: InputWrapper,
    onPhoneNumberEntered: (phone: String) -> Unit,
    onNameEntered: (firstName: String) -> Unit,
    onLastNameEntered: (lastName: String) -> Unit,
    visibleDatePicker: (Boolean) -> Unit) {

    // Shared with the read-only date field so that presses on it can be observed here. remember
    // keeps the same source across recompositions, so the pressed state is not reset.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Pressing the read-only date field opens the date picker
    val state = interactionSource.collectIsPressedAsState()
    // Keyed on the pressed flag, so the effect reruns on every change. A press gives true and
    // opens the picker; the release gives false and does nothing.
    LaunchedEffect(state.value) {
        if (state.value)
            visibleDatePicker(true)
    }

    /* Edit profile Fields */
    Column(
        modifier = modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Spacer(modifier = Modifier.height(24.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // First name. ImeAction.Next does not move focus here; it sends ScreenEvent.MoveFocus
            // to onImeAction.
            InputFieldMelnoTia(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .focusRequester(focusRequester = firstNameFocusRequester)
                    .onFocusChanged { onFirstNameTextFieldFocusChanged(it.isFocused) },
                labelResId = R.string.profile_edit_name,
                inputWrapper = firstName,
                onValueChange = { firstName -> onNameEntered(firstName) },
                enabled = visibleProgress.not(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                onImeKeyAction = { onImeAction(ScreenEvent.MoveFocus()) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Last name uses ImeAction.Done, which sends ScreenEvent.UpdateKeyboard(false) instead
            // of a focus move.
            InputFieldMelnoTia(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .focusRequester(focusRequester = lastNameFocusRequester)
                    .onFocusChanged { onLastNameTextFieldFocusChanged(it.isFocused) },
                labelResId = R.string.profile_edit_last_name,
                inputWrapper = lastName,
                onValueChange = { lastName -> onLastNameEntered(lastName) },
                enabled = visibleProgress.not(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                onImeKeyAction = { onImeAction(ScreenEvent.UpdateKeyboard(false)) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Logs the birth date text each time this column recomposes.
            Timber.d(dateOfBirth.inputString)
            // The field is read-only and ignores onValueChange, so typing cannot change it. Its
            // text changes only when the view model updates dateOfBirth, which this screen
            // triggers through setDateOfBirth when the picker is accepted. The picker opens from
            // the trail icon or from a press seen through the shared interactionSource.
            InputFieldTrailIconMelnoTia(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))

                ,
                labelResId = R.string.profile_edit_date_of_birth,
                trailIcon = drawable.ic_calendar,
                inputWrapper = dateOfBirth,
                onValueChange = { },
                enabled = visibleProgress.not(),
                readOnly = true,
                trailIconClicked = { visibleDatePicker(true) },
                interactionSource = interactionSource
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Phone field with the phone keyboard type. Its Done action sends the same
            // UpdateKeyboard(false) event as the last-name field.
            InputFieldMelnoTia(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .focusRequester(focusRequester = phoneNumberFocusRequester)
                    .onFocusChanged { onPhoneNumberTextFieldFocusChanged(it.isFocused) },
                labelResId = R.string.profile_edit_phone_number,
                inputWrapper = phoneNumber,
                onValueChange = { phone -> onPhoneNumberEntered(phone) },
                enabled = visibleProgress.not(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                onImeKeyAction = { onImeAction(ScreenEvent.UpdateKeyboard(false)) }
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // Takes the remaining height of the column, so the save button and the spinner sit at its
        // bottom.
        Spacer(modifier = Modifier.weight(1f))

        // The button is removed rather than disabled while a save runs. Its click only sends
        // ScreenEvent.ClearFocus through onImeAction, and the screen has no other save callback.
        if (visibleProgress.not()){
            MelnoTiaElevatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 22.dp),
                text = stringResource(id = string.button_save),
                onClick = { onImeAction(ScreenEvent.ClearFocus) },
                icon = drawable.ic_outline_check_circle_24)
        }

        // Replaces the button while visibleProgress is true. The button vanishes at once, while
        // this 80dp spinner animates in.
        AnimatedVisibility(
            visible = visibleProgress,
            modifier = Modifier
                .padding(bottom = 22.dp),
            content = {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(80.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 8.dp
                )
            }
        )
    }
}

/**
 * A bordered card showing one labelled login moment. Every parameter defaults to empty, and the
 * value line is built as the time first, then the date.
 */
@Composable
fun LoginDateTimeEdit(modifier: Modifier = Modifier,
                      label: String = "",
                      valueOfData: String = "",
                      valueOfTime: String = "") {

    Box(
        modifier = modifier.padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondaryContainer)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(8.dp))
            labelW400MelnoTia(text = label, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(12.dp))
            // For valueOfTime "12:05" and valueOfData "D", the line reads "12:05 - D". With both
            // values empty it still shows " - ".
            labelW400MelnoTia(modifier = Modifier.padding(start = 19.dp, end = 19.dp), text = "$valueOfTime - $valueOfData", fontSize = 16.sp, fontFamily = FontsIranSansFaNumFamily, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(7.dp))
        }

    }
}

/**
 * The retry button re-runs the request; the log-out button calls onLogOutClick.
 */
@Composable
internal fun AnimatedVisibilityScope.ProfileEditRetryContent(
    onLogOutClick: () -> Unit,
    onStateRetry: () -> Unit
) {

    // Both actions are forwarded unchanged to RetryRequestScreen. In ProfileEditScreen they are
    // the log-out callback and viewModel.refreshData(false).
    RetryRequestScreen(
        onConfirmLogOut = { onLogOutClick() },
        onRetry = { onStateRetry() }
    )
}

/**
 * The header holds a background picture with the app bar, a circular avatar with an edit button,
 * the name, an optional ID line, two login cards and a certificate card. Each child carries a
 * TopBarEditItem layoutId, and startConstraintSet uses that id to place it.
 */
@Composable
fun ProfileTopBarEdit(
    userPersonName: String,
    nationalId: String?,
    lastLoginTime: JalaliFormattedTime?,
    previousSuccessfulLoginTime: JalaliFormattedTime?,
    managerCertificateDateTime: JalaliFormattedTime?,
    userProfileImageState: ApiResult<Bitmap?>,
    modifier: Modifier = Modifier,
    navigateProfileImageEdit: () -> Unit = { },
    navigateUp: () -> Unit = { }
) {
    ConstraintLayout(
        modifier = modifier
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .fillMaxWidth(),
        constraintSet = startConstraintSet()
    ) {

        // The app bar is drawn over the header picture at its top centre. The box's height follows
        // the picture, and the avatar's constraints use the box's bottom edge as their anchor.
        Box(
            modifier = Modifier
                .layoutId(TopBarEditItem.BACKGROUND_BOX),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.pic_profile_header),
                contentScale = ContentScale.Inside,
                contentDescription = null
            )
            // navigateUp is wrapped in ProfileTopBarEditNavigateUpAction before it reaches the app
            // bar.
            ApplicationTopAppBar(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .layoutId(TopBarEditItem.TopAppBar)
                    .align(Alignment.TopCenter),
                title = stringResource(R.string.profile_edit_title),
                titleColor = MaterialTheme.colorScheme.onPrimary,
                showNavigateUp = true,
                onTopAppBarAction = ProfileTopBarEditNavigateUpAction(navigateUp),
            )
        }

        labelW700MelnoTia(
            modifier = Modifier.layoutId(TopBarEditItem.USER_NAME),
            text = userPersonName,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
        )
        // The ID label is composed only when a value is present. Its text is the localized prefix
        // followed directly by the value, with nothing added between them.
        nationalId?.let {
            labelW400MelnoTia(
                modifier = Modifier.layoutId(TopBarEditItem.USER_NATIONAL_ID),
                text = stringResource(R.string.profile_edit_national_id) + it,
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        val context = LocalContext.current
        // The request is rebuilt on every recomposition. On Success the bitmap is the request's
        // data; for any other state the data is Unit.
        val imageRequest = ImageRequest.Builder(context)
            .data(if (userProfileImageState is ApiResult.Success) userProfileImageState.data else Unit)
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .scale(Scale.FIT)
            .build()

        // The avatar is clipped to a circle inside a 4dp circular border, shaded vertically from
        // secondary to primary.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = stringResource(R.string.profile_description),
            modifier = Modifier
                .layoutId(TopBarEditItem.USER_IMAGE)
                .border(
                    width = 4.dp,
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.secondary,
                            MaterialTheme.colorScheme.primary
                        )
                    ),
                    shape = CircleShape
                )
                .clip(CircleShape),
            contentScale = ContentScale.FillBounds
        ) {
            // Only draws the loaded picture once the image state holds data
            if (userProfileImageState is ApiResult.Success) {
                SubcomposeAsyncImageContent()
            }
        }
        // Opens the image edit screen. The button's position over the avatar's lower start corner
        // comes from startConstraintSet.
        IconButton(
            onClick = { navigateProfileImageEdit() },
            modifier = Modifier
                .clip(CircleShape)
                .layoutId(TopBarEditItem.USER_IMAGE_EDIT_BUTTON)
                .background(Color.Transparent)
        ) {
            ComposableSingletons.UserProfileEditScreenLambdas.editImageIcon()
        }
        // The two login cards share this row, spaced with SpaceBetween and padded 24dp on each
        // side.
        Row(
            modifier = Modifier
                .layoutId(TopBarEditItem.LOGIN_DATE_TIME)
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The ?. chain gives null when a login time is missing, and nullCheck is applied to
            // that result before it is shown.
            LoginDateTimeEdit(
                label = stringResource(R.string.profile_last_login_time),
                valueOfData = lastLoginTime?.jalaliFullDate.nullCheck(),
                valueOfTime = lastLoginTime?.jalaliTime.nullCheck()
            )
            LoginDateTimeEdit(
                label = stringResource(R.string.profile_previous_login_time),
                valueOfData = previousSuccessfulLoginTime?.jalaliFullDate.nullCheck(),
                valueOfTime = previousSuccessfulLoginTime?.jalaliTime.nullCheck()
            )

        }
        // Shows the certificate expiry date through the same ?. and nullCheck path. The card has
        // no label of its own.
        Card(
            modifier = Modifier
                .layoutId(TopBarEditItem.MANAGER_CERTIFICATE_DATE_TIME)
                .padding(4.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer
            ),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onTertiaryContainer)
        ) {
            labelW400MelnoTia(
                modifier = Modifier,
                text = managerCertificateDateTime?.jalaliFullDate.nullCheck(),
            )
        }

    }

}

/**
 * Builds the constraints for ProfileTopBarEdit. Each ref is created from a TopBarEditItem value
 * and places only the child whose layoutId is that same value.
 */
fun startConstraintSet(): ConstraintSet {
    return ConstraintSet {
        val topAppBarRef = createRefFor(TopBarEditItem.TopAppBar)
        val backgroundBoxRef = createRefFor(TopBarEditItem.BACKGROUND_BOX)
        val userImageRef = createRefFor(TopBarEditItem.USER_IMAGE)
        val userImageEditButtonRef = createRefFor(TopBarEditItem.USER_IMAGE_EDIT_BUTTON)
        val userNameRef = createRefFor(TopBarEditItem.USER_NAME)
        val userNationalIdRef = createRefFor(TopBarEditItem.USER_NATIONAL_ID)
        val loginDateTimeRef = createRefFor(TopBarEditItem.LOGIN_DATE_TIME)
        val managerCertificateDateTimeRef = createRefFor(TopBarEditItem.MANAGER_CERTIFICATE_DATE_TIME)
        // The app bar and the background box both span the parent's width and start at its top, so
        // they overlap.
        constrain(topAppBarRef) {
            width = Dimension.matchParent
            height = Dimension.wrapContent
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(backgroundBoxRef) {
            width = Dimension.matchParent
            height = Dimension.wrapContent
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        // Top and bottom are both linked to the box's bottom edge, so the 128dp avatar is centred
        // on that edge: 64dp over the picture and 64dp below it. It is also centred horizontally
        // on the box.
        constrain(userImageRef) {
            width = Dimension.value(128.dp)
            height = Dimension.value(128.dp)
            top.linkTo(backgroundBoxRef.bottom)
            bottom.linkTo(backgroundBoxRef.bottom)
            start.linkTo(backgroundBoxRef.start)
            end.linkTo(backgroundBoxRef.end)
        }
        // Both vertical sides target the avatar's bottom edge, the bottom side with a 12dp margin.
        // The 48dp button therefore centres between the two anchors, about 6dp above the avatar's
        // bottom edge, and it starts at the avatar's start edge.
        constrain(userImageEditButtonRef) {
            width = Dimension.value(48.dp)
            height = Dimension.value(48.dp)
            top.linkTo(userImageRef.bottom)
            bottom.linkTo(userImageRef.bottom, 12.dp)
            start.linkTo(userImageRef.start)
        }
        // The name sits 16dp below the avatar and is centred under it, because both of its
        // horizontal sides are linked to the avatar.
        constrain(userNameRef) {
            top.linkTo(userImageRef.bottom, 16.dp)
            start.linkTo(userImageRef.start)
            end.linkTo(userImageRef.end)
        }
        // The ID line follows 16dp below the name and is centred on the name's horizontal span.
        constrain(userNationalIdRef) {
            top.linkTo(userNameRef.bottom, 16.dp)
            start.linkTo(userNameRef.start)
            end.linkTo(userNameRef.end)
        }
        // The login row fills the parent's width, starts 4dp below the ID line and asks for 24dp
        // of space above the certificate card.
        constrain(loginDateTimeRef) {
            width = Dimension.fillToConstraints
            top.linkTo(userNationalIdRef.bottom, margin = 4.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(managerCertificateDateTimeRef.top, 24.dp)
        }
        // The certificate card is inset 24dp from each side and 24dp from the header's bottom. Its
        // top links back to the login row with an 8dp margin, so the two cards are tied to each
        // other vertically.
        constrain(managerCertificateDateTimeRef) {
            width = Dimension.fillToConstraints
            top.linkTo(loginDateTimeRef.bottom, 8.dp)
            start.linkTo(parent.start, 24.dp)
            end.linkTo(parent.end, 24.dp)
            bottom.linkTo(parent.bottom, 24.dp)
        }
    }
}
