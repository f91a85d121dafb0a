/*
 * Publishes the stored dark-theme choice as screen state and writes the user's new choice back to
 * the user data repository. Reading and writing are separate paths: the state follows the
 * repository's userData flow, and updates only send the new value to it.
 */
package com.melnotia.simorgh.feature.ui.userProfile.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.enums.SettingsUiState
import com.melnotia.simorgh.core.data.enums.UserEditableSettings
import com.melnotia.simorgh.core.data.repository.UserDataRepository
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DarkModeViewModel @Inject constructor(
    private val userDataRepository: UserDataRepository
) : ViewModel() {

    /**
     * Starts as Loading until userData emits for the first time. WhileSubscribed(5_000) keeps the
     * upstream collection running for five seconds after the last collector leaves, so a quick
     * resubscribe, as on rotation, does not restart it.
     */
    val settingsUiState: StateFlow<SettingsUiState> = userDataRepository.userData
        .map { userData ->
            SettingsUiState.Success(UserEditableSettings(darkThemeConfig = userData.darkThemeConfig))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsUiState.Loading)

    fun updateDarkThemeConfig(darkThemeConfig: DarkThemeConfig) {
        // This is fire-and-forget. No result or error comes back to the caller, and the write is
        // cancelled if viewModelScope ends first.
        viewModelScope.launch { userDataRepository.setDarkThemeConfig(darkThemeConfig) }
    }
}
