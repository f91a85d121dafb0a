package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

/**
 * Set App Release Note Show.
 *
 * @param isShow whether the release note is shown or not
 */
internal fun UserPreferences.setAppReleaseNoteShowTransform(
    isShow: Boolean
): UserPreferences = copy {
    // Only the show flag changes; the stored release-note version code stays as it is.
    this.appReleaseNoteShow = isShow
}
