/*
 * Declares the Retrofit calls for authentication: phone verification, OTP login, username and
 * password login, sign-up, token refresh, and a PUT that changes a person to a technical manager.
 * Each method sends its model as the request body and returns the outcome wrapped in ApiResult.
 * The paths come from LoginApiEndPoints. NetworkLoginHelperImpl forwards its calls to this
 * interface.
 */
package com.melnotia.simorgh.core.network.retrofit.api.login

import com.melnotia.simorgh.core.network.postModel.ChangePersonToTechnicalManager
import com.melnotia.simorgh.core.network.postModel.PostLoginByUserName
import com.melnotia.simorgh.core.network.postModel.PostOtpVerify
import com.melnotia.simorgh.core.network.postModel.PostSignUpUser
import com.melnotia.simorgh.core.network.postModel.PostVerifyOTPCode
import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.responseModel.ResponseRefreshToken
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyCode
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyPhoneNumber
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyUserName
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface NetworkLoginAPI {

    @POST(LoginApiEndPoints.API_VERIFY_PHONE_NUMBER)
    suspend fun postVerifyPhoneNumber(
        @Body model: PostOtpVerify
    ): ApiResult<ResponseVerifyPhoneNumber>

    @POST(LoginApiEndPoints.API_VERIFY_OTP_CODE)
    suspend fun postVerifyOTPCode(
        @Body model: PostVerifyOTPCode
    ): ApiResult<ResponseVerifyCode>

    @POST(LoginApiEndPoints.API_LOGIN_BY_USER_NAME)
    suspend fun postLoginByUserNameAndPassword(
        @Body model: PostLoginByUserName
    ): ApiResult<ResponseVerifyUserName>

    /**
     * Sign-up returns the same response type as phone verification.
     */
    @POST(LoginApiEndPoints.API_SIGN_UP_USER)
    suspend fun postSignUpUser(
        @Body model: PostSignUpUser
    ): ApiResult<ResponseVerifyPhoneNumber>

    /**
     * Returns ApiResult<Unit>, so only the outcome reaches the caller and no response fields are
     * read.
     */
    @PUT(LoginApiEndPoints.API_CHANGE_PERSON_TO_TECHNICAL_MANGER)
    suspend fun putChangePersonToTechnicalManager(
        @Body model: ChangePersonToTechnicalManager
    ): ApiResult<Unit>

    /**
     * Token refresh is an ordinary suspend call here, and nothing in this interface retries it or
     * attaches tokens.
     */
    @POST(LoginApiEndPoints.API_REFRESH_TOKEN)
    suspend fun postRefreshUserToken(
        @Body model:RefreshTokenRequest
    ): ApiResult<ResponseRefreshToken>
}
