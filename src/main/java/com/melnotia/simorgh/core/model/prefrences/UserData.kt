/*
 * Holds the signed-in user's identity, login flag, theme settings and role flags as one immutable
 * value, so any change requires copy().
 */
package com.melnotia.simorgh.core.model.prefrences

data class UserData(
    val userFullName: String,
    val userPhoneNumber: String,
    val nationalId: String,
    val userNameId: String,
    val userName: String,
    val userIsLogin: Boolean,
    val themeBrand: ThemeBrand,
    val darkThemeConfig: DarkThemeConfig,
    val useDynamicColor: Boolean,
    val shouldHideBottomNav : Boolean,
    val isDriver : Boolean,
    val isTechnicalManager : Boolean,
)
