/*
 * Returns a UserPreferences transform that copies the receiver with themeBrand set to the proto
 * counterpart of the given ThemeBrand.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.ThemeBrand
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

internal fun SetThemeBrandTransform(
    themeBrand: ThemeBrand,
) : UserPreferences.() -> UserPreferences = {
    copy {
        // This when covers every ThemeBrand value, so a new constant will not compile until it is
        // mapped here.
        this.themeBrand = when (themeBrand) {
            ThemeBrand.DEFAULT -> ThemeBrandProto.THEME_BRAND_DEFAULT
            ThemeBrand.ANDROID -> ThemeBrandProto.THEME_BRAND_ANDROID
        }
    }
}
