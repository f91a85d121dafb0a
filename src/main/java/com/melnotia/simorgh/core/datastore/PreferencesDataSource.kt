/*
 * Exposes a proto DataStore of UserPreferences as read-only flows and suspend setters. Every flow
 * is built from the same userPreferences.data stream, so each one reads the values that the
 * setters store. Each setter wraps one transform in DataStore.updateData, which runs writes one at
 * a time against the latest stored value and suspends until the result is persisted. Callers need
 * no particular call order, because DataStore, not this class, serializes concurrent setters.
 */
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
import kotlinx.coroutines.flow.flow

/**
 * Receives the DataStore by injection and keeps no cached copy of preference values, so reads
 * always go through its data flow.
 */
class PreferencesDataSource @Inject constructor(
    private val userPreferences: DataStore<UserPreferences>
) {

    private val TAG: String = "PreferencesDataSource"

    val preferences: Flow<UserPreferencesData> = UserPreferencesDataFlow(userPreferences.data)

    val userData: Flow<UserData> = PreferencesDataSourceUserDataFlow(userPreferences.data)

    val appNeedForceUpdate: Flow<Boolean> = PreferencesDataSourceForceUpdateFlow(userPreferences.data)

    val userIsLogin: Flow<Boolean> = PreferencesDataSourceLoginFlow(userPreferences.data)

    val appVersionInfo: Flow<Int> = ReleaseNoteVersionFlow(userPreferences.data)

    val appReleaseNoteShow: Flow<Boolean> = ReleaseNoteShowFlow(userPreferences.data)

    val appUpdateState: Flow<AppUpdateState> = AppUpdateStateFlow(userPreferences.data)

    /**
     * The flow is cold, so each collector starts its own collection of userPreferences.data and
     * hands this flow's collector to JwtTokenCollector, which decides what is emitted.
     */
    val jwtToken: Flow<JwtToken> = flow { userPreferences.data.collect(JwtTokenCollector(this)) }

    suspend fun setJwtToken(accessToken: String, refreshToken: String, expireToken: Int) {
        // The lambda receives the current stored message, and whatever it returns replaces it. If
        // the transform throws, nothing is written and the exception reaches the caller.
        userPreferences.updateData { currentPreferences ->
            currentPreferences.setJwtTokenTransform(
                accessToken = accessToken,
                refreshToken = refreshToken,
                expireToken = expireToken
            )
        }
    }

    suspend fun setUserIsLogin(isLogin: Boolean) {
        userPreferences.updateData {
            // SetUserIsLoginTransform is built with the new flag and then invoked on the current
            // message. Its return value becomes the stored preferences.
            SetUserIsLoginTransform(isLogin = isLogin)(it)
        }
    }

    /**
     * The phone number and user name default to null and are passed on unchanged, so the transform
     * decides how a null is stored.
     */
    suspend fun setUserData(
        userNationalId: String,
        userFullName: String, userPhoneNumber: String? = null, userName: String? = null,
        isDriver: Boolean,
        isTechnicalManager: Boolean
    ) {
        userPreferences.updateData {
            SetUserDataTransform(
                userNationalId = userNationalId,
                userFullName = userFullName,
                userPhoneNumber = userPhoneNumber,
                userName = userName,
                isDriver = isDriver,
                isTechnicalManager = isTechnicalManager
            )(it)
        }
    }

    suspend fun setAppNeedForceUpdate(status: Boolean) {
        userPreferences.updateData {
            it.setAppNeedForceUpdateTransform(status = status)
        }
    }

    /**
     * Writes the update state through setAppUpdateStateTransform, not the Boolean force-update
     * transform.
     */
    suspend fun setAppUpdateState(appUpdateState: AppUpdateState) {
        userPreferences.updateData {
            it.setAppUpdateStateTransform(appUpdateState = appUpdateState)
        }
    }

    suspend fun setThemeBrand(themeBrand: ThemeBrand) {
        userPreferences.updateData {
            SetThemeBrandTransform(themeBrand = themeBrand)(it)
        }
    }

    suspend fun setDynamicColorPreference(useDynamicColor: Boolean) {
        userPreferences.updateData {
            it.setDynamicColorPreferenceTransform(
                useDynamicColor = useDynamicColor
            )
        }
    }

    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) {
        userPreferences.updateData {
            it.setDarkThemeConfigTransform(
                darkThemeConfig = darkThemeConfig
            )
        }
    }

    /**
     * The message returned by clearPreferencesTransform replaces the whole stored value in one
     * atomic write.
     */
    suspend fun clearPreferences() {
        userPreferences.updateData {
            it.clearPreferencesTransform()
        }
    }

    suspend fun setReleaseNoteAppVersion(currentAppVersion: Int) {
        userPreferences.updateData {
            it.setReleaseNoteAppVersionTransform(
                currentAppVersion = currentAppVersion
            )
        }
    }

    suspend fun setAppReleaseNoteShow(isShow: Boolean) {
        userPreferences.updateData {
            it.setAppReleaseNoteShowTransform(
                isShow = isShow
            )
        }
    }
}
