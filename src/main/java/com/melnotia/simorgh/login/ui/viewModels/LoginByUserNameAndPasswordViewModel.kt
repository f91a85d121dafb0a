/*
 * Drives a username-and-password login screen, keeping field text and error ids in
 * SavedStateHandle so they survive process recreation, and sending one-shot focus and keyboard
 * instructions through a Channel. onContinueClick validates both fields, then either writes the
 * errors back or clears focus and calls loginUser. loginUser posts the credentials, stores the
 * returned tokens and marks the user logged in only if the account is a technical manager;
 * otherwise it shows the change-person dialog and reports an error. The focused field is also
 * persisted, so init can restore focus and reopen the keyboard.
 */
package com.melnotia.simorgh.login.ui.viewModels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.PostLoginByUserName
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.repository.LoginNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.ResponseVerifyUserName
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.utils.inputValidation.FocusedTextFieldKey
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent
import com.melnotia.simorgh.core.ui.utils.inputValidation.UserNameInputErrors
import com.melnotia.simorgh.core.ui.utils.inputValidation.UserNameInputValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@HiltViewModel
class LoginByUserNameAndPasswordViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val driverLoginNetworkRepository: LoginNetworkRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    /**
     * Starts true, so the dialog stays hidden until a login succeeds for an account that is not a
     * technical manager.
     */
    private val _hiddenChangePersonToTechnicalManagerDialog: MutableStateFlow<Boolean> =
        MutableStateFlow(true)
    val hiddenChangePersonToTechnicalManagerDialog = _hiddenChangePersonToTechnicalManagerDialog.asStateFlow()

    private val _responseLoginByUserNameAndPassword = MutableStateFlow<ApiResult<ResponseVerifyUserName>>(ApiResult.None)
    var responseLoginByUserNameAndPassword: StateFlow<ApiResult<ResponseVerifyUserName>> =
        _responseLoginByUserNameAndPassword.asStateFlow()

    /**
     * Reads the "USER_NAME" key; the handlers change it by writing that key, and this flow then
     * emits the new value.
     */
    var userName: StateFlow<InputWrapper> = savedStateHandle.getStateFlow("USER_NAME", InputWrapper())

    val userPassword: StateFlow<InputWrapper> = savedStateHandle.getStateFlow("PASSWORD", InputWrapper())

    /**
     * Defaults to USER_NAME, so a fresh screen focuses the username field; the setter saves every
     * change under the same key.
     */
    private var focusedTextField: FocusedTextFieldKey =
        savedStateHandle.get<FocusedTextFieldKey>("focusedTextField") ?: FocusedTextFieldKey.USER_NAME
        set(value) {
            field = value
            savedStateHandle["focusedTextField"] = value
        }


    /**
     * receiveAsFlow hands each event to a single collector, and send suspends until a collector
     * takes it.
     */
    private val _events = Channel<ScreenEvent>()
    val events = _events.receiveAsFlow()

    /**
     * NONE means focus was cleared or the form was submitted, so no field is refocused after
     * recreation.
     */
    init {
        if (focusedTextField != FocusedTextFieldKey.NONE) {
            focusOnLastSelectedTextField()
        }
    }

    fun changeHiddenChangePersonToTechnicalManagerDialog(state: Boolean){
        viewModelScope.launch {
            _hiddenChangePersonToTechnicalManagerDialog.emit(state)
        }
    }

    private fun loginUser() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is emitted before the network call so the screen can show progress while it
            // runs.
            _responseLoginByUserNameAndPassword.emit(ApiResult.Loading)
            val postBody = PostLoginByUserName(
                userName = userName.value.inputString,
                password = userPassword.value.inputString
            )
            val response = driverLoginNetworkRepository.postLoginByUserNameAndPassword(postBody)
            when (response) {
                is ApiResult.Error -> {
                    // The global handler deals with the failure details; this screen's state only
                    // gets a bare Error.
                    errorHandler.handleError(response)
                    _responseLoginByUserNameAndPassword.emit(ApiResult.Error())
                }

                ApiResult.Loading -> {}
                ApiResult.None -> {}
                is ApiResult.Success -> {
                    val data = response.data
                    // Tokens are stored before the role check, with the typed username and no
                    // phone number.
                    accessTokenRepository.setAccessToken(
                        accessToken = data.accessToken,
                        refreshToken = data.refreshToken,
                        expiresIn = data.expiresIn,
                        username = userName.value.inputString,
                        phoneNumber = null
                    )
                    // The role check runs only after a fixed one-second pause following token
                    // storage.
                    delay(1000.milliseconds)
                    // For a non-technical-manager, setUserIsLogin is never called, the dialog is
                    // revealed and Error is emitted so the screen does not move on.
                    if (!accessTokenRepository.isTechnicalManager()) {
                        changeHiddenChangePersonToTechnicalManagerDialog(false)
                        _responseLoginByUserNameAndPassword.emit(ApiResult.Error())
                        return@launch
                    }
                    accessTokenRepository.setUserIsLogin(true)
                    // Success is forwarded only after the logged-in flag is set, so observers
                    // reacting to Success see a logged-in user.
                    _responseLoginByUserNameAndPassword.emit(response)
                }

            }
        }
    }

    fun onUserNameEntered(input: String) {
        // Typing clears any earlier error on this field while keeping the rest of the wrapper.
        savedStateHandle["USER_NAME"] = userName.value.copy(
            inputString = input,
            errorId = null
        )
    }

    fun onUserPasswordEntered(input: String) {
        savedStateHandle["PASSWORD"] = userPassword.value.copy(
            inputString = input,
            errorId = null
        )
    }

    fun onTextFieldFocusChanged(key: FocusedTextFieldKey, isFocused: Boolean) {
        // Losing focus records NONE whichever key lost it.
        focusedTextField = if (isFocused) key else FocusedTextFieldKey.NONE
    }

    fun onUserNameImeActionClick() {
        // trySend does not suspend, so this can be called outside a coroutine.
        _events.trySend(ScreenEvent.MoveFocus())
    }

    fun onContinueClick() {
        viewModelScope.launch(Dispatchers.Default) {
            // If either field fails, both error ids are written, including null for a valid field,
            // which clears its stale error.
            getInputErrorsOrNull()?.let { inputErrors ->
                displayInputErrors(inputErrors)
                return@launch
            }
            clearFocusAndHideKeyboard()
            _events.send(ScreenEvent.ClearFocus)
            // loginUser starts its own IO coroutine, so this coroutine ends right after the call.
            loginUser()

        }
    }

    /**
     * Returns null only when both checks pass; an empty name with a valid password gives a name
     * error id and a null password error id.
     */
    private fun getInputErrorsOrNull(): UserNameInputErrors? {

        val userNameErrorId =
            UserNameInputValidator.getUserNameErrorIdOrNull(userName.value.inputString)
        val userPasswordErrorId = UserNameInputValidator.getUserPasswordErrorIdOrNull(userPassword.value.inputString)

        if (userNameErrorId == null && userPasswordErrorId == null) {
            return null
        }

        return UserNameInputErrors(
            userNameErrorId = userNameErrorId,
            userPasswordErrorId = userPasswordErrorId
        )
    }

    private fun displayInputErrors(inputErrors: UserNameInputErrors) {
        savedStateHandle["USER_NAME"] = userName.value.copy(
            errorId = inputErrors.userNameErrorId
        )
        savedStateHandle["PASSWORD"] = userPassword.value.copy(
            errorId = inputErrors.userPasswordErrorId
        )
    }

    /**
     * Setting NONE also stops a recreated ViewModel from refocusing a field after submission.
     */
    private suspend fun clearFocusAndHideKeyboard() {
        _events.send(ScreenEvent.ClearFocus)
        _events.send(ScreenEvent.UpdateKeyboard(show = false))
        focusedTextField = FocusedTextFieldKey.NONE
    }

    private fun focusOnLastSelectedTextField() {
        viewModelScope.launch(Dispatchers.Default) {
            _events.send(ScreenEvent.RequestFocus(focusedTextField))
            // Focus is requested first, and the keyboard is shown 250 ms later.
            delay(250.milliseconds)
            _events.send(ScreenEvent.UpdateKeyboard(show = true))
        }
    }

}
