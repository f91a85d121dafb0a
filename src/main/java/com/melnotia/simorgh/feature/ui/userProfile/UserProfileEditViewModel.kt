package com.melnotia.simorgh.feature.ui.userProfile

/**
 * Each value repeats its constant's name, keeping the four keys distinct.
 */
const val ProfileFirstName = "ProfileFirstName"
const val ProfileLastName = "ProfileLastName"
const val ProfileDateOfBirth = "ProfileDateOfBirth"
const val ProfilePhoneNumber = "ProfilePhoneNumber"
