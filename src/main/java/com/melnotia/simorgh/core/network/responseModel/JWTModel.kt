/*
 * Holds claims decoded from one JSON object, each property bound by @Json to its key. Six
 * properties are required and non-null, while aud, iss, exp and refreshTokenId fall back to null
 * when their keys are absent.
 */
package com.melnotia.simorgh.core.network.responseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JWTModel(
    @Json(name = "is_technicalManager")
    val isTechnicalManager: Boolean,
    @Json(name = "is_driver")
    val isDriver: Boolean,
    @Json(name = "is_admin")
    val isAdmin: String,
    @Json(name = "aud")
    val aud: String? = null,
    @Json(name = "unique_name")
    val uniqueName: String,
    @Json(name = "full_name")
    val fullName: String,
    @Json(name = "iss")
    val iss: String? = null,
    @Json(name = "nameid")
    val nameId: String,
    @Json(name = "exp")
    val exp: Int? = null,
    @Json(name = "refreshToken_id")
    val refreshTokenId: String? = null
)
