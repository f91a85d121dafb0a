/*
 * Turns a phone-verification ApiResult into progress-flag changes and, on success, into navigation
 * to OTP verification. Every state except None flips visibleProgress instead of setting it, so
 * Loading followed by a single Error or Success shows the progress and then hides it.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.runtime.MutableState
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyPhoneNumber
import com.melnotia.simorgh.core.network.retrofit.ApiResult

private suspend fun verifyPhoneResult(
    result: ApiResult<ResponseVerifyPhoneNumber>,
    navigateToOtpVerificationScreen: (phoneNumber: String, token: String, remainingTimeInSeconds: Int) -> Unit,
    phoneNumber: String,
    visibleProgress: MutableState<Boolean>,
) {
    when (result) {
        ApiResult.None -> {}
        is ApiResult.Error -> {
            visibleProgress.value = !visibleProgress.value
        }

        ApiResult.Loading -> {
            visibleProgress.value = !visibleProgress.value
        }

        is ApiResult.Success -> {
            visibleProgress.value = !visibleProgress.value
            navigateToOtpVerificationScreen(
                phoneNumber,
                result.data?.token!!,
                result.data?.remainingTimeInSeconds!!
            )
        }
    }
}
