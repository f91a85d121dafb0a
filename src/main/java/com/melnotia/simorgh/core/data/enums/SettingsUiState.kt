/*
 * Settings screen state: Loading until the settings arrive, then Success with the user-editable
 * settings, which hold only the dark-theme choice.
 */
package com.melnotia.simorgh.core.data.enums

import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig

sealed interface SettingsUiState {
    data object Loading : SettingsUiState
    data class Success(val settings: UserEditableSettings) : SettingsUiState
}

data class UserEditableSettings(
    val darkThemeConfig: DarkThemeConfig,
)
