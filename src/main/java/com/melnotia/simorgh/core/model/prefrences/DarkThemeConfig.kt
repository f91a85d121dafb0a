/*
 * Dark-theme choice; with FOLLOW_SYSTEM, shouldUseDarkTheme returns the system setting.
 */
package com.melnotia.simorgh.core.model.prefrences

enum class DarkThemeConfig {
    FOLLOW_SYSTEM, LIGHT, DARK
}
