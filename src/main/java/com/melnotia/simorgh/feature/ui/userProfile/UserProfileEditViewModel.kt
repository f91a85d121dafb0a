/*
 * Backs the profile edit screen. It loads the profile details and picture from the repository into
 * StateFlows of ApiResult. It keeps the four text inputs in SavedStateHandle so they survive
 * process recreation. The screen reports keystrokes through the on…Entered methods. onImeAction
 * either passes an event back to the screen through a channel, or, for ClearFocus, validates all
 * inputs. If they are valid, it clears focus, hides the keyboard and posts the update; if not, it
 * writes error ids into the inputs and refocuses the last field. A save needs setDateOfBirth to
 * have been called first.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnotia.simorgh.core.network.postModel.PostProfileUser
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseProfileUpdate
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ProfileEditFocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.ProfileEditInputErrors
import com.melnotia.simorgh.core.ui.utils.inputValidation.ProfileInputValidator
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.core.utils.extentionFunctions.removeBase64Tag

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import ir.huri.jcal.JalaliCalendar

import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import timber.log.Timber

/**
 * Keys in SavedStateHandle; each StateFlow below reads the same key that its on…Entered method and
 * displayInputErrors write, so the two must stay identical.
 */
const val ProfileFirstName = "ProfileFirstName"
const val ProfileLastName = "ProfileLastName"
const val ProfileDateOfBirth = "ProfileDateOfBirth"
const val ProfilePhoneNumber = "ProfilePhoneNumber"

