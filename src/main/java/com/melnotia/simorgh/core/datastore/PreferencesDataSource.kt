package com.melnotia.simorgh.core.datastore

import androidx.datastore.core.DataStore
import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.model.prefrences.JwtToken
import com.melnotia.simorgh.core.model.prefrences.ThemeBrand
import com.melnotia.simorgh.core.model.prefrences.UserData
import com.melnotia.simorgh.core.model.prefrences.UserPreferencesData
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every read and write goes through the one DataStore, so each flow below reflects every update
 * made here.
 */
class PreferencesDataSource @Inject constructor(
    private val userPreferences: DataStore<UserPreferences>
) {

    private val TAG: String = "PreferencesDataSource"

    /**
     * Each flow maps the same stored data and re-emits whenever any field changes, not only the
     * fields it exposes.
     */
    val preferences: Flow<UserPreferencesData> = userPreferences.data
        .map { it.toUserPreferencesData() }

    val userData: Flow<UserData> = userPreferences.data
        .map { it.toUserData() }

    val appNeedForceUpdate: Flow<Boolean> = userPreferences.data
        .map { it.toAppNeedForceUpdate() }

    val userIsLogin: Flow<Boolean> = userPreferences.data
        .map { it.toUserIsLogin() }

    val appVersionInfo: Flow<Int> = userPreferences.data
        .map { it.toAppVersionInfo() }

    val appReleaseNoteShow: Flow<Boolean> = userPreferences.data
        .map { it.toAppReleaseNoteShow() }

    val appUpdateState: Flow<AppUpdateState> = userPreferences.data
        .map { it.toAppUpdateState() }

    val jwtToken: Flow<JwtToken> = userPreferences.data
        .map { it.toJwtToken() }

    suspend fun setJwtToken(accessToken: String?, refreshToken: String?, expireToken: Int) {
        // updateData runs the transform as one atomic read-modify-write, queued after other
        // updates. If the transform throws, nothing is stored and the exception reaches the
        // caller.
        userPreferences.updateData { transitionDataStore ->
            jwtTokenTransform(
                transitionDataStore = transitionDataStore,
                accessToken = accessToken,
                refreshToken = refreshToken,
                expireToken = expireToken
            )
        }
    }

    suspend fun setUserIsLogin(isLogin: Boolean) {
        userPreferences.updateData {
            userIsLoginTransform(transitionDataStore = it, isLogin = isLogin)
        }
    }

    /**
     * Phone number and user name default to null, so callers can leave them out and still pass the
     * other fields.
     */
    suspend fun setUserData(
        userNationalId: String?,
        userFullName: String?, userPhoneNumber: String? = null, userName: String? = null,
        isDriver: Boolean,
        isTechnicalManager: Boolean
    ) {
        userPreferences.updateData {
            userDataTransform(
                transitionDataStore = it,
                userNationalId = userNationalId,
                userFullName = userFullName,
                userPhoneNumber = userPhoneNumber,
                userName = userName,
                isDriver = isDriver,
                isTechnicalManager = isTechnicalManager
            )
        }
    }

    suspend fun setAppNeedForceUpdate(status: Boolean) {
        userPreferences.updateData {
            appNeedForceUpdateTransform(transitionDataStore = it, appNeedForceUpdate = status)
        }
    }

    /**
     * Overload chosen when an AppUpdateState argument is passed. It writes through
     * appUpdateStateTransform, not the Boolean force-update transform.
     */
    suspend fun setAppNeedForceUpdate(appUpdateState: AppUpdateState?) {
        userPreferences.updateData {
            appUpdateStateTransform(transitionDataStore = it, appUpdateState = appUpdateState)
        }
    }

    suspend fun setThemeBrand(themeBrand: ThemeBrand?) {
        userPreferences.updateData {
            themeBrandTransform(transitionDataStore = it, themeBrand = themeBrand)
        }
    }

    suspend fun setDynamicColorPreference(useDynamicColor: Boolean) {
        userPreferences.updateData {
            dynamicColorTransform(
                transitionDataStore = it,
                useDynamicColor = useDynamicColor
            )
        }
    }

    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig?) {
        userPreferences.updateData {
            darkThemeConfigTransform(
                transitionDataStore = it,
                darkThemeConfig = darkThemeConfig
            )
        }
    }

    /**
     * Runs as a single update, so collectors see the state from before or after the clear, never a
     * partial clear.
     */
    suspend fun clearPreferences() {
        userPreferences.updateData {
            clearTransform(transitionDataStore = it)
        }
    }

    suspend fun setReleaseNoteAppVersion(currentAppVersion: Int) {
        userPreferences.updateData {
            releaseNoteAppVersionTransform(
                transitionDataStore = it, currentAppVersion = currentAppVersion
            )
        }
    }

    suspend fun setAppReleaseNoteShow(isShow: Boolean) {
        userPreferences.updateData {
            appReleaseNoteShowTransform(
                transitionDataStore = it,
                isShow = isShow
            )
        }
    }
}
