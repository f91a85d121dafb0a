/*
 * Acts as a FlowCollector that applies the phone-number screen's ScreenEvent values to the
 * keyboard controller, focus requester and focus manager it was built with. Each event kind maps
 * to one call. The profile-edit and sign-up focus events are accepted and ignored, so the when
 * covers every kind it lists.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.melnotia.simorgh.core.ui.utils.inputValidation.FocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the phone-number screen's events to the keyboard and focus objects passed in, like
 * SignUpEventCollector does for sign-up.
 */
class ScreenEventCollector(
    private val keyboardController: SoftwareKeyboardController?,
    private val requestPhoneNoFocus: FocusRequester,
    private val focusManager: FocusManager,
) : FlowCollector<ScreenEvent> {

    override suspend fun emit(value: ScreenEvent) {
        when (value) {
            is ScreenEvent.UpdateKeyboard -> {
                // keyboardController is null when no software keyboard controller is available. In
                // that case the safe calls make both branches do nothing.
                if (value.show) keyboardController?.show() else keyboardController?.hide()
            }
            is ScreenEvent.RequestFocus -> {
                // Only the phone-number key has a requester here, and any other key is dropped.
                // The requester must be attached to a composable that is in composition, or
                // requestFocus throws.
                if (value.textFieldKey == FocusedTextFieldKey.PHONE_NUMBER) requestPhoneNoFocus.requestFocus()
            }
            is ScreenEvent.MoveFocus -> focusManager.moveFocus(value.direction)
            is ScreenEvent.ClearFocus -> focusManager.clearFocus()
            is ScreenEvent.ProfileEditRequestFocus, is ScreenEvent.SignUpRequestFocus -> {}
        }
    }
}
