/*
 * Returns a UserPreferences transform that copies the receiver with only the login flag set to
 * isLogin.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

internal fun SetUserIsLoginTransform(
    isLogin: Boolean
): UserPreferences.() -> UserPreferences = {
    copy {
        this.userIsLogin = isLogin
    }
}
