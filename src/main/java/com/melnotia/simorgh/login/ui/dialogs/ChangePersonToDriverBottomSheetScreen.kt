/*
 * Shows a modal bottom sheet that asks for a date of birth and sends a role-change request through
 * the view model, switching from a first-entry layout to a retry layout as results arrive. The
 * public composable holds the sheet state, the dialog-state flag and the date-picker flag,
 * collects the view model's change and token-refresh results, and passes them to a private
 * stateless sheet body. A picked date goes to the view model, the body shows dateOfBirth in a
 * read-only field, and the save or retry button asks the view model to submit. An error moves the
 * sheet to its retry layout, a successful token refresh hides the sheet and navigates on, and
 * dismissing clears user data and exits the app.
 */
package com.melnotia.simorgh.login.ui.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import com.melnotia.simorgh.core.designSystem.component.InputFieldTrailIconMelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.ServerErrorResponse
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.MelnoTiaTextButton
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.technical.login.R

import ir.huri.jcal.JalaliCalendar

import timber.log.Timber

/**
 * Only the effect keyed on visibleChangePersonToTechnicalManagerDialog opens the sheet, so the
 * caller must pass true to open it, and passing false later does not hide it here.
 * changeHiddenDialog is called, with true, only after a successful token refresh.
 */
@OptIn(ExperimentalMaterial3Api::class) 
@Composable
fun ChangePersonToDriverBottomSheetScreen(viewModel: ChangePersonToTechnicalManagerViewModel = hiltViewModel(), visibleChangePersonToTechnicalManagerDialog: Boolean, changeHiddenDialog:(Boolean) -> Unit, navigateToTechnicalInspectionScreen:() -> Unit, exitApp: () -> Unit){
    // Decides what the body shows: Loading disables the field and shows a spinner, None or Error
    // shows the action button, and Error also switches to the retry layout.
    val responseChangePersonToDriver by viewModel.responseChangePersonToTechnicalManager.collectAsStateWithLifecycle()
    val responseRefreshToken by viewModel.responseRefreshToken.collectAsStateWithLifecycle()
    val dateOfBirth by viewModel.dateOfBirth.collectAsStateWithLifecycle()
    // Because the partially expanded state is skipped, show() opens the sheet straight to full
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val changePersonDialogState =
        remember {
            // Starts in DateInput, and in this code only the error effect below changes it, always
            // to Retry. Once an error arrives, the retry layout stays for the rest of this
            // composition, even while a later attempt is loading or after it succeeds.
            mutableStateOf(ChangePersonDialogState.DateInput)
        }

    // The sheet body sets this to true when the field is pressed or its icon is clicked. The
    // picker dialog receives the same state object as openDialog.
    val datePickerVisible = remember { mutableStateOf(false) }

    // Runs each time the flag changes and opens the sheet only when the flag turns true. A false
    // value leaves the sheet as it is.
    LaunchedEffect(key1 = visibleChangePersonToTechnicalManagerDialog) {
      if(visibleChangePersonToTechnicalManagerDialog) {
          sheetState.show()
      }
    }

    // Runs again for each new result. Only Error has an effect here, and None, Loading and Success
    // keep the current layout.
    LaunchedEffect(key1 = responseChangePersonToDriver) {
        when(responseChangePersonToDriver){
            is ApiResult.Error -> {
                changePersonDialogState.value = ChangePersonDialogState.Retry
            }
            else -> {

            }
        }
    }
    // This success branch is the only path here that leaves the sheet without logging out and
    // exiting the app.
    LaunchedEffect(key1 = responseRefreshToken) {
        when(responseRefreshToken){
            is ApiResult.Success -> {
                // The refreshed token carries the new role: hide the sheet and go on.
                changeHiddenDialog(true)
                navigateToTechnicalInspectionScreen()
            }
            else -> {
            }
        }
    }

    // onDismissDialog is used both by the sheet's dismiss request and by the exit button, so
    // either one logs the user out and closes the app.
    ChangePersonToDriverDialog(
        sheetState = sheetState,
        dateOfBirth = dateOfBirth,
        changePersonDialogState = changePersonDialogState,
        responseChangePersonToDriver = responseChangePersonToDriver,
        onDismissDialog = {
            viewModel.clearUserDataAndLogoutUser()
            exitApp()
        },
        changePersonToTechnicalManager = {
            viewModel.changePersonToTechnicalManager()
        },
        visibleDatePicker = {
            datePickerVisible.value = it
        }
    )

    // The picker is composed only while the flag is true, so its initial date is worked out again
    // each time it opens.
    if (datePickerVisible.value) {
        // Opens at the view model's stored year, month and day when a year is present, and at
        // JalaliCalendar() otherwise. The month and day are read with !!, so they must be set
        // whenever the year is.
        val persianCalendar = if(viewModel.calendarInitYear != null) {
            JalaliCalendar(viewModel.calendarInitYear!!, viewModel.calendarInitMonth!!, viewModel.calendarInitDay!!)
        }else{
            JalaliCalendar()
        }

        // The third positional argument is an empty callback. Only onAccept passes the chosen date
        // back, through setDateOfBirth.
        JalaliDatePickerDialog(
            openDialog = datePickerVisible,
            initialDate = persianCalendar,
            { },
            onAccept = {
                viewModel.setDateOfBirth(it)
            },
            backgroundColor = MaterialTheme.colorScheme.primaryContainer,
            buttonsTextColor = MaterialTheme.colorScheme.onBackground,
            selectedItemBackgroundColor = MaterialTheme.colorScheme.secondary,
            selectedItemTextColor = MaterialTheme.colorScheme.primary,
            textFieldFocusedBourder = MaterialTheme.colorScheme.secondary,
            textFieldLabelColorFocused = MaterialTheme.colorScheme.primary,
            textFieldTextColor = MaterialTheme.colorScheme.secondary,
            textFileldCursorColor = MaterialTheme.colorScheme.primary,
            fontsFamily = FontsIranSansFaNumFamily,
            calendarContainerColor = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Stateless body of the sheet. All state comes in as parameters and every action goes out through
 * the callbacks, which lets the preview render it from constants.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChangePersonToDriverDialog(
    sheetState:SheetState,
    dateOfBirth:InputWrapper,
    changePersonDialogState:MutableState<ChangePersonDialogState>,
    responseChangePersonToDriver: ApiResult<Unit>,
    onDismissDialog:() -> Unit,
    changePersonToTechnicalManager:() -> Unit,
    visibleDatePicker:(Boolean) -> Unit
){

    // Runs on every recomposition of this body, not only when the result changes.
    Timber.d("responseChangePersonToDriver $responseChangePersonToDriver")
    // Passed to the read-only input field so that a press anywhere on the field, not only on the
    // trailing icon, can open the picker.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // True while a press is held. The effect below runs on each change and acts only when the
    // field becomes pressed.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressing the date field opens the date picker
    LaunchedEffect(isPressed) {
        if(isPressed){
            visibleDatePicker(true)
        }
    }

    // Back presses and outside taps do not dismiss the sheet. Any dismiss request that still
    // reaches onDismissRequest logs the user out and exits.
    ModalBottomSheet(
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false, shouldDismissOnClickOutside = false),
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.background,
        onDismissRequest = onDismissDialog) {
        Column(Modifier.padding(top = 0.dp, bottom = 0.dp, end = 24.dp, start = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally){

            Image(
                painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.pic_error_response),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(120.dp)
                    .padding(10.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.height(22.dp))

            labelW400MelnoTia(
                text = stringResource(id = R.string.change_person_to_technical_manager_date_of_birth_title),
                lineHeight = 25.2.sp,
                fontSize = 18.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // While a request is loading the field is disabled, so the date cannot change during
            // the request.
            val isLoading = responseChangePersonToDriver == ApiResult.Loading
            InputFieldTrailIconMelnoTia(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp)), labelResId = R.string.change_person_to_technical_manager_date_of_birth, trailIcon = com.melnotia.simorgh.technical.core.R.drawable.ic_calendar, inputWrapper = dateOfBirth, onValueChange = { }, enabled = isLoading.not(), readOnly = true, trailIconClicked = {
                visibleDatePicker(true)
            }, interactionSource = interactionSource)


            Spacer(modifier = Modifier.height(22.dp))

            // First-entry layout. Since the error effect switches the state to Retry, an Error
            // result shows the save button here only until that effect runs.
            if (changePersonDialogState.value == ChangePersonDialogState.DateInput) {
                    AnimatedVisibility(visible = responseChangePersonToDriver is ApiResult.None || responseChangePersonToDriver is ApiResult.Error) {
                    MelnoTiaElevatedButton(modifier = Modifier
                        .fillMaxWidth(),
                        onClick = {
                            changePersonToTechnicalManager()
                        },
                        text = stringResource(id = com.melnotia.simorgh.technical.core.R.string.button_save),
                        icon = com.melnotia.simorgh.technical.core.R.drawable.outline_save_24)
                    }
                    // When loading ends, the spinner scales and slides out instead of disappearing
                    // at once.
                    AnimatedVisibility(visible = responseChangePersonToDriver == ApiResult.Loading, exit = scaleOut() + slideOutVertically()) {
                        LoadingIndicator()
                    }
            }
            // Retry layout. It appears after any error and stays even while a retried request is
            // loading or after a later success.
            if (changePersonDialogState.value == ChangePersonDialogState.Retry) {

                    // The server's message and the retry title appear only for an Error whose
                    // errorResponse has a non-null detail. Any other error shows just the buttons
                    // below.
                    if(responseChangePersonToDriver is ApiResult.Error && responseChangePersonToDriver.errorResponse?.detail != null){
                    labelW700MelnoTia(
                        text = responseChangePersonToDriver.errorResponse!!.detail!!,
                        lineHeight = 28.sp,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    labelW400MelnoTia(
                        text = stringResource(id = R.string.change_person_to_technical_manager_title),
                        lineHeight = 25.2.sp,
                        fontSize = 18.sp
                    )

                    Spacer(modifier = Modifier.height(33.5.dp))
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    // Shows the spinner above the retry button while a retried request is in
                    // progress.
                    AnimatedVisibility(visible = responseChangePersonToDriver == ApiResult.Loading) {
                        LoadingIndicator()
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                // Uses the same rule as the save button: it is hidden while loading and after
                // Success, so a new request cannot start while one is running.
                AnimatedVisibility(visible = responseChangePersonToDriver is ApiResult.None || responseChangePersonToDriver is ApiResult.Error) {
                    MelnoTiaElevatedButton(modifier = Modifier
                        .fillMaxWidth(),
                        icon = com.melnotia.simorgh.technical.core.R.drawable.ic_outline_refresh_24,
                        onClick = {
                            changePersonToTechnicalManager()
                        },
                        text = stringResource(id = com.melnotia.simorgh.technical.core.R.string.button_retry))
                }

                    Spacer(modifier = Modifier.height(4.dp))

                    // Always visible in the retry layout, even while loading. It calls the same
                    // logout-and-exit callback as the sheet's dismiss request.
                    MelnoTiaTextButton(modifier = Modifier
                        .fillMaxWidth(), icon = com.melnotia.simorgh.technical.core.R.drawable.outline_close_24,
                        onClick = {
                            onDismissDialog()
                        },
                        text = stringResource(id = com.melnotia.simorgh.technical.core.R.string.button_exit),
                        textColor = MaterialTheme.colorScheme.error)

                    Spacer(modifier = Modifier.height(9.dp))
            }
        }
        // Placed after the Column, inside the sheet content, so the space goes below the whole
        // layout.
        Spacer(modifier = Modifier.height(9.dp))
    }
}

/**
 * Both layouts use this one spinner.
 */
@Composable
private fun LoadingIndicator() {
    CircularProgressIndicator()
}

/**
 * Renders the first-entry layout with an empty input and a None result. The trailing lambda fills
 * the visibleDatePicker parameter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
fun ChangePersonToDriverDialogPreview(modifier: Modifier = Modifier){

    // Passes a standard sheet state that starts Expanded, instead of the modal state the real
    // screen uses.
    ChangePersonToDriverDialog(
        sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
        dateOfBirth = InputWrapper(),
        changePersonDialogState = remember {
            mutableStateOf(ChangePersonDialogState.DateInput)
        },
        responseChangePersonToDriver = ApiResult.None,
        onDismissDialog = { },
        changePersonToTechnicalManager = { }) {

    }
}