@HiltViewModel
class UserProfileEditViewModel @Inject constructor(
    private val profileNetworkRepository: ProfileNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
    @ApplicationContext val context: Context,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds None until a refresh, then Loading, then the repository result; an Error is reported
     * to the global handler and is also emitted.
     */
    private val _userProfileState = MutableStateFlow<ApiResult<ResponseUserProfile>>(ApiResult.None)
    var userProfileState = _userProfileState.asStateFlow()

    /**
     * Moves from Loading to Success with the decoded bitmap, or to an Error from the request or
     * from decoding.
     */
    private val _userProfileImageState = MutableStateFlow<ApiResult<Bitmap>>(ApiResult.None)
    var userProfileImageState = _userProfileImageState.asStateFlow()

    /**
     * getStateFlow emits whenever savedStateHandle[key] is assigned, so inputs change only by
     * writing a copied InputWrapper back under the key.
     */
    var phoneNumber: StateFlow<InputWrapper> =
        savedStateHandle.getStateFlow(key = ProfilePhoneNumber, initialValue = InputWrapper())
    var firstName: StateFlow<InputWrapper> =
        savedStateHandle.getStateFlow(key = ProfileFirstName, initialValue = InputWrapper())
    val lastName: StateFlow<InputWrapper> =
        savedStateHandle.getStateFlow(key = ProfileLastName, initialValue = InputWrapper())

    //    Holds the date of birth as year/month/day
    val dateOfBirth: StateFlow<InputWrapper> =
        savedStateHandle.getStateFlow(key = ProfileDateOfBirth, initialValue = InputWrapper())

    /**
     * Restored from saved state so that after recreation a failed save refocuses the field the
     * user last had; it falls back to FIRST_NAME.
     */
    private var focusedTextField: ProfileEditFocusedTextFieldKey =
        savedStateHandle.get<ProfileEditFocusedTextFieldKey>("focusedTextField")
            ?: ProfileEditFocusedTextFieldKey.FIRST_NAME

    /**
     * A default Channel is rendezvous: send suspends until the screen collects, and each event
     * reaches one collector once, in send order.
     */
    private val _screenEvents = Channel<ScreenEvent>()
    val screenEvents = _screenEvents.receiveAsFlow()

    /**
     * Last day, month and year given to onDateOfBirthEntered, parsed to Int; they are null when
     * that part was not given.
     */
    var calendarInitDay: Int? = null
    var calendarInitMonth: Int? = null
    var calendarInitYear: Int? = null
    /**
     * Renders a date as a four-digit year, a two-digit month and a two-digit day separated by
     * hyphens.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
    /**
     * Gregorian date sent on save; only setDateOfBirth sets it, so onDateOfBirthEntered alone
     * leaves it unchanged.
     */
    var selectedDateOfBirth: String? = null

    private val _responseSaveProfile =
        MutableStateFlow<ApiResult<ResponseProfileUpdate>>(ApiResult.None)
    var responseSaveProfile = _responseSaveProfile.asStateFlow()

    /**
     * Starts loading at once on creation, without the optional delay.
     */
    init {
        refreshData()
    }

    /**
     * Launches its own coroutine and returns immediately, before the request finishes.
     */
    private fun userProfileDetails() {
        viewModelScope.launch {
            _userProfileState.emit(ApiResult.Loading)
            val profileDetailsResponse = profileNetworkRepository.getUserProfileDetails()
            if (profileDetailsResponse is ApiResult.Error) {
                errorHandler.handleError(profileDetailsResponse)
            }
            _userProfileState.emit(profileDetailsResponse)
        }
    }

    /**
     * Success is emitted by decodeBase64ProfileImage and Error here; any other result leaves the
     * state at Loading.
     */
    private fun userProfileImage() {
        viewModelScope.launch {
            _userProfileImageState.emit(ApiResult.Loading)
            val result = profileNetworkRepository.getUserProfilePicture()
            if (result is ApiResult.Success) {
                decodeBase64ProfileImage(result.data)
            }
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                _userProfileImageState.emit(result)
            }
        }
    }

    //    Receives response of image data and decodes it
    private suspend fun decodeBase64ProfileImage(base64String: String?) {
        // Null or blank data becomes an error without calling the decoder.
        if (base64String.isNullOrBlank()) {
            _userProfileImageState.emit(ApiResult.Error(message = "Invalid or empty image data"))
            return
        }
        val imageBitmap: Bitmap? =
            removeBase64Tag(base64String)
        if (imageBitmap != null) {
            _userProfileImageState.emit(ApiResult.Success(imageBitmap))
        } else {
            _userProfileImageState.emit(ApiResult.Error(message = "Failed to decode image"))
        }
    }

    /**
     * Updates the field and its saved copy together, so a recreated view model restores the latest
     * focus.
     */
    private fun setFocusedTextField(value: ProfileEditFocusedTextFieldKey) {
        focusedTextField = value
        savedStateHandle["focusedTextField"] = value
    }

    fun onFirstNameEntered(input: String) {
        Timber.d("onFirstNameEntered $input")
        // Each keystroke replaces the text and clears any earlier error, so an error disappears as
        // soon as the user edits the field.
        savedStateHandle[ProfileFirstName] = firstName.value.copy(inputString = input, errorId = null)
    }

    fun onLastNameEntered(input: String) {
        Timber.d("onLastNameEntered $input")
        savedStateHandle[ProfileLastName] = lastName.value.copy(inputString = input, errorId = null)
    }

    fun onDateOfBirthEntered(
        day: String? = null,
        month: String? = null,
        year: String? = null,
        isNull: Boolean = false
    ) {
        // toInt throws NumberFormatException on non-numeric text; null arguments stay null.
        calendarInitDay = day?.toInt()
        calendarInitMonth = month?.toInt()
        calendarInitYear = year?.toInt()
        // Parts are joined without padding, for example year 1370, month 5 and day 9 give
        // "1370/5/9"; isNull stores an empty string and ignores the parts.
        val date: String = if (isNull) "" else "$year/$month/$day"
        Timber.d("onDateOfBirthEntered $date")
        savedStateHandle[ProfileDateOfBirth] =
            dateOfBirth.value.copy(inputString = date, errorId = null)
    }

    fun onPhoneNumberEntered(input: String) {
        Timber.d("onPhoneNumberEntered $input")
        savedStateHandle[ProfilePhoneNumber] =
            phoneNumber.value.copy(inputString = input, errorId = null)
    }

    fun onTextFieldFocusChanged(key: ProfileEditFocusedTextFieldKey, isFocused: Boolean) {
        // Losing focus records NONE, so a refocus after a failed save does nothing when no field
        // had focus.
        setFocusedTextField(if (isFocused) key else ProfileEditFocusedTextFieldKey.NONE)
    }

    fun onImeAction(screenEvent: ScreenEvent) {
        // Only the save button (ClearFocus) saves; other events go back to the screen.
        if (screenEvent !is ScreenEvent.ClearFocus) {
            viewModelScope.launch { _screenEvents.send(screenEvent) }
            return
        }
        // Validation runs on the Default dispatcher.
        viewModelScope.launch(Dispatchers.Default) {
            // Saves the profile when all inputs are valid, otherwise shows the errors
            when (val inputErrors = getInputErrorsOrNull()) {
                null -> {
                    // Sent before the request so the keyboard goes away while the save is in
                    // flight.
                    clearFocusAndHideKeyboard()
                    postSaveProfileUser()
                }
                else -> {
                    // Errors are written before the refocus, so the focused field already shows
                    // its error.
                    displayInputErrors(inputErrors)
                    focusOnLastSelectedTextField()
                }
            }
        }
    }

    private fun getInputErrorsOrNull(): ProfileEditInputErrors? {
        // All four validators always run, so every invalid field gets its error at once; the
        // result is null only when all four pass.
        val phoneNumberErrorId = ProfileInputValidator.getPhoneNumberErrorIdOrNull(
            phoneNumber.value.inputString
        )
        val firstNameErrorId =
            ProfileInputValidator.getFirstNameErrorIdOrNull(firstName.value.inputString)
        val lastNameErrorId =
            ProfileInputValidator.getLastNameErrorIdOrNull(lastName.value.inputString)
        val dateOfBirthErrorId =
            ProfileInputValidator.getDateOfBirthErrorIdOrNull(dateOfBirth.value.inputString)

        return if (phoneNumberErrorId != null || firstNameErrorId != null || lastNameErrorId != null || dateOfBirthErrorId != null) {
            ProfileEditInputErrors(
                phoneNumberErrorId,
                firstNameErrorId,
                lastNameErrorId,
                dateOfBirthErrorId,
            )
        } else null
    }

    private fun displayInputErrors(inputErrors: ProfileEditInputErrors) {
        // Writes an error id for each field, null for valid ones, which also clears stale errors
        // from an earlier failed save while keeping the text.
        savedStateHandle[ProfilePhoneNumber] =
            phoneNumber.value.copy(
                inputString = phoneNumber.value.inputString,
                errorId = inputErrors.phoneNumberErrorId
            )

        savedStateHandle[ProfileFirstName] =
            firstName.value.copy(
                inputString = firstName.value.inputString,
                errorId = inputErrors.firstNameErrorId
            )

        savedStateHandle[ProfileLastName] =
            lastName.value.copy(
                inputString = lastName.value.inputString,
                errorId = inputErrors.lastNameErrorId
            )

        savedStateHandle[ProfileDateOfBirth] =
            dateOfBirth.value.copy(
                inputString = dateOfBirth.value.inputString,
                errorId = inputErrors.dateOfBirthErrorId
            )

    }

    /**
     * Each send suspends until the screen collects it, so the focus key is reset only after the
     * screen has received both events.
     */
    private suspend fun clearFocusAndHideKeyboard() {
        _screenEvents.send(ScreenEvent.ClearFocus)
        _screenEvents.send(ScreenEvent.UpdateKeyboard(false))
        setFocusedTextField(ProfileEditFocusedTextFieldKey.NONE)
    }

    private fun focusOnLastSelectedTextField() {
        // Launched separately so onImeAction does not wait; the keyboard request follows the focus
        // request by 250 ms, and it is still sent when the key is NONE.
        viewModelScope.launch(Dispatchers.Default) {
            _screenEvents.send(
                ScreenEvent.ProfileEditRequestFocus(
                    textFieldKey = focusedTextField
                )
            )
            delay(250)
            _screenEvents.send(ScreenEvent.UpdateKeyboard(true))
        }
    }

    fun setDateOfBirth(jalaliDate: JalaliCalendar) {
        val gregorianCalendar = jalaliDate.toGregorian()
        // toZonedDateTime uses the zone set here, so the formatted local date is read in UTC
        // rather than the device zone.
        gregorianCalendar?.timeZone = TimeZone.getTimeZone("UTC")
        val zonedDateTime = gregorianCalendar?.toZonedDateTime()
        val localDateTime = zonedDateTime?.toLocalDateTime()
        // If toGregorian returns null, the whole chain yields null and selectedDateOfBirth is
        // cleared.
        selectedDateOfBirth = localDateTime?.format(dateFormatter)

        val day = jalaliDate.day.toString()
        val month = jalaliDate.month.toString()
        val year = jalaliDate.year.toString()

        // The input field shows the Jalali parts, while selectedDateOfBirth keeps the Gregorian
        // form for the request.
        onDateOfBirthEntered(day, month, year, isNull = false)

    }

    private fun postSaveProfileUser() {
        viewModelScope.launch(Dispatchers.IO) {
            _responseSaveProfile.emit(ApiResult.Loading)
            Timber.d("selectedDateOfBirth $selectedDateOfBirth")
            // The names and phone number are sent as typed; selectedDateOfBirth must have been set
            // by setDateOfBirth, since the !! throws when it is null.
            val postUser = PostProfileUser(
                phoneNumber = phoneNumber.value.inputString,
                dateOfBirth = selectedDateOfBirth!!,
                firstName = firstName.value.inputString,
                lastName = lastName.value.inputString
            )
            val profileEditResponse = profileNetworkRepository.postProfileUpdate(postUser)
            if (profileEditResponse is ApiResult.Error) {
                errorHandler.handleError(profileEditResponse)
            }
            _responseSaveProfile.emit(profileEditResponse)
        }
    }

    /**
     * needThreadDelay waits 2000 ms first. Each helper launches its own coroutine and returns at
     * once, so each await completes as soon as its load starts, not when it ends, and the two
     * requests run concurrently.
     */
    fun refreshData(needThreadDelay: Boolean = false) {
        viewModelScope.launch {
            if (needThreadDelay) {
                delay(2000)
            }
            val profileDetailsDef = async(Dispatchers.IO) {
                userProfileDetails()
            }
            profileDetailsDef.await()
            val profileImageDef = async(Dispatchers.IO) {
                userProfileImage()
            }
            profileImageDef.await()
        }
    }

}
