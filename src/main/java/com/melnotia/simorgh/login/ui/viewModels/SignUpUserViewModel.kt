/*
 * Holds the sign-up form for a Hilt view model and keeps each field's InputWrapper in
 * SavedStateHandle, so typed text, error ids and focus survive process death. UI callbacks write
 * new wrappers into the handle, and the exposed StateFlows re-emit them. onContinueClick runs
 * every field through SignUpInputValidator, then either writes the error ids back or clears focus
 * and posts the request, publishing the outcome on responseSignUp. Focus and keyboard commands
 * reach the screen through a Channel. signUpUser needs setPhoneNumber and setDateOfBirth to have
 * run first.
 */
package com.melnotia.simorgh.login.ui.viewModels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.PostSignUpUser
import com.melnotia.simorgh.core.network.repository.LoginNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyPhoneNumber
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.core.ui.utils.inputValidation.SignUpFocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.SignUpInputValidator
import com.melnotia.simorgh.core.ui.utils.inputValidation.SignUpUserInputErrors
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.huri.jcal.JalaliCalendar
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

@HiltViewModel
class SignUpUserViewModel@Inject constructor(
@ApplicationContext val context: Context,
private val savedStateHandle: SavedStateHandle,
private val loginNetworkRepository: LoginNetworkRepository,
private val errorHandler: GlobalErrorHandler): ViewModel() {
    /** Kept in SavedStateHandle with the shown date, so both survive process death together. */
    var selectedDateOfBirth: String? = savedStateHandle["selectedDateOfBirth"]
        set(value) {
            field = value
            savedStateHandle["selectedDateOfBirth"] = value
        }

    /**
     * Not kept in SavedStateHandle; reading it before setPhoneNumber throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: String

    /**
     * Starts at ApiResult.None, so collectors see no request until signUpUser emits Loading.
     */
    private val _responseSignUp = MutableStateFlow<ApiResult<ResponseVerifyPhoneNumber>>(ApiResult.None)
    var responseSignUp: StateFlow<ApiResult<ResponseVerifyPhoneNumber>> = _responseSignUp.asStateFlow()

    /**
     * getStateFlow re-emits whenever its key is assigned through savedStateHandle, which is how
     * the on*Entered and displayInputErrors methods update these flows.
     */
    var nationalId = savedStateHandle.getStateFlow("NationalCode", InputWrapper())
    var firstName = savedStateHandle.getStateFlow("FirstName", InputWrapper())
    val lastName = savedStateHandle.getStateFlow("LastName", InputWrapper())
    val dateOfBirth = savedStateHandle.getStateFlow("DateOfBirth", InputWrapper())
    /**
     * On first launch nothing is saved, so NATIONAL_CODE is used and init requests focus for that
     * field.
     */
    private var focusedTextField = savedStateHandle.get<SignUpFocusedTextFieldKey>("focusedTextField")
        ?: SignUpFocusedTextFieldKey.NATIONAL_CODE

    /**
     * A default Channel has no buffer, so each send suspends until the screen receives it;
     * receiveAsFlow hands each event to exactly one collector.
     */
    private val _screenEvents = Channel<ScreenEvent>()
    val screenEvents: Flow<ScreenEvent> = _screenEvents.receiveAsFlow()

    init {
        // NONE means no field was focused when state was last saved, so no focus or keyboard event
        // is sent.
        if (focusedTextField != SignUpFocusedTextFieldKey.NONE){
            focusOnLastSelectedTextField()
        }
    }

    internal fun signUpUser() {
        viewModelScope.launch(Dispatchers.IO){
            _responseSignUp.emit(ApiResult.Loading)
            // selectedDateOfBirth!! throws if setDateOfBirth never produced a value; the validated
            // dateOfBirth text is a separate field and is not sent.
            val signUpUser = PostSignUpUser(
                phoneNumber,
                nationalId.value.inputString,
                selectedDateOfBirth!!,
                firstName.value.inputString,
                lastName.value.inputString)

            val response = loginNetworkRepository.postSignUpUser(signUpUser)

            // The error goes to the global handler and is still emitted below, replacing Loading
            // in responseSignUp.
            if (response is ApiResult.Error) {
                errorHandler.handleError(response)
            }

            _responseSignUp.emit(response)
        }
    }

    private fun setFocusedTextField(value: SignUpFocusedTextFieldKey) {
        focusedTextField = value
        savedStateHandle["focusedTextField"] = value
    }

    // Named apart from the property's own JVM setter.
    @JvmName("setPhoneNumberOfSignUp")
    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun onNationalIdEntered(newInput: String) {
        // Clearing errorId on each edit removes a stale validation message as soon as the user
        // types.
        savedStateHandle["NationalCode"] = nationalId.value.copy(inputString = newInput, errorId = null)
    }
    fun onNameEntered(newInput: String) {
        savedStateHandle["FirstName"] = firstName.value.copy(inputString = newInput, errorId = null)
    }
    fun onLastNameEntered(newInput: String) {
        savedStateHandle["LastName"] = lastName.value.copy(inputString = newInput, errorId = null)
    }
    fun onDateOfBirthEntered(day: String? = null,
                             month: String? = null,
                             year: String? = null,
                             isNull: Boolean = false) {
        // toInt throws NumberFormatException on non-numeric text; omitted parts become null.
        calendarInitDay = day?.toInt()
        calendarInitMonth = month?.toInt()
        calendarInitYear = year?.toInt()
        // For year "1370", month "5", day "9" this gives "1370/5/9"; with isNull the placeholder
        // "----/--/--" is stored instead.
        val inputString = if (!isNull) "$year/$month/$day" else "----/--/--"
        Timber.d("onDateOfBirthEntered $inputString")
        savedStateHandle["DateOfBirth"] = dateOfBirth.value.copy(inputString = inputString, errorId = null)
    }
    var calendarInitDay: Int? = null
    var calendarInitMonth: Int? = null
    var calendarInitYear: Int? = null

    fun onTextFieldFocusChanged(focusedTextFieldKey: SignUpFocusedTextFieldKey, isFocused: Boolean) {
        // Losing focus records NONE, so after a restore no field is refocused.
        setFocusedTextField(if (isFocused) focusedTextFieldKey else SignUpFocusedTextFieldKey.NONE)
    }

    /**
     * Validation runs first; any input error is shown and nothing is sent.
     */
    fun onContinueClick() {
        // The validation step reads the current StateFlow values. When it finds errors, the
        // coroutine returns before signUpUser.
        viewModelScope.launch(Dispatchers.Default) {
            getInputErrorsOrNull()?.let { inputErrors ->
                displayInputErrors(inputErrors)
                return@launch
            }
            clearFocusAndHideKeyboard()
            signUpUser()
        }
    }

    fun onImeAction(screenEvent: ScreenEvent) {
        viewModelScope.launch(Dispatchers.Default) {
            _screenEvents.send(screenEvent)
        }
    }

    /**
     * Returns null only when all four validators return null. If only the last name fails, the
     * result carries that id and null for the other three.
     */
    internal fun getInputErrorsOrNull(): SignUpUserInputErrors? {
        // Get input errors.
        val nationalCodeErrorId = SignUpInputValidator.getNationalCodeErrorIdOrNull(nationalId.value.inputString)
        val firstNameErrorId = SignUpInputValidator.getFirstNameErrorIdOrNull(firstName.value.inputString)
        val lastNameErrorId = SignUpInputValidator.getLastNameErrorIdOrNull(lastName.value.inputString)
        val dateOfBirthErrorId = SignUpInputValidator.getDateOfBirthErrorIdOrNull(dateOfBirth.value.inputString)
        // Return input error data or null.
        if (nationalCodeErrorId != null || firstNameErrorId != null || lastNameErrorId != null || dateOfBirthErrorId != null)
            return SignUpUserInputErrors(
                nationalCodeErrorId, firstNameErrorId, lastNameErrorId, dateOfBirthErrorId
            )
        return null
    }

    internal fun displayInputErrors(inputErrors: SignUpUserInputErrors) {
        // All four fields are rewritten, so a field that is now valid gets a null errorId and
        // loses its earlier error.
        savedStateHandle["NationalCode"] = nationalId.value.copy(
            inputString = nationalId.value.inputString, errorId = inputErrors.nationalCodeErrorId)
        savedStateHandle["FirstName"] = firstName.value.copy(
            inputString = firstName.value.inputString, errorId = inputErrors.firstNameErrorId)
        savedStateHandle["LastName"] = lastName.value.copy(
            inputString = lastName.value.inputString, errorId = inputErrors.lastNameErrorId
        )
        savedStateHandle["DateOfBirth"] = dateOfBirth.value.copy(
            inputString = dateOfBirth.value.inputString, errorId = inputErrors.dateOfBirthErrorId
        )
    }

    internal suspend fun clearFocusAndHideKeyboard() {
        // Both sends suspend until the screen receives them, so the focus reset below runs after
        // the keyboard event has been taken.
        _screenEvents.send(ScreenEvent.ClearFocus)
        _screenEvents.send(ScreenEvent.UpdateKeyboard(false))
        // Reset / Clear focused text field.
        setFocusedTextField(SignUpFocusedTextFieldKey.NONE)
    }

    private fun focusOnLastSelectedTextField() {
        viewModelScope.launch(Dispatchers.Default) {
            _screenEvents.send(ScreenEvent.SignUpRequestFocus(focusedTextField))
            // The keyboard is shown 250 ms after the focus request instead of at the same moment.
            delay(250.milliseconds)
            _screenEvents.send(ScreenEvent.UpdateKeyboard(true))
        }
    }

    fun setDateOfBirth(jalaliDate: JalaliCalendar, dateFormatter: DateTimeFormatter) {
        // The Jalali date becomes a Gregorian calendar in UTC and is formatted with the caller's
        // formatter. If any step in the chain yields null, selectedDateOfBirth becomes null.
        selectedDateOfBirth = jalaliDate.toGregorian()?.apply { timeZone = TimeZone.getTimeZone("UTC") }
            ?.toZonedDateTime()?.toLocalDateTime()?.format(dateFormatter)
        // The shown field keeps the Jalali parts, while selectedDateOfBirth holds the Gregorian
        // string that is sent.
        onDateOfBirthEntered(jalaliDate.day.toString(), jalaliDate.month.toString(), jalaliDate.year.toString())
    }
}
