/*
 * Implements NetworkLoginHelper by passing each call straight to the injected NetworkLoginAPI with
 * the same model and returning the same ApiResult. No mapping, caching, retrying or error handling
 * happens here, so the shape of any failure comes from how ApiResult is produced for the Retrofit
 * call. The constructor is marked for injection, so the dependency graph must be able to provide a
 * NetworkLoginAPI instance.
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
import javax.inject.Inject

class NetworkLoginHelperImpl @Inject constructor(
    private val networkApi: NetworkLoginAPI
) : NetworkLoginHelper {

    override suspend fun postVerifyPhoneNumber(model: PostOtpVerify): ApiResult<ResponseVerifyPhoneNumber> {
        return networkApi.postVerifyPhoneNumber(model)
    }

    override suspend fun postVerifyOTPCode(model: PostVerifyOTPCode): ApiResult<ResponseVerifyCode> {
        return networkApi.postVerifyOTPCode(model)
    }

    override suspend fun postLoginByUserNameAndPassword(model: PostLoginByUserName): ApiResult<ResponseVerifyUserName> {
        return networkApi.postLoginByUserNameAndPassword(model)
    }

    override suspend fun postSignUpUser(model: PostSignUpUser): ApiResult<ResponseVerifyPhoneNumber> {
        return networkApi.postSignUpUser(model)
    }

    /**
     * Refresh is forwarded like the other calls, and this class keeps no token state between
     * calls.
     */
    override suspend fun postRefreshUserToken(model: RefreshTokenRequest): ApiResult<ResponseRefreshToken> {
        return networkApi.postRefreshUserToken(model)
    }

    /**
     * This override comes last here but before refresh in the interface, and the order of
     * overrides has no effect.
     */
    override suspend fun putChangePersonToTechnicalManager(model: ChangePersonToTechnicalManager): ApiResult<Unit> {
        return networkApi.putChangePersonToTechnicalManager(model)
    }
}
