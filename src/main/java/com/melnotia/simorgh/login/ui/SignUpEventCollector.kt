/*
 * Turns screen events into Compose keyboard and focus actions: showing or hiding the soft
 * keyboard, focusing one of four sign-up fields, moving focus in a direction, or clearing it. As a
 * FlowCollector, it handles each emitted event in turn on the collecting coroutine.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.core.ui.utils.inputValidation.SignUpFocusedTextFieldKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each focus requester must be attached to its field's modifier in composition before a matching
 * focus event arrives, or requestFocus throws.
 */
class SignUpEventCollector(
    private val keyboardController: SoftwareKeyboardController?,
    private val nationalIdFocusRequester: FocusRequester,
    private val nameFocusRequester: FocusRequester,
    private val lastNameFocusRequester: FocusRequester,
    private val dateOfBirthFocusRequester: FocusRequester,
    private val focusManager: FocusManager,
) : FlowCollector<ScreenEvent> {

    override suspend fun emit(value: ScreenEvent) {
        when (value) {
            is ScreenEvent.UpdateKeyboard -> {
                if (value.show) {
                    // The controller may be null, in which case both showing and hiding are
                    // skipped.
                    keyboardController?.show()
                } else {
                    keyboardController?.hide()
                }
            }

            is ScreenEvent.SignUpRequestFocus -> {
                // Keys without a requester here fall to the empty else branch and change nothing.
                when (value.textFieldKey) {
                    SignUpFocusedTextFieldKey.NATIONAL_CODE -> nationalIdFocusRequester.requestFocus()
                    SignUpFocusedTextFieldKey.NAME -> nameFocusRequester.requestFocus()
                    SignUpFocusedTextFieldKey.LAST_NAME -> lastNameFocusRequester.requestFocus()
                    SignUpFocusedTextFieldKey.DATE_OF_BIRTH -> {
                        dateOfBirthFocusRequester.requestFocus()
                    }
                    else -> {}
                }
            }
            is ScreenEvent.RequestFocus -> {
            }
            is ScreenEvent.MoveFocus -> {
                focusManager.moveFocus(value.direction)
            }
            is ScreenEvent.ClearFocus -> {
                focusManager.clearFocus()
            }
            is ScreenEvent.ProfileEditRequestFocus -> {}
        }
    }
}
