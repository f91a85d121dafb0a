/*
 * Forwards each login and sign-up request to the injected NetworkLoginHelper unchanged, one
 * suspend method per call, and keeps no state between calls. No method declares a return type.
 * Each result type is inferred from the helper, so it changes whenever the helper's signature
 * does.
 */
package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.network.postModel.ChangePersonToTechnicalManager
import com.melnotia.simorgh.core.network.postModel.PostLoginByUserName
import com.melnotia.simorgh.core.network.postModel.PostOtpVerify
import com.melnotia.simorgh.core.network.postModel.PostSignUpUser
import com.melnotia.simorgh.core.network.postModel.PostVerifyOTPCode
import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.retrofit.api.login.NetworkLoginHelper
import javax.inject.Inject

/**
 * Pass-through to NetworkLoginHelper.
 */
class LoginNetworkRepository @Inject constructor(
    private val loginHelper: NetworkLoginHelper
) {
    suspend fun postVerifyPhoneNumber(model: PostOtpVerify) =
        loginHelper.postVerifyPhoneNumber(model)

    suspend fun postVerifyOTPCode(model: PostVerifyOTPCode) =
        loginHelper.postVerifyOTPCode(model)

    suspend fun postLoginByUserNameAndPassword(model: PostLoginByUserName) =
        loginHelper.postLoginByUserNameAndPassword(model)

    suspend fun postSignUpUser(model: PostSignUpUser) =
        loginHelper.postSignUpUser(model)

    suspend fun putChangePersonToTechnicalManager(model: ChangePersonToTechnicalManager) =
        loginHelper.putChangePersonToTechnicalManager(model)

    /**
     * Takes the same RefreshTokenRequest body as RefreshTokenNetworkRepository, but sends it
     * through NetworkLoginHelper instead of the refresh helper.
     */
    suspend fun postRefreshUserToken(model: RefreshTokenRequest) =
        loginHelper.postRefreshUserToken(model)
}
