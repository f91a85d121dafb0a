/*
 * Validates the sign-up fields, mapping each failure to a string resource ID and each pass to
 * null.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

import com.melnotia.simorgh.technical.core.R

object SignUpInputValidator {
    fun getNationalCodeErrorIdOrNull(input: String): Int? {
        // Length alone decides, so a 10-character code passes even if it contains letters.
        return if (input.length != 10) {
            R.string.message_error_national_id_length
        } else {
            null
        }
    }

    fun getFirstNameErrorIdOrNull(input: String): Int? {
        // Only empty input fails; a single space passes.
        return if (input.isEmpty()) {
            R.string.message_error_user_first_name
        } else {
            null
        }
    }

    fun getLastNameErrorIdOrNull(input: String): Int? {
        return if (input.isEmpty()) {
            R.string.message_error_user_last_name
        } else {
            null
        }
    }

    fun getDateOfBirthErrorIdOrNull(input: String): Int? {
        // No date parsing happens here, so any non-empty text is valid.
        return if (input.isEmpty()) {
            R.string.message_error_user_date_of_birth
        } else {
            null
        }
    }
}
