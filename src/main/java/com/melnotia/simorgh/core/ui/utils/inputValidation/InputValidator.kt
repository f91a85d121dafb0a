/*
 * Checks single form inputs and returns a string resource ID for the failed rule, or null when the
 * input passes. Each check is stateless and independent of the others, so callers may run them in
 * any order.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

import android.util.Patterns
import com.melnotia.simorgh.core.utils.NationalCodeUtil
import com.melnotia.simorgh.technical.core.R

object InputValidator {
    fun getPhoneNumberErrorIdOrNull(input: String): Int? {
        // Both rules must hold: the Android phone pattern must match and the length must be
        // exactly 11, so a 10-digit number fails even if the pattern matches.
        return if (!Patterns.PHONE.matcher(input).matches() || input.length != 11) {
            R.string.message_error_phone_not_correct
        } else {
            null
        }
    }

    fun getNationalIdErrorIdOrNull(input: String): Int? {
        // Only the length is checked, so any 10 characters pass, digits or not.
        return if (input.length != 10) {
            R.string.message_error_national_id_length
        } else {
            null
        }
    }

    fun getLawNationalIdErrorIdOrNull(input: String): Int? {
        // Validity is decided entirely by NationalCodeUtil; a false result maps to the law
        // national ID message.
        return if (!NationalCodeUtil.checkNationalEconomicalCode(input)) {
            R.string.message_error_law_national_id_length
        } else {
            null
        }
    }

    fun getSmartCardNumberErrorIdOrNull(input: String): Int? {
        // Only the length is checked: exactly 7 characters pass, and 6 or 8 fail.
        return if (input.length != 7) {
            R.string.message_error_smart_card
        } else {
            null
        }
    }
}
