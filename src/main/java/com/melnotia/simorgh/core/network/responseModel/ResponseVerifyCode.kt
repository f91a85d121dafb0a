/*
 * Same token-pair shape as ResponseRefreshToken; none of its fields is optional.
 */
package com.melnotia.simorgh.core.network.responseModel

import com.squareup.moshi.Json

data class ResponseVerifyCode(
    @Json(name = "accessToken") val accessToken: String,
    @Json(name = "refreshToken") val refreshToken: String,
    @Json(name = "expiresIn") val expiresIn: Int
)
