/*
 * Pairs the user's display settings with their JWT tokens.
 */
package com.melnotia.simorgh.core.model.prefrences

data class UserPreferencesData(
    val userData: UserData,
    val jwtToken: JwtToken,
)
