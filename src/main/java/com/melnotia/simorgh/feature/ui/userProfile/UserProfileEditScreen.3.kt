package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.core.designSystem.component.InputFieldMelnoTia
import com.melnotia.simorgh.core.designSystem.component.InputFieldTrailIconMelnoTia
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.technical.core.R.drawable
import com.melnotia.simorgh.technical.core.R.string
import com.melnotia.simorgh.technical.feature.R
import timber.log.Timber

/**
 * Stateless edit form: every value, focus requester and event is passed in. While visibleProgress
 * is true, all inputs are disabled and the save button is replaced by a spinner.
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

    // Remembered so the same source survives recomposition. It is handed to the date field below,
    // so presses on that field are seen here.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Pressing the read-only date field opens the date picker
    val state = interactionSource.collectIsPressedAsState()
    // Keyed on the pressed state, so this runs each time the state flips. Only a press (true)
    // opens the picker, and the release back to false does nothing. Each new press reopens it.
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
            // The first name field sends MoveFocus on Next. The last name and phone fields send
            // UpdateKeyboard(false) on Done instead.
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

            Timber.d("${dateOfBirth.inputString}")
            // The field is read-only and its onValueChange does nothing. Its text changes only
            // through dateOfBirth. Both the icon click and a press anywhere on the field open the
            // picker. It has no focus requester, so IME actions never move focus into it.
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

        // Takes all the leftover height, which keeps the button or spinner at the bottom of the
        // outer column.
        Spacer(modifier = Modifier.weight(1f))

        // The button is removed, not disabled, while progress shows, so it cannot be pressed again
        // until visibleProgress turns false. Its click only sends ClearFocus through onImeAction.
        if (visibleProgress.not()){
            MelnoTiaElevatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 22.dp),
                text = stringResource(id = string.button_save),
                onClick = { onImeAction(ScreenEvent.ClearFocus) },
                icon = drawable.ic_outline_check_circle_24)
        }

        // The spinner fades in and out, but the button above appears and disappears at once. Both
        // share the same 22dp bottom padding.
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
