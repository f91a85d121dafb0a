/*
 * Converts each stored UserPreferences into the UserData model and emits them one for one, so
 * collectors see every upstream change. Most fields are copied straight across. The two enum-like
 * settings are converted with a fallback: dark theme becomes LIGHT, DARK or FOLLOW_SYSTEM, and
 * theme brand becomes ANDROID or DEFAULT. No state is kept between emissions.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.model.prefrences.ThemeBrand
import com.melnotia.simorgh.core.model.prefrences.UserData
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesDataSourceUserDataFlow(
    private val source: Flow<UserPreferences>
) : Flow<UserData> {
    /**
     * A new UserData is built for every upstream value, even when the resulting fields equal the
     * previous one.
     */
    override suspend fun collect(collector: FlowCollector<UserData>) {
        source.collect { preferences ->
            collector.emit(
                UserData(
                    userFullName = preferences.userFullName,
                    userPhoneNumber = preferences.userPhoneNumber,
                    nationalId = preferences.userNationalId,
                    userNameId = preferences.userNameId,
                    userName = preferences.userName,
                    userIsLogin = preferences.userIsLogin,
                    darkThemeConfig = when (preferences.darkThemeConfig) {
                        // Only the light and dark values are matched explicitly. Any other stored
                        // value, including ones not listed here, falls back to FOLLOW_SYSTEM.
                        DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT -> DarkThemeConfig.LIGHT
                        DarkThemeConfigProto.DARK_THEME_CONFIG_DARK -> DarkThemeConfig.DARK
                        else -> DarkThemeConfig.FOLLOW_SYSTEM
                    },
                    shouldHideBottomNav = preferences.shouldHideBottomNav,
                    themeBrand = when (preferences.themeBrand) {
                        // Only the Android brand is recognised. Every other value maps to DEFAULT.
                        ThemeBrandProto.THEME_BRAND_ANDROID -> ThemeBrand.ANDROID
                        else -> ThemeBrand.DEFAULT
                    },
                    useDynamicColor = preferences.useDynamicColor,
                    isDriver = preferences.isDriver,
                    isTechnicalManager = preferences.isTechnicalManager
                )
            )
        }
    }

}
