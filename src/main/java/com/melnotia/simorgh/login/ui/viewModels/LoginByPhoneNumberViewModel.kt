/*
 * Holds the phone-number login screen's state and asks the server to send a code to the number.
 * The typed number and its error id live in SavedStateHandle under PHONE_NUMBER. The focused field
 * is stored there too, and init asks for it to be focused again through the screenEvents channel.
 * onContinueClick validates the number first. It then clears focus, hides the keyboard and calls
 * verifyPhoneNumber. loginByPhoneNumberState moves from None to Loading and then to the
 * repository's ApiResult, and resetLoginState puts it back to None.
 */
package com.melnotia.simorgh.login.ui.viewModels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.PostOtpVerify
import com.melnotia.simorgh.core.network.repository.LoginNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyPhoneNumber
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.FocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputErrors
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputValidator
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginByPhoneNumberViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val loginNetworkRepository: LoginNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    /**
     * Starts at 0; only setImageLogoClickCount changes it, and this class only stores the value.
     */
    private val _imageLogoClickCount = MutableStateFlow(0)
    val imageLogoClickCount: StateFlow<Int> = _imageLogoClickCount.asStateFlow()

    /**
     * None until the first request; verifyPhoneNumber sets Loading and then the repository's
     * result, Error included.
     */
    private val _loginByPhoneNumberState =
        MutableStateFlow<ApiResult<ResponseVerifyPhoneNumber>>(ApiResult.None)
    val loginByPhoneNumberState: StateFlow<ApiResult<ResponseVerifyPhoneNumber>> =
        _loginByPhoneNumberState.asStateFlow()

    /**
     * Backed by SavedStateHandle: every write in this class goes through
     * savedStateHandle[PHONE_NUMBER], and this flow then emits the new wrapper.
     */
    val phoneNumberInputWrapper: StateFlow<InputWrapper> =
        savedStateHandle.getStateFlow(PHONE_NUMBER, InputWrapper())

    /**
     * Restored from SavedStateHandle, falling back to NONE; the setter mirrors each assignment
     * back to the handle, so a recreated view model can ask for the same field's focus in init.
     */
    private var focusedTextField: FocusedTextFieldKey =
        savedStateHandle.get<FocusedTextFieldKey>("focusedTextField") ?: FocusedTextFieldKey.NONE
        set(value) {
            field = value
            savedStateHandle["focusedTextField"] = value
        }

    /**
     * A Channel() with no capacity is a rendezvous channel, so send suspends until a collector
     * takes the event; receiveAsFlow hands each event to one collector only.
     */
    private val _screenEvents = Channel<ScreenEvent>()
    val screenEvents: Flow<ScreenEvent> = _screenEvents.receiveAsFlow()

    init {
        // After recreation, a saved focused field is replayed as a RequestFocus event.
        if (focusedTextField != FocusedTextFieldKey.NONE) {
            onImeAction(ScreenEvent.RequestFocus(focusedTextField))
        }
    }

    fun setImageLogoClickCount(count: Int) {
        _imageLogoClickCount.value = count
    }

    /**
     * Typing clears any error shown for the number.
     */
    fun onPhoneNumberEntered(input: String) {
        // copy keeps the wrapper's other fields as they are and replaces only the text and error
        // id.
        savedStateHandle[PHONE_NUMBER] = phoneNumberInputWrapper.value.copy(inputString = input, errorId = null)
    }

    fun onTextFieldFocusChanged(key: FocusedTextFieldKey, isFocused: Boolean) {
        // Losing focus stores NONE, so only a field that still holds focus is restored after
        // recreation.
        focusedTextField = if (isFocused) key else FocusedTextFieldKey.NONE
    }

    fun onImeAction(screenEvent: ScreenEvent) {
        // Sent from a coroutine because send suspends until the screen collects the event.
        viewModelScope.launch(Dispatchers.Default) {
            _screenEvents.send(screenEvent)
        }
    }

    fun resetLoginState() {
        _loginByPhoneNumberState.value = ApiResult.None
    }

    /**
     * Validation runs first; an invalid number shows its error and sends nothing.
     */
    fun onContinueClick() {
        // Runs off the main thread; the number is read from the saved-state flow at the moment of
        // the click.
        viewModelScope.launch(Dispatchers.Default) {
            val phoneNumberErrorId =
                InputValidator.getPhoneNumberErrorIdOrNull(phoneNumberInputWrapper.value.inputString)
            // A non-null id means the number is invalid: it is stored on the wrapper and the
            // launch returns, so no request is made.
            if (phoneNumberErrorId != null) {
                displayInputErrors(InputErrors(phoneNumberErrorId))
                return@launch
            }
            // Suspends until the screen has taken both events, and only then starts the request.
            clearFocusAndHideKeyboard()
            verifyPhoneNumber()
        }
    }

    private fun verifyPhoneNumber() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is emitted before the call, and the final value is the repository's
            // ApiResult, success or error.
            _loginByPhoneNumberState.emit(ApiResult.Loading)
            val response = loginNetworkRepository.postVerifyPhoneNumber(
                PostOtpVerify(phoneNumberInputWrapper.value.inputString)
            )
            if (response is ApiResult.Error) {
                // Errors go to the shared handler and are still emitted afterwards, replacing
                // Loading.
                errorHandler.handleError(response)
            }
            _loginByPhoneNumberState.emit(response)
        }
    }

    private fun displayInputErrors(inputErrors: InputErrors) {
        // Keeps the typed text and sets only the error id.
        savedStateHandle[PHONE_NUMBER] = phoneNumberInputWrapper.value.copy(errorId = inputErrors.phoneNumberErrorId)
    }

    private suspend fun clearFocusAndHideKeyboard() {
        // ClearFocus goes out before UpdateKeyboard; focusedTextField is reset afterwards, so a
        // recreation does not request focus again.
        _screenEvents.send(ScreenEvent.ClearFocus)
        _screenEvents.send(ScreenEvent.UpdateKeyboard(show = false))
        focusedTextField = FocusedTextFieldKey.NONE
    }

    private companion object {
        /**
         * Key of the phone-number wrapper in SavedStateHandle.
         */
        const val PHONE_NUMBER = "PHONE_NUMBER"
    }
}
