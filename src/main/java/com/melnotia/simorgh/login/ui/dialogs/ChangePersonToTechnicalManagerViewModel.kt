package com.melnotia.simorgh.login.ui.dialogs

/**
 * The key's text is the same as the constant's name.
 */
const val LoginDateOfBirth = "LoginDateOfBirth"
