/*
 * Adapts a flow of stored UserPreferences protos into a flow of domain UserPreferencesData. Each
 * upstream emission is converted by toUserPreferencesData and passed to the collector in the same
 * order, so the adapter holds no state of its own and reads nothing until it is collected.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.model.prefrences.JwtToken
import com.melnotia.simorgh.core.model.prefrences.ThemeBrand
import com.melnotia.simorgh.core.model.prefrences.UserData
import com.melnotia.simorgh.core.model.prefrences.UserPreferencesData
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPreferencesDataFlow(private val flow: Flow<UserPreferences>): Flow<UserPreferencesData> {
    /**
     * Each collect call starts its own collection of the wrapped flow and suspends while the
     * downstream emit runs.
     */
    override suspend fun collect(collector: FlowCollector<UserPreferencesData>) {
        flow.collect{
            collector.emit(it.toUserPreferencesData())
        }
    }
}

/**
 * Splits one proto into the UserData profile and settings, and a JwtToken holding the three token
 * fields.
 */
private fun UserPreferences.toUserPreferencesData() : UserPreferencesData{
     return UserPreferencesData(
         userData = UserData(
             userFullName = userFullName,
             userPhoneNumber = userPhoneNumber,
             nationalId = userNationalId,
             userNameId = userNameId,
             userName = userName,
             userIsLogin = userIsLogin,
             themeBrand = when (themeBrand){
                 // Any proto value other than these two falls back to DEFAULT.
                 ThemeBrandProto.THEME_BRAND_DEFAULT -> ThemeBrand.DEFAULT
                 ThemeBrandProto.THEME_BRAND_ANDROID -> ThemeBrand.ANDROID
                 else -> ThemeBrand.DEFAULT
             },
             darkThemeConfig = when (darkThemeConfig){
                 // Any proto value other than these three falls back to FOLLOW_SYSTEM.
                 DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM -> DarkThemeConfig.FOLLOW_SYSTEM
                 DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT -> DarkThemeConfig.LIGHT
                 DarkThemeConfigProto.DARK_THEME_CONFIG_DARK -> DarkThemeConfig.DARK
                 else -> DarkThemeConfig.FOLLOW_SYSTEM
             },
             useDynamicColor = useDynamicColor,
             shouldHideBottomNav = shouldHideBottomNav,
             isDriver = isDriver,
             isTechnicalManager = isTechnicalManager
         ) ,
         jwtToken = JwtToken(
             accessToken = accessToken,
             refreshToken = refreshToken,
             expireToken = expireToken
         )
     )
}
