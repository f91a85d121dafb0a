/*
 * Implements NetworkRefreshTokenHelper by passing each refresh-token request straight to the
 * injected NetworkRefreshTokenAPI and returning its ApiResult unchanged, with no retry, caching or
 * mapping in between.
 */
package com.melnotia.simorgh.core.network.retrofit.api.refreshToken

import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.responseModel.ResponseRefreshToken
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import javax.inject.Inject

class NetworkRefreshTokenHelperImpl @Inject constructor(
    private val networkApi: NetworkRefreshTokenAPI
) : NetworkRefreshTokenHelper {

    override suspend fun postRefreshUserToken(request: RefreshTokenRequest): ApiResult<ResponseRefreshToken> =
        networkApi.postRefreshUserToken(request)
}
