package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.core.network.mapModel.MapUserProfile
import com.melnotia.simorgh.core.network.mapModel.asEntity
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.ui.utils.inputValidation.ScreenEvent

/**
 * Tags passed through layoutId to tell the header apart from the edit form.
 */
enum class ProfileEditItem {
    HEADER, BODY
}

/*
 * Shows the error or loading state, or the profile header and the edit form
 * once the profile has loaded.
 */
@Composable
private fun ProfileEditScreen(
    uiState: ApiResult<ResponseUserProfile>,
    userProfileImageState: ApiResult<Bitmap>,
    onConfirmLogOut: () -> Unit,
    navigateProfileImageEditScreen: () -> Unit,
    onRefreshButtonPressed: () -> Unit,
    navigateUp: () -> Unit,
    visibleProgress: Boolean,
    onFirstNameTextFieldFocusChanged: (Boolean) -> Unit,
    onLastNameTextFieldFocusChanged: (Boolean) -> Unit,
    onPhoneNumberTextFieldFocusChanged: (Boolean) -> Unit,
    onImeAction: (ScreenEvent) -> Unit,
    phoneNumber: InputWrapper,
    phoneNumberFocusRequester: FocusRequester,
    firstName: InputWrapper,
    firstNameFocusRequester: FocusRequester,
    lastName: InputWrapper,
    lastNameFocusRequester: FocusRequester,
    dateOfBirth: InputWrapper,
    onFirstNameEntered: (String) -> Unit,
    onLastNameEntered: (String) -> Unit,
    onPhoneNumberEntered: (String) -> Unit,
    visibleDatePicker: (Boolean) -> Unit
) {

    // Error and Loading are separate states of one result, so at most one of these two blocks is
    // visible. Each animates in and out while the Success branch appears without animation.
    AnimatedVisibility(
        visible = uiState is ApiResult.Error,
        content = {
            ProfileErrorContent(
                onConfirmLogOut = onConfirmLogOut,
                onRefreshButtonPressed = onRefreshButtonPressed
            )
        }
    )


    AnimatedVisibility(
        visible = uiState is ApiResult.Loading,
        content = {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(Alignment.Center)
            )
            {
                // wrapContentSize centres the fixed 50dp indicator within the full-size box
                // instead of stretching it.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    )


    if (uiState is ApiResult.Success) {
        // Mapped once when this branch enters composition; a later Success with new data keeps the
        // first mapping until the branch leaves composition, e.g. through Loading or Error.
        val detail: MutableState<MapUserProfile> = remember {
            mutableStateOf(asEntity(uiState.data))
        }

        // Modifier order matters: the status bar inset is padded inside the scroll, so it scrolls
        // away with the content. The background comes after the padding, so the inset strip itself
        // is not painted.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .windowInsetsPadding(WindowInsets.statusBars)
                .background(MaterialTheme.colorScheme.background),

            ) {
            // The header needs a non-null person name; a mapped profile without one throws here
            // instead of rendering.
            ProfileTopBarEdit(
                detail.value.userPersonName!!,
                detail.value.userName,
                detail.value.lastLoginTime,
                detail.value.previousSuccessfulLoginTime,
                detail.value.technicalManagerCertificateExpirationDate,
                userProfileImageState,
                Modifier.layoutId(ProfileEditItem.HEADER),
                navigateProfileImageEditScreen,
                navigateUp
            )

            BodyContentEdit(
                modifier = Modifier
                    .layoutId(ProfileEditItem.BODY)
                    .fillMaxSize(),
                visibleProgress = visibleProgress,
                onFirstNameTextFieldFocusChanged = onFirstNameTextFieldFocusChanged,
                onLastNameTextFieldFocusChanged = onLastNameTextFieldFocusChanged,
                onPhoneNumberTextFieldFocusChanged = onPhoneNumberTextFieldFocusChanged,
                onImeAction = onImeAction,
                phoneNumber = phoneNumber,
                phoneNumberFocusRequester = phoneNumberFocusRequester,
                firstName = firstName,
                firstNameFocusRequester = firstNameFocusRequester,
                lastName = lastName,
                lastNameFocusRequester = lastNameFocusRequester,
                dateOfBirth = dateOfBirth,
                onPhoneNumberEntered = onPhoneNumberEntered,
                onFirstNameEntered = onFirstNameEntered,
                onLastNameEntered = onLastNameEntered,
                visibleDatePicker = visibleDatePicker
            )
        }
    }
}
