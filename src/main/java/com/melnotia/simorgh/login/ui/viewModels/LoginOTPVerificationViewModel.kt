/*
 * Verifies the one-time code for a phone number and asks for a new code when needed. The screen
 * fills phoneNumber, confirmToken and remainingTimeInSeconds. verifyOtpCode posts them with the
 * typed code and stores the returned tokens. It marks the user logged in only when the account is
 * a technical manager; otherwise it opens the change dialog and reports an error. resendVerifyCode
 * asks again for the same number and takes any new token and remaining time the server returns.
 * Each call reports through its own StateFlow: None, then Loading, then the answer.
 */
package com.melnotia.simorgh.login.ui.viewModels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.PostOtpVerify
import com.melnotia.simorgh.core.network.postModel.PostVerifyOTPCode
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.repository.LoginNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyCode
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyPhoneNumber
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginOTPVerificationViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val loginNetworkRepository: LoginNetworkRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    // Set by the screen from its route.
    var phoneNumber: String = ""
    /**
     * Sent back with the code; resendVerifyCode replaces it when the server returns a new one.
     */
    var confirmToken: String = ""
    /**
     * Updated only by resendVerifyCode from the server's reply; this class never counts it down.
     */
    var remainingTimeInSeconds: Int = 0

    /**
     * The typed code lives in SavedStateHandle under OTP_CODE; onOtpEntered writes it there and
     * this flow follows.
     */
    val otpCode: StateFlow<InputWrapper> = savedStateHandle.getStateFlow(OTP_CODE, InputWrapper())

    private val _responseVerifyOtpCode = MutableStateFlow<ApiResult<ResponseVerifyCode>>(ApiResult.None)
    val responseVerifyOtpCode: StateFlow<ApiResult<ResponseVerifyCode>> = _responseVerifyOtpCode.asStateFlow()

    private val _responseResendVerifyCode =
        MutableStateFlow<ApiResult<ResponseVerifyPhoneNumber>>(ApiResult.None)
    val responseResendVerifyCode: StateFlow<ApiResult<ResponseVerifyPhoneNumber>> =
        _responseResendVerifyCode.asStateFlow()

    // Starts hidden, as in LoginByUserNameAndPasswordViewModel.
    private val _hiddenChangePersonToTechnicalManagerDialog = MutableStateFlow(true)
    /**
     * true means hidden; passing false to changeHiddenChangePersonToTechnicalManagerDialog shows
     * the dialog.
     */
    val hiddenChangePersonToTechnicalManagerDialog: StateFlow<Boolean> =
        _hiddenChangePersonToTechnicalManagerDialog.asStateFlow()

    fun changeHiddenChangePersonToTechnicalManagerDialog(state: Boolean) {
        _hiddenChangePersonToTechnicalManagerDialog.value = state
    }

    fun onOtpEntered(input: String) {
        // Any error id is cleared whenever the code changes.
        savedStateHandle[OTP_CODE] = otpCode.value.copy(inputString = input, errorId = null)
    }

    fun verifyOtpCode() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading first; the when below replaces it in the Error and Success branches.
            _responseVerifyOtpCode.emit(ApiResult.Loading)
            val response = loginNetworkRepository.postVerifyOTPCode(
                PostVerifyOTPCode(
                    phoneNumber = phoneNumber,
                    confirmToken = confirmToken,
                    otpCode = otpCode.value.inputString
                )
            )
            when (response) {
                is ApiResult.Error -> {
                    // Handled globally first, then emitted as this call's result.
                    errorHandler.handleError(response)
                    _responseVerifyOtpCode.emit(response)
                }

                // A Loading or None reply from the repository emits nothing, so the state stays
                // Loading.
                ApiResult.Loading, ApiResult.None -> {}
                is ApiResult.Success -> {
                    val data = response.data
                    // Tokens and the phone number are stored on every success, even when the role
                    // check below then refuses the login; username is passed as null.
                    accessTokenRepository.setAccessToken(
                        accessToken = data.accessToken,
                        refreshToken = data.refreshToken,
                        expiresIn = data.expiresIn,
                        username = null,
                        phoneNumber = phoneNumber
                    )
                    // Only technical managers are logged in; anyone else gets the change sheet.
                    if (!accessTokenRepository.isTechnicalManager()) {
                        // Shows the dialog and replaces Loading with a bare ApiResult.Error();
                        // setUserIsLogin is skipped, so the stored flag is not set to logged in.
                        changeHiddenChangePersonToTechnicalManagerDialog(false)
                        _responseVerifyOtpCode.emit(ApiResult.Error())
                        return@launch
                    }
                    // The login flag is stored before success is emitted.
                    accessTokenRepository.setUserIsLogin(true)
                    _responseVerifyOtpCode.emit(response)
                }
            }
        }
    }

    fun resendVerifyCode() {
        viewModelScope.launch(Dispatchers.IO) {
            _responseResendVerifyCode.emit(ApiResult.Loading)
            // The same request the phone-number screen makes, sent with the number this screen
            // holds.
            val response = loginNetworkRepository.postVerifyPhoneNumber(PostOtpVerify(phoneNumber))
            if (response is ApiResult.Error) {
                errorHandler.handleError(response)
            }
            if (response is ApiResult.Success) {
                // A null field keeps the previous value; e.g. a reply with token null and
                // remainingTimeInSeconds 120 keeps confirmToken and sets the time to 120.
                confirmToken = response.data.token ?: confirmToken
                remainingTimeInSeconds = response.data.remainingTimeInSeconds ?: remainingTimeInSeconds
            }
            // Emitted after both fields are updated, so a collector that reads confirmToken on
            // Success sees the new one.
            _responseResendVerifyCode.emit(response)
        }
    }

    private companion object {
        /**
         * Key of the code wrapper in SavedStateHandle.
         */
        const val OTP_CODE = "OTP_CODE"
    }
}
