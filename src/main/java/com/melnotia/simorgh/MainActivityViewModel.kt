package com.melnotia.simorgh

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.RXStatus
import com.melnotia.simorgh.core.data.enums.LogoutStatus
import com.melnotia.simorgh.core.data.repository.UserDataRepository
import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.model.prefrences.ThemeBrand
import com.melnotia.simorgh.core.model.prefrences.UserData
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.viewModel.isNewer
import com.melnotia.simorgh.technical.app.BuildConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val userDataRepository: UserDataRepository,
    private val globalNetworkRepository: GlobalNetworkRepository,
) : ViewModel() {

    init {
        viewModelScope.launch { checkAppVersion() }
    }

    val uiState: StateFlow<MainActivityUiState> = userDataRepository.userData
        .map { MainActivityUiState.Success(it) }
        .stateIn(
            scope = viewModelScope,
            initialValue = MainActivityUiState.Loading,
            started = SharingStarted.WhileSubscribed(5_000),
        )

    // A StateFlow drops a status equal to the current one, so a repeated message is shown once.
    private val _rxStatus = MutableStateFlow<RXStatus>(RXStatus.None)
    val rxStatus: StateFlow<RXStatus> = _rxStatus.asStateFlow()

    fun showRXSnackBar(rxStatus: RXStatus) {
        _rxStatus.value = rxStatus
    }

    /**
     * Clears the session; the app state sees the user logged out and returns to login.
     */
    fun clearUserDataPreferences(logoutStatus: LogoutStatus) {
        Timber.d("clearUserDataPreferences $logoutStatus")
        viewModelScope.launch {
            userDataRepository.clearUserData()
        }
    }

    /**
     * At the start: the release note is turned on after an update (a first start only stores the
     * installed version code), and the update state is stored from the server's versions against
     * the installed one. A failed call changes nothing.
     */
    private suspend fun checkAppVersion() {
        val releaseNoteVersion = userDataRepository.appVersionInfo.first()
        if (releaseNoteVersion == 0) userDataRepository.setReleaseNoteAppVersion(BuildConfig.VERSION_CODE)
        else if (releaseNoteVersion < BuildConfig.VERSION_CODE) userDataRepository.setAppReleaseNoteShow(true)
        val versions = globalNetworkRepository.getApplicationVersions()
        if (versions !is ApiResult.Success) return
        userDataRepository.setAppUpdateState(
            when {
                isNewer(versions.data.minimumVersion.orEmpty(), BuildConfig.VERSION_NAME) -> AppUpdateState.ForceUpdate
                isNewer(versions.data.latestVersion.orEmpty(), BuildConfig.VERSION_NAME) -> AppUpdateState.IsUpdate
                else -> AppUpdateState.NotUpdate
            }
        )
    }

    /**
     * Stores the version whose release note was seen and stops showing it.
     */
    fun changeAppVersionInfo(currentAppVersion: Int?) {
        viewModelScope.launch {
            if (currentAppVersion != null) userDataRepository.setReleaseNoteAppVersion(currentAppVersion)
            userDataRepository.setAppReleaseNoteShow(false)
        }
    }
}

sealed interface MainActivityUiState {
    data object Loading : MainActivityUiState

    data class Success(val userData: UserData) : MainActivityUiState {
        override val shouldDisableDynamicTheming = !userData.useDynamicColor

        override val shouldUseAndroidTheme: Boolean = when (userData.themeBrand) {
            ThemeBrand.DEFAULT -> false
            ThemeBrand.ANDROID -> true
        }

        override fun shouldUseDarkTheme(isSystemDarkTheme: Boolean) =
            when (userData.darkThemeConfig) {
                DarkThemeConfig.FOLLOW_SYSTEM -> isSystemDarkTheme
                DarkThemeConfig.LIGHT -> false
                DarkThemeConfig.DARK -> true
            }
    }

    /**
     * Returns `true` if the dynamic color is disabled.
     */
    val shouldDisableDynamicTheming: Boolean get() = true

    /**
     * Returns `true` if the Android theme should be used.
     */
    val shouldUseAndroidTheme: Boolean get() = false

    /**
     * Returns `true` if dark theme should be used.
     */
    fun shouldUseDarkTheme(isSystemDarkTheme: Boolean) = isSystemDarkTheme
}
