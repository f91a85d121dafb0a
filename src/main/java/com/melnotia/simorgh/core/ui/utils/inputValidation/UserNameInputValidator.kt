/*
 * Checks the user name and password only for emptiness, returning a string resource ID when empty
 * and null otherwise.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

import com.melnotia.simorgh.technical.core.R

object UserNameInputValidator {
    fun getUserNameErrorIdOrNull(input: String): Int? {
        return if (input.isEmpty()) {
            R.string.message_error_user_name
        } else {
            null
        }
    }

    fun getUserPasswordErrorIdOrNull(input: String): Int? {
        // Password strength and length are not checked; one character is enough.
        return if (input.isEmpty()) {
            R.string.message_error_password
        } else {
            null
        }
    }
}
