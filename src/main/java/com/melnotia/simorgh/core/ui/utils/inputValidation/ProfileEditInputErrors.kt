/*
 * Holds one nullable string resource ID per profile field; null means that field passed.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

class ProfileEditInputErrors(
    val phoneNumberErrorId: Int?,
    val firstNameErrorId: Int?,
    val lastNameErrorId: Int?,
    val dateOfBirthErrorId: Int?
)
