/*
 * Keys for the profile-edit fields that can receive focus; NONE means no field.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

enum class ProfileEditFocusedTextFieldKey {
    PHONE_NUMBER, FIRST_NAME, LAST_NAME, DATE_OF_BIRTH, NONE
}
