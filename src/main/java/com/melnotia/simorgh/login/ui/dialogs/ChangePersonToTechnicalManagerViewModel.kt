/*
 * Backs a dialog that takes a date of birth and sends it to turn the signed-in person into a
 * technical manager. A Jalali date is converted to a Gregorian yyyy-MM-dd string in
 * selectedDateOfBirth, while slash-separated Jalali text goes into SavedStateHandle. The request
 * reports Loading and then its result through a StateFlow. On success, a token refresh stores new
 * tokens and marks the user logged in.
 */
package com.melnotia.simorgh.login.ui.dialogs

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.ChangePersonToTechnicalManager
import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.repository.LoginNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.ResponseRefreshToken
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.huri.jcal.JalaliCalendar
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ChangePersonToTechnicalManagerViewModel @Inject constructor(
    @ApplicationContext val context: Context,

    private val accessTokenRepository: AccessTokenRepository,
    private val driverLoginNetworkRepository: LoginNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Follows the LOGIN_DATE_OF_BIRTH entry of SavedStateHandle, so the entered text survives
     * process recreation.
     */
    val dateOfBirth: StateFlow<InputWrapper> = savedStateHandle.getStateFlow(LOGIN_DATE_OF_BIRTH, InputWrapper())
    /**
     * This is the Gregorian value sent to the server, and it stays empty until setDateOfBirth
     * runs.
     */
    var selectedDateOfBirth: String = ""

    private val _clearUserData = MutableStateFlow(false)
    val clearUserData: StateFlow<Boolean> = _clearUserData.asStateFlow()

    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())

    val _responseChangePersonToTechnicalManager = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    var responseChangePersonToTechnicalManager = _responseChangePersonToTechnicalManager.asStateFlow()

    val _responseRefreshToken = MutableStateFlow<ApiResult<ResponseRefreshToken>>(ApiResult.None)
    var responseRefreshToken = _responseRefreshToken.asStateFlow()

    fun clearUserDataAndLogoutUser() {
        viewModelScope.launch {
            accessTokenRepository.clearAccessToken()
            // The token is cleared before this turns true. A second call emits nothing new,
            // because the value is already true.
            _clearUserData.emit(true)
        }
    }

    fun setUserIsLogin(isLogin: Boolean) {
        viewModelScope.launch {
            accessTokenRepository.setUserIsLogin(isLogin)
        }
    }

    /**
     * These hold the numeric parts of the last entered date, and are null until a date is entered
     * or when a part is passed as null.
     */
    var calendarInitDay: Int? = null
    var calendarInitMonth: Int? = null
    var calendarInitYear: Int? = null

    fun onDateOfBirthEntered(day: String? = null, month: String? = null, year: String? = null, isNull: Boolean = false) {
        // toInt throws on non-numeric text, which aborts the call before the saved-state write.
        calendarInitDay = day?.toInt()
        calendarInitMonth = month?.toInt()
        calendarInitYear = year?.toInt()
        // For example, day 5, month 12 and year 1370 give "1370/12/5", while isNull true gives
        // empty text.
        val dateAsPlainText = if (isNull.not()) "$year/$month/$day" else ""
        Timber.d("onDateOfBirthEntered $dateAsPlainText")

        // Writing to this key is what updates dateOfBirth, since getStateFlow follows it. The
        // second copy argument is passed as null.
        savedStateHandle[LOGIN_DATE_OF_BIRTH] = dateOfBirth.value.copy(dateAsPlainText, null)
    }

    fun setDateOfBirth(jalaliDate: JalaliCalendar) {
        val calendar = jalaliDate.toGregorian()
        calendar?.timeZone = TimeZone.getTimeZone("UTC")
        val dateAndTime = calendar?.toZonedDateTime()?.toLocalDateTime()
        // The calendar is moved to UTC and formatted as a LocalDateTime, so 21 March 1991 becomes
        // "1991-03-21".
        selectedDateOfBirth = dateAndTime?.format(dateFormatter).toString()
        // The Jalali parts are passed on, so the shown text stays Jalali while the request uses
        // the Gregorian string.
        onDateOfBirthEntered(jalaliDate.day.toString(), jalaliDate.month.toString(), jalaliDate.year.toString())
    }

    fun changePersonToTechnicalManager() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading replaces any earlier result, so the observer can show progress.
            _responseChangePersonToTechnicalManager.emit(ApiResult.Loading)
            val technicalManager = ChangePersonToTechnicalManager(
                selectedDateOfBirth
            )
            when (val changePersonToTechnicalManagerApiResult = driverLoginNetworkRepository.putChangePersonToTechnicalManager(technicalManager)) {
                is ApiResult.Error -> {
                    // The shared handler sees the error, and it is also emitted so the dialog
                    // observing this flow reacts to it.
                    errorHandler.handleError(changePersonToTechnicalManagerApiResult)
                    _responseChangePersonToTechnicalManager.emit(changePersonToTechnicalManagerApiResult)
                }
                ApiResult.Loading -> Unit
                is ApiResult.Success -> {
                    // callRefreshToken launches its own coroutine and returns at once, so Success
                    // is emitted before the refresh finishes. New tokens arrive through
                    // responseRefreshToken.
                    callRefreshToken()
                    _responseChangePersonToTechnicalManager.emit(changePersonToTechnicalManagerApiResult)
                }
                ApiResult.None -> Unit
            }
        }
    }

    fun callRefreshToken() {
        viewModelScope.launch(Dispatchers.IO) {
            val jwtToken = accessTokenRepository.getJwtAccessToken()
            val currentRefreshToken = accessTokenRepository.getRefreshToken()
            val refreshTokenRequest = RefreshTokenRequest(
                accessToken = jwtToken,
                refreshToken = currentRefreshToken
            )
            when (val responseRefreshTokenApiResult = driverLoginNetworkRepository.postRefreshUserToken(refreshTokenRequest)) {
                is ApiResult.Error -> {
                    errorHandler.handleError(responseRefreshTokenApiResult)
                    _responseRefreshToken.emit(responseRefreshTokenApiResult)
                }
                ApiResult.Loading -> Unit
                is ApiResult.Success -> {
                    val newAccessToken = responseRefreshTokenApiResult.data.accessToken
                    val newRefreshToken = responseRefreshTokenApiResult.data.refreshToken
                    val newTokenExp = responseRefreshTokenApiResult.data.expiresIn

                    // The tokens and expiry are saved before the user is marked logged in and
                    // before Success is emitted.
                    accessTokenRepository.setRefreshedAccessToken(newAccessToken, newRefreshToken, newTokenExp)
                    accessTokenRepository.setUserIsLogin(true)
                    _responseRefreshToken.emit(responseRefreshTokenApiResult)
                }
                ApiResult.None -> Unit
            }
        }
    }

}

/**
 * This key stores the entered date text in SavedStateHandle.
 */
const val LOGIN_DATE_OF_BIRTH = "LoginDateOfBirth"

const val LoginDateOfBirth = "LoginDateOfBirth"
