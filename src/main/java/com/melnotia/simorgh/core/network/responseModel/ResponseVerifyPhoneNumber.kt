package com.melnotia.simorgh.core.network.responseModel

import com.squareup.moshi.Json

/**
 * isNewUser true sends the user to sign-up; otherwise token confirms the one-time code sent.
 */
data class ResponseVerifyPhoneNumber(
    @Json(name = "isNewUser") val isNewUser: Boolean? = null,
    @Json(name = "token") val token: String? = null,
    @Json(name = "remainingTimeInSeconds") val remainingTimeInSeconds: Int? = null
)
