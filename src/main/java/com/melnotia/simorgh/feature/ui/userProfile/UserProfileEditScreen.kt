package com.melnotia.simorgh.feature.ui.userProfile

import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import com.melnotia.simorgh.core.designSystem.fontsIranSansFaNumFamily
import com.melnotia.simorgh.core.ui.utils.inputValidation.ProfileEditFocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.feature.R
import ir.huri.jcal.JalaliCalendar
import kotlinx.coroutines.flow.collectLatest

/**
 * Focus is requested before the keyboard is shown so the keyboard opens on the field that just
 * took focus. With no keyboard controller, only the focus moves.
 */
private fun userProfileRequestFocusAndShowKeyboard(
    requester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    requester.requestFocus()
    keyboardController?.show()
}

@Composable
fun UserProfileEditScreen(
    viewModel: UserProfileEditViewModel = hiltViewModel<UserProfileEditViewModel>(),
    onConfirmLogOut: () -> Unit = {
    },
    navigateProfileImageEditScreen: () -> Unit,
    navigateUp: () -> Unit,
) {
    val context = LocalContext.current
    val response by viewModel.userProfileState.collectAsStateWithLifecycle()
    val userProfileImageState by viewModel.userProfileImageState.collectAsStateWithLifecycle()
    val showDatePicker = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val screenEvents = viewModel.screenEvents
    // Remembered on the event source and lifecycle owner so recomposition reuses one flow. Events
    // reach the collector only while the lifecycle is at least STARTED.
    val screenEventsFlow = remember(screenEvents, lifecycleOwner) {
        viewModel.screenEvents.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    val phoneNumberValue by viewModel.phoneNumber.collectAsStateWithLifecycle()
    val firstNameValue by viewModel.firstName.collectAsStateWithLifecycle()
    val lastNameValue by viewModel.lastName.collectAsStateWithLifecycle()
    val dateOfBirthValue by viewModel.dateOfBirth.collectAsStateWithLifecycle()
    val focusFirstName = remember { FocusRequester() }
    val focusPhoneNumber = remember { FocusRequester() }
    val focusLastName = remember { FocusRequester() }
    val focusDate = remember { FocusRequester() }
    // Set to false whenever a save response arrives, whether or not the save succeeded.
    var progressBarVisibility by remember { mutableStateOf(false) }


    // Also collected here, beside the state read above, so each success or error reaches the view
    // model. Success needs non-null data. An error with no error model resets the error callback
    // instead.
    LaunchedEffect(Unit) {
        viewModel.userProfileState.collectLatest { state ->
            when {
                state.isSuccess && state.data != null -> {
                    viewModel.onSuccessLoadingData(state.data!!)
                }

                state.isError -> {
                    if (state.errorModel != null) {
                        viewModel.onFailError(state.errorModel!!)
                    } else {
                        viewModel.resetErrorCallBack()
                    }
                }
            }
        }
    }
    // Every save response hides the progress bar. Only a successful one shows the toast.
    LaunchedEffect("response") {
        viewModel.responseSaveProfile.collectLatest { saveResponse ->
            if (saveResponse.isSuccess) {
                progressBarVisibility = false
                Toast.makeText(
                    context,
                    context.getString(R.string.profile_save_successful_toast),
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                progressBarVisibility = false
            }
        }
    }
    // The constant key starts this collection once when the screen enters composition, and
    // recomposition does not restart it.
    LaunchedEffect("events") {
        screenEventsFlow.collectLatest { event ->
            when (event) {
                is ScreenEvent.RequestFocus -> when (event.textFieldKey) {
                    ProfileEditFocusedTextFieldKey.FIRST_NAME ->
                        userProfileRequestFocusAndShowKeyboard(focusFirstName, keyboardController)

                    ProfileEditFocusedTextFieldKey.LAST_NAME ->
                        userProfileRequestFocusAndShowKeyboard(focusLastName, keyboardController)

                    ProfileEditFocusedTextFieldKey.PHONE_NUMBER ->
                        userProfileRequestFocusAndShowKeyboard(focusPhoneNumber, keyboardController)

                    else ->
                        userProfileRequestFocusAndShowKeyboard(focusDate, keyboardController)
                }

                is ScreenEvent.ClearFocus -> focusManager.clearFocus()

                else -> Unit
            }
        }
    }

    ProfileEditScreen(
        responseUserProfile = response,
        profileImageBitmap = userProfileImageState,
        onConfirmLogOut = onConfirmLogOut,
        navigateProfileImageEditScreen = navigateProfileImageEditScreen,
        createUserProfileImageBitmap = { viewModel.refreshData(false) },
        navigateUp = navigateUp,
        isShowProgress = progressBarVisibility,
        onChangedFocusFirstName = { focusState ->
            viewModel.onTextFieldFocusChanged(
                focusedKey = ProfileEditFocusedTextFieldKey.FIRST_NAME,
                isFocused = focusState
            )
        },
        onChangedFocusLastName = { focusState ->
            viewModel.onTextFieldFocusChanged(
                focusedKey = ProfileEditFocusedTextFieldKey.LAST_NAME,
                isFocused = focusState
            )
        },
        onChangedFocusPhoneNumber = { focusState ->
            viewModel.onTextFieldFocusChanged(
                focusedKey = ProfileEditFocusedTextFieldKey.PHONE_NUMBER,
                isFocused = focusState
            )
        },
        onClickImeActionButton = { imeAction ->
            viewModel.onImeAction(
                imeAction
            )
        },
        phoneNumberValue = phoneNumberValue,
        focusRequestPhoneNumber = focusPhoneNumber,
        firstNameValue = firstNameValue,
        focusRequestFirstName = focusFirstName,
        lastNameValue = lastNameValue,
        focusRequestLastName = focusLastName,
        dateOfBirthValue = dateOfBirthValue,
        onChangedFirstNameValue = { value -> viewModel.onFirstNameEntered(value) },
        onChangedLastNameValue = { value -> viewModel.onLastNameEntered(value) },
        onChangedPhoneNumberValue = { value -> viewModel.onPhoneNumberEntered(value) },
        onCheckedDatePicker = { showDatePicker.value = it },
    )

    if (showDatePicker.value) {
        // A non-null year is taken to mean month and day are set too. If either is null, the
        // non-null assertions throw. With no year, the picker starts from a JalaliCalendar built
        // with no arguments.
        val initDate =
         if (viewModel.calendarInitYear != null){
             JalaliCalendar(
                viewModel.calendarInitYear!!,
                viewModel.calendarInitMonth!!,
                viewModel.calendarInitDay!!
            )} else{
                JalaliCalendar()
            }
        // The dialog gets the MutableState itself, not its value, so it can change whether it is
        // shown. Only a confirmed date is passed to the view model. The per-selection callback
        // does nothing.
        JalaliDatePickerDialog(
            openDialog = showDatePicker,
            calendarInit = initDate,
            selectedDate = {
            },
            confirmDate = {
                viewModel.setDateOfBirth(it)
            },
            backgroundDatePicker = MaterialTheme.colorScheme.primaryContainer,
            textColor = MaterialTheme.colorScheme.onBackground,
            fontFamily = fontsIranSansFaNumFamily,
            highlightedTextColor = MaterialTheme.colorScheme.secondary,
            normalTextColor = MaterialTheme.colorScheme.primary,
            titleBackgroundColor = MaterialTheme.colorScheme.secondary,
            titleTextColor = MaterialTheme.colorScheme.primary,
            headerBackgroundColor = MaterialTheme.colorScheme.secondary,
            headerTextColor = MaterialTheme.colorScheme.primary,
            broderColor = MaterialTheme.colorScheme.primary
        )
    }
}
