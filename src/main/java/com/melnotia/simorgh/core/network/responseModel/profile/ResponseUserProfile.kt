/*
 * Moshi model of a user profile as the server returns it, with every date and time kept as an
 * unparsed string.
 */
package com.melnotia.simorgh.core.network.responseModel.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except userPersonName defaults to null, so missing keys are tolerated; if
 * userPersonName is missing or null, the generated adapter throws instead of building the object.
 */
@JsonClass(generateAdapter = true)
data class ResponseUserProfile(
    @Json(name = "lastLoginTime") val lastLoginTime: String? = null,
    @Json(name = "previousSuccessfulLoginTime") val previousSuccessfulLoginTime: String? = null,
    @Json(name = "userPersonName") val userPersonName: String,
    @Json(name = "phoneNumber") val phoneNumber: String?= null ,
    @Json(name = "changePasswordDateTime") val changePasswordDateTime: String? = null,
    @Json(name = "serverCurrentDateTime") val serverCurrentDateTime: String? = null,
    @Json(name = "hasValidDisclaimer") val hasValidDisclaimer: Boolean? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "userPersonIsDriver") val userPersonIsDriver: Boolean? = null,
    @Json(name = "userName") val userName: String? = null,
    @Json(name = "dateOfBirth") val dateOfBirth: String? = null,
    @Json(name = "isActive") val isActive: Boolean? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "technicalManagerCertificateExpirationDate") val technicalManagerCertificateExpirationDate: String? = null
)
