/*
 * Stores the chosen dark theme mode, as its matching proto enum, in a copy of the preferences.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

internal fun UserPreferences.setDarkThemeConfigTransform(
    darkThemeConfig: DarkThemeConfig
): UserPreferences = copy {
    // As an expression, this when must cover every DarkThemeConfig value or it will not compile.
    this.darkThemeConfig = when (darkThemeConfig) {
        DarkThemeConfig.FOLLOW_SYSTEM ->
            DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM

        DarkThemeConfig.LIGHT -> DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT
        DarkThemeConfig.DARK -> DarkThemeConfigProto.DARK_THEME_CONFIG_DARK
    }
}
