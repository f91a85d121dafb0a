/*
 * Names the vehicle-creation text field that should get focus; NONE means no field.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

enum class CreateVehicleFocusedTextFieldKey {
    SMART_CARD, NONE
}
