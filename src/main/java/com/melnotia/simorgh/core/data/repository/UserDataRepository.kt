/*
 * Exposes the stored preference flows and forwards every write straight to PreferencesDataSource,
 * adding no caching or logic of its own. At startup, MainActivityViewModel reads appVersionInfo
 * once and writes the release-note and update-state values back through these setters.
 */
package com.melnotia.simorgh.core.data.repository

import com.melnotia.simorgh.core.datastore.PreferencesDataSource
import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.model.prefrences.UserData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The app shell's view of the stored preferences, over [PreferencesDataSource].
 */
class UserDataRepository @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource,
) {
    val userData: Flow<UserData> = preferencesDataSource.userData

    val appUpdateState: Flow<AppUpdateState> = preferencesDataSource.appUpdateState

    val appReleaseNoteShow: Flow<Boolean> = preferencesDataSource.appReleaseNoteShow

    /**
     * Holds the version whose release note was seen. MainActivityViewModel treats 0 as a first
     * start and stores the installed version code in its place.
     */
    val appVersionInfo: Flow<Int> = preferencesDataSource.appVersionInfo

    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) =
        preferencesDataSource.setDarkThemeConfig(darkThemeConfig)

    /**
     * The stored number is compared with the installed version code on the next start; a lower
     * stored value turns the release note on.
     */
    suspend fun setReleaseNoteAppVersion(currentAppVersion: Int) =
        preferencesDataSource.setReleaseNoteAppVersion(currentAppVersion)

    suspend fun setAppReleaseNoteShow(isShow: Boolean) =
        preferencesDataSource.setAppReleaseNoteShow(isShow)

    suspend fun setAppUpdateState(appUpdateState: AppUpdateState) =
        preferencesDataSource.setAppUpdateState(appUpdateState)

    // Logout: clears the session as PreferencesDataSource.clearPreferences does.
    suspend fun clearUserData() = preferencesDataSource.clearPreferences()
}
