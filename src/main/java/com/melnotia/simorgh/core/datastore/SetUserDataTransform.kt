/*
 * Returns a UserPreferences transform that writes the user's identity fields and role flags into a
 * copy of the receiver.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

internal fun SetUserDataTransform(
    userNationalId: String,
    userFullName:String,
    userPhoneNumber: String?,
    userName: String?,
    isDriver: Boolean,
    isTechnicalManager: Boolean,
): UserPreferences.() ->UserPreferences = {
    copy {
        this.userNationalId = userNationalId
        this.userFullName = userFullName
        // Keeps the stored user name id
        this.userNameId = userNameId
        // A null phone number or user name leaves the stored value in place rather than clearing
        // it.
        userPhoneNumber?.let {phoneNumber ->
            this.userPhoneNumber = phoneNumber
        }
        userName?.let { userName ->
            this.userName = userName
        }
        this.isDriver = isDriver
        this.isTechnicalManager = isTechnicalManager
    }
}
