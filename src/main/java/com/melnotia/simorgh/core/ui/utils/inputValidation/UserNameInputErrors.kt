/*
 * Holds the user name and password errors as string resource IDs, or null when valid.
 */
package com.melnotia.simorgh.core.ui.utils.inputValidation

class UserNameInputErrors(
    val userNameErrorId: Int?,
    val userPasswordErrorId: Int?
)
