/*
 * Turns each ScreenEvent from the profile edit view model into a keyboard or focus action in
 * Compose. It can show or hide the software keyboard, focus one of the four profile text fields,
 * or move or clear focus. Every event is logged first. Focus keys with no requester, and the
 * RequestFocus and SignUpRequestFocus events, do nothing here.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.melnotia.simorgh.core.ui.utils.inputValidation.ProfileEditFocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import timber.log.Timber

 /**
  * Each FocusRequester must already be attached to its text field through Modifier.focusRequester
  * before its key arrives, or requestFocus throws.
  */
 fun handleUserProfileEditEvent(
    event: ScreenEvent,
    keyboardController: SoftwareKeyboardController?,
    firstNameFocusRequester: FocusRequester,
    lastNameFocusRequester: FocusRequester,
    dateOfBirthFocusRequester: FocusRequester,
    phoneNumberFocusRequester: FocusRequester,
    focusManager: FocusManager
) {
    Timber.d("event $event")
    when (event) {
        is ScreenEvent.UpdateKeyboard -> if (event.show) keyboardController?.show() else keyboardController?.hide()
        is ScreenEvent.ProfileEditRequestFocus -> {
            when (event.textFieldKey) {
                ProfileEditFocusedTextFieldKey.FIRST_NAME -> {
                    firstNameFocusRequester.requestFocus()
                }
                ProfileEditFocusedTextFieldKey.LAST_NAME -> {
                    lastNameFocusRequester.requestFocus()
                }
                ProfileEditFocusedTextFieldKey.DATE_OF_BIRTH -> {
                    dateOfBirthFocusRequester.requestFocus()
                }
                ProfileEditFocusedTextFieldKey.PHONE_NUMBER -> {
                    phoneNumberFocusRequester.requestFocus()
                }
                else -> {// Do nothing

                }
            }
        }
        is ScreenEvent.MoveFocus -> {
            focusManager.moveFocus(event.direction)
        }
        is ScreenEvent.ClearFocus -> {
            focusManager.clearFocus()
        }
        is ScreenEvent.RequestFocus, is ScreenEvent.SignUpRequestFocus -> {
            // Do nothing
        }
    }
}
