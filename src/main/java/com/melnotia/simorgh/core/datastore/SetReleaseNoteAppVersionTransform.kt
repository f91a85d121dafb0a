package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

/**
 * Set App Release Note App Version Code.
 *
 * @param currentAppVersion current App Version Code
 */
internal fun UserPreferences.setReleaseNoteAppVersionTransform(
    currentAppVersion: Int
): UserPreferences = copy {
    // Overwrites the stored version code; the release-note show flag is not touched here.
    this.appReleaseNoteVersionCode = currentAppVersion
}
