/*
 * Describes the login operations without any Retrofit annotations, matching NetworkLoginAPI method
 * for method with the same models and ApiResult types. Callers can depend on this interface while
 * NetworkLoginHelperImpl supplies the network calls, and a test can supply another implementation.
 * Because the names and signatures match NetworkLoginAPI, a change on one side needs the same
 * change on the other and in the implementation.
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

interface NetworkLoginHelper {

    suspend fun postVerifyPhoneNumber(
        model: PostOtpVerify
    ): ApiResult<ResponseVerifyPhoneNumber>

    suspend fun postVerifyOTPCode(
        model: PostVerifyOTPCode
    ): ApiResult<ResponseVerifyCode>

    suspend fun postLoginByUserNameAndPassword(
        model: PostLoginByUserName
    ): ApiResult<ResponseVerifyUserName>

    suspend fun postSignUpUser(
        model: PostSignUpUser
    ): ApiResult<ResponseVerifyPhoneNumber>

    /**
     * A Unit result reports only success or failure.
     */
    suspend fun putChangePersonToTechnicalManager(
        model: ChangePersonToTechnicalManager
    ): ApiResult<Unit>

    suspend fun postRefreshUserToken(
        model: RefreshTokenRequest
    ): ApiResult<ResponseRefreshToken>
}
