/*
 * Describes the one-off commands a vehicle-creation screen can issue: focus a keyed field, move or
 * clear focus, or show or hide the keyboard.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

import androidx.compose.ui.focus.FocusDirection

sealed class CreateVehicleScreenEvent {
    class RequestFocus(val textFieldKey: CreateVehicleFocusedTextFieldKey) : CreateVehicleScreenEvent()
    /**
     * Without an argument, focus moves down to the next field.
     */
    class MoveFocus(val direction: FocusDirection = FocusDirection.Down) : CreateVehicleScreenEvent()
    data object ClearFocus : CreateVehicleScreenEvent()
    class UpdateKeyboard(val show: Boolean) : CreateVehicleScreenEvent()
}
