/*
 * Validates the profile-edit fields, returning a string resource ID on error or null on success.
 * The phone rule is the same as InputValidator's, while the name and birth date checks only reject
 * empty text.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

import android.util.Patterns
import com.melnotia.simorgh.technical.core.R

object ProfileInputValidator {
    fun getPhoneNumberErrorIdOrNull(input: String): Int? {
        // An empty string fails both the pattern test and the length test.
        return if (!Patterns.PHONE.matcher(input).matches() || input.length != 11) {
            R.string.message_error_phone_not_correct
        } else {
            null
        }
    }

    fun getFirstNameErrorIdOrNull(input: String): Int? {
        // Whitespace-only input such as a single space is not empty, so it passes.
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
        // The date format is not checked; any non-empty text is accepted.
        return if (input.isEmpty()) {
            R.string.message_error_user_date_of_birth
        } else {
            null
        }
    }
}
