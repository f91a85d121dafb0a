/*
 * Keys for the sign-up fields that can receive focus; NONE means no field.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

enum class SignUpFocusedTextFieldKey {
    NATIONAL_CODE, NAME, LAST_NAME, DATE_OF_BIRTH, NONE
}
