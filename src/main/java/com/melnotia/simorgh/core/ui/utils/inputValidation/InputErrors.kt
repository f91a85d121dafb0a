/*
 * Holds the phone number error as a string resource ID, or null when the number is valid.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

class InputErrors(
    val phoneNumberErrorId: Int?,
)
