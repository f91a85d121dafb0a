package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.retrofit.api.refreshToken.NetworkRefreshTokenHelper
import javax.inject.Inject

/**
 * Pass-through to NetworkRefreshTokenHelper, whose API goes through the client without the
 * authenticator.
 */
class RefreshTokenNetworkRepository @Inject constructor(
    private val refreshTokenHelper: NetworkRefreshTokenHelper
) {
    suspend fun postRefreshUserToken(request: RefreshTokenRequest) =
        refreshTokenHelper.postRefreshUserToken(request)
}
