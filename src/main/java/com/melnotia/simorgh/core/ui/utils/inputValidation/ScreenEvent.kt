/*
 * Defines the focus and keyboard commands shared by several screens. Each field-key enum has its
 * own focus-request variant, so each screen targets only its own fields.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

import androidx.compose.ui.focus.FocusDirection

sealed class ScreenEvent {

    class RequestFocus(val textFieldKey: FocusedTextFieldKey) : ScreenEvent()
    class ProfileEditRequestFocus(val textFieldKey: ProfileEditFocusedTextFieldKey) : ScreenEvent()
    class SignUpRequestFocus(val textFieldKey: SignUpFocusedTextFieldKey) : ScreenEvent()

    /**
     * Defaults to moving focus downward when no direction is given.
     */
    class MoveFocus(val direction: FocusDirection = FocusDirection.Down) : ScreenEvent()

    /**
     * A single object is enough because this command carries no data.
     */
    data object ClearFocus : ScreenEvent()

    class UpdateKeyboard(val show: Boolean) : ScreenEvent()
}
