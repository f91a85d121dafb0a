/*
 * Saves access and refresh tokens after a login or a refresh, and fills user fields from the
 * decoded access-token body. Both write paths store the tokens first and then the user data. Login
 * takes the username and phone number from the caller and the role flags from the token. Refresh
 * keeps what is already stored. The getters are suspend calls that read a single current value
 * from the preference flows.
 */
package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.datastore.PreferencesDataSource
import com.melnotia.simorgh.core.network.responseModel.util.ConvertJWTBody
import com.melnotia.simorgh.core.network.responseModel.util.JWTUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import timber.log.Timber

class AccessTokenRepository @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource,
    private val convertJWTBody: ConvertJWTBody,
) {


    suspend fun setRefreshedAccessToken(
        accessToken: String, refreshToken: String,
        expiresIn: Int
    ) {

        // If getJwtBodyModel returns null, the national id and full name are saved as empty
        // strings instead of failing.
        val jwtBodyDecoded = JWTUtils.decoded(accessToken)
        val jwtBody = convertJWTBody.getJwtBodyModel(jwtBodyDecoded)

        preferencesDataSource.setJwtToken(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireToken = expiresIn
        )
        // Keep the stored phone number, user name and roles; only refresh the token-derived fields
        val userData = preferencesDataSource.userData.first()
        preferencesDataSource.setUserData(
            userNationalId = jwtBody?.uniqueName ?: "",
            userFullName = jwtBody?.fullName ?: "",
            userPhoneNumber = userData.userPhoneNumber,
            userName = userData.userName,
            isDriver = userData.isDriver,
            isTechnicalManager = userData.isTechnicalManager
        )
    }

    /**
     * On login, a null username or phone number is saved as an empty string, and both role flags
     * fall back to false when the token body is null.
     */
    suspend fun setAccessToken(
        accessToken: String, refreshToken: String,
        expiresIn: Int, username: String?, phoneNumber: String?
    ) {

        val jwtBodyDecoded = JWTUtils.decoded(accessToken)
        val jwtBody = convertJWTBody.getJwtBodyModel(jwtBodyDecoded)
        preferencesDataSource.setJwtToken(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireToken = expiresIn
        )

        Timber.d("setAccessToken $jwtBody")

        preferencesDataSource.setUserData(
            userNationalId = jwtBody?.uniqueName ?: "",
            userFullName = jwtBody?.fullName ?: "",
            userPhoneNumber = phoneNumber ?: "",
            userName = username ?: "",
            isDriver = jwtBody?.isDriver ?: false,
            isTechnicalManager = jwtBody?.isTechnicalManager ?: false,
        )
    }

    suspend fun setUserIsLogin(isLogin: Boolean) {
        preferencesDataSource.setUserIsLogin(isLogin)
    }

    /**
     * Each getter returns only the value emitted first by the flow at call time, so later changes
     * are not observed.
     */
    suspend fun getJwtAccessToken() = preferencesDataSource.jwtToken.first().accessToken
    suspend fun getRefreshToken() = preferencesDataSource.jwtToken.first().refreshToken
    suspend fun getUserName() = preferencesDataSource.userData.first().userName
    suspend fun getJwtToken() = preferencesDataSource.jwtToken.first()
    suspend fun isTechnicalManager() = preferencesDataSource.userData.first().isTechnicalManager

    suspend fun clearAccessToken() {
        preferencesDataSource.clearPreferences()
    }
}
