package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

// Resets the session tokens and the logged-in user's data.
internal fun UserPreferences.clearPreferencesTransform(): UserPreferences = copy {
    // Only the session and role fields below are reset; expireToken, theme and update fields keep
    // their values.
    this.accessToken = ""
    this.refreshToken = ""
    this.userNationalId = ""
    this.userIsLogin = false
    this.isTechnicalManager = false
    this.isDriver = false
}
