/*
 * Declares the Retrofit call that exchanges a refresh token for a new token response.
 */
package com.melnotia.simorgh.core.network.retrofit.api.refreshToken

import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.responseModel.ResponseRefreshToken
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.api.login.LoginApiEndPoints
import retrofit2.http.Body
import retrofit2.http.POST

interface NetworkRefreshTokenAPI {

    /**
     * The path comes from the login endpoints rather than this package, and the request object is
     * written as the POST body by the registered converter.
     */
    @POST(LoginApiEndPoints.API_REFRESH_TOKEN)
    suspend fun postRefreshUserToken (@Body request: RefreshTokenRequest) : ApiResult<ResponseRefreshToken>

}
