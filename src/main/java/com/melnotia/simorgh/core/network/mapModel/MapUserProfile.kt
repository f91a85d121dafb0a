package com.melnotia.simorgh.core.network.mapModel

import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime

/**
 * userPersonName is the only field without a default; every other field falls back to null.
 * dateOfBirthServer holds the raw server string beside its Jalali conversion.
 */
data class MapUserProfile(
    val lastLoginTime: JalaliFormattedTime? = null,
    val previousSuccessfulLoginTime: JalaliFormattedTime? = null,
    val userPersonName: String,
    val phoneNumber: String? = null,
    val changePasswordDateTime: JalaliFormattedTime? = null,
    val serverCurrentDateTime: JalaliFormattedTime? = null,
    val technicalManagerCertificateExpirationDate: JalaliFormattedTime? = null,
    val hasValidDisclaimer: Boolean? = null,
    val id: String? = null,
    val userPersonIsDriver: Boolean? = null,
    val userName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirthServer: String? = null,
    val dateOfBirthJalali: JalaliFormattedTime? = null,
    val isActive: Boolean? = null,
    val email: String? = null
)
