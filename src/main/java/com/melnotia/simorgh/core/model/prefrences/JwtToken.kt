/*
 * Access and refresh tokens with an integer expiry value.
 */
package com.melnotia.simorgh.core.model.prefrences

data class JwtToken(
    val accessToken: String,
    val refreshToken: String,
    val expireToken: Int,
)
