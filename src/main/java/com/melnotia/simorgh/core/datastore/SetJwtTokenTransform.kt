package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

/**
 * Set jwt token
 *
 * @param accessToken access token to store
 * @param refreshToken refresh token to store
 * @param expireToken token expiry value to store
 */
internal fun UserPreferences.setJwtTokenTransform(
    accessToken: String,
    refreshToken: String,
    expireToken: Int
): UserPreferences = copy {
    // All three token fields are replaced together in one copy; user and role fields stay
    // unchanged.
    this.accessToken = accessToken
    this.refreshToken = refreshToken
    this.expireToken = expireToken
}
