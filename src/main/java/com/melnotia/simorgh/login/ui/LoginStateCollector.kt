/*
 * Turns the phone-number verification result into navigation and a loading flag for the phone
 * screen. Success sends the number typed into the field to sign-up or to OTP verification, clears
 * loading and resets the model's login state. Error and Loading only change isLoading, and None is
 * ignored. The number is read from the input wrapper state at the moment of emission, not when the
 * collector was created.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyPhoneNumber
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.login.ui.viewModels.LoginByPhoneNumberViewModel

import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(private val navigateToSignUpUserScreen: (String) -> Unit, private val navigateToOtpVerificationScreen: (String, String, Int) -> Unit, private val model: LoginByPhoneNumberViewModel, private val phoneNumberInputWrapper: State<InputWrapper>, private val isLoading: MutableState<Boolean>) : FlowCollector<ApiResult<ResponseVerifyPhoneNumber>> {
    override suspend fun emit(result: ApiResult<ResponseVerifyPhoneNumber>) {
        when (result) {
            is ApiResult.Success -> {
                // Null data counts as an existing user and goes to OTP verification.
                if (result.data?.isNewUser == true) {
                    // Only an explicit isNewUser of true leads to sign-up. The OTP branch below
                    // also gets the number as currently typed.
                    navigateToSignUpUserScreen(phoneNumberInputWrapper.value.inputString)
                } else {
                    // A missing token is passed as an empty string and a missing time as 0.
                    navigateToOtpVerificationScreen(
                        phoneNumberInputWrapper.value.inputString, result.data?.token ?: "", result.data?.remainingTimeInSeconds ?: 0
                    )
                }
                // Loading is cleared only after the navigation call, and only on Success is the
                // model's state reset.
                isLoading.value = false
                model.resetLoginState()
            }
            is ApiResult.Error -> {
                // An error only stops the spinner. There is no navigation and no model reset.
                isLoading.value = false
            }
            is ApiResult.Loading -> isLoading.value = true
            // None needs no action, because it carries no result to act on.
            ApiResult.None -> {
            }
        }
    }
}
