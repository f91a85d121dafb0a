package com.melnotia.simorgh.core.network.postModel

/**
 * The access token may already be expired; the server checks it against the refresh token.
 */
data class RefreshTokenRequest(
    val accessToken: String,
    val refreshToken: String
)
