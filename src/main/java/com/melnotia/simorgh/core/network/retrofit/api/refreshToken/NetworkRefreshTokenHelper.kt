/*
 * Single-method contract for renewing the token pair from a RefreshTokenRequest. It answers with
 * an ApiResult that holds ResponseRefreshToken on success.
 */
package com.melnotia.simorgh.core.network.retrofit.api.refreshToken

import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.responseModel.ResponseRefreshToken
import com.melnotia.simorgh.core.network.retrofit.ApiResult

interface NetworkRefreshTokenHelper {

    suspend fun postRefreshUserToken(request: RefreshTokenRequest): ApiResult<ResponseRefreshToken>
}
