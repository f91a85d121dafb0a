/*
 * Returns a preferences copy with the dynamic-color flag set as given; other fields stay
 * unchanged.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

internal fun UserPreferences.setDynamicColorPreferenceTransform(
    useDynamicColor: Boolean
): UserPreferences = copy {
    this.useDynamicColor = useDynamicColor
}
