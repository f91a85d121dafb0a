/*
 * Keys for the phone, national ID, user name and password fields; NONE marks no field.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

enum class FocusedTextFieldKey {
    PHONE_NUMBER, NATIONAL_ID, USER_NAME, PASSWORD, NONE
}
