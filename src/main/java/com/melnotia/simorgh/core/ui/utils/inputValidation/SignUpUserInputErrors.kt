/*
 * Holds one nullable string resource ID per sign-up field; null means that field passed.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

class SignUpUserInputErrors(
    val nationalCodeErrorId: Int?,
    val firstNameErrorId: Int?,
    val lastNameErrorId: Int?,
    val dateOfBirthErrorId: Int?
)
