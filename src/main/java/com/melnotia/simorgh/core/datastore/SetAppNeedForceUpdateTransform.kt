/*
 * Returns a copy of the preferences whose force-update flag holds the given status.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

// Set app need update.
internal fun UserPreferences.setAppNeedForceUpdateTransform(
    status: Boolean
): UserPreferences = copy {
    this.appNeedForceUpdate = status
}
