/*
 * Checks that `InputValidator` returns null for valid input and a string resource id for invalid
 * input. A legal national ID must pass its check digit and length, and a phone number needs eleven
 * digits.
 */
package com.melnotia.simorgh.core.ui.utils

import com.melnotia.simorgh.core.ui.utils.inputValidation.InputValidator
import com.melnotia.simorgh.technical.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputValidatorTest {

    @Test
    fun legalNationalIdNeedsItsCheckDigit() {
        assertNull(InputValidator.getLawNationalIdErrorIdOrNull("10380284790"))
        // Differs from the valid number only in its last digit, yet gets the same length message.
        assertEquals(R.string.message_error_law_national_id_length, InputValidator.getLawNationalIdErrorIdOrNull("10380284791"))
        // Ten digits, one short, is rejected with the same id.
        assertEquals(R.string.message_error_law_national_id_length, InputValidator.getLawNationalIdErrorIdOrNull("1038028479"))
    }

    @Test
    fun phoneNumberNeedsElevenDigits() {
        assertNull(InputValidator.getPhoneNumberErrorIdOrNull("09121234567"))
        // Ten digits instead of eleven.
        assertEquals(R.string.message_error_phone_not_correct, InputValidator.getPhoneNumberErrorIdOrNull("0912123456"))
    }
}
