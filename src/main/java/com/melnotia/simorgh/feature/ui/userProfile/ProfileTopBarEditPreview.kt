/*
 * Renders the profile edit top bar inside the app theme for Android Studio's Compose preview, and
 * declares private helpers that each return the current value held by a Compose State of an input
 * wrapper, API result, bitmap result or flag. The preview takes no arguments, so ProfileTopBarEdit
 * is drawn with whatever defaults its parameters supply.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper

@Composable
@Preview
fun ProfileTopBarEditPreview() {
    val toolbarProgress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        toolbarProgress.animateTo(
            targetValue = 1f, animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1_000, delayMillis = 1_000, easing = LinearEasing)
            )
        )
    }
    // The three positional flags go to SimorghTheme unchanged, and ProfileTopBarEdit is composed
    // as its content, so it draws with that theme.
    SimorghTheme(false, false, true) {
        ProfileTopBarEdit()
    }
}

/**
 * Reading value returns the state's current snapshot; when called during composition, Compose
 * records the read so a later change recomposes the caller. Each getter below follows the same
 * pattern.
 */
private fun getUserFullNameInput(state: State<InputWrapper>): InputWrapper {
    return state.value
}

private fun getPhoneNumberInput(state: State<InputWrapper>): InputWrapper {
    return state.value
}

private fun getProfileResult(state: State<ApiResult<ResponseUserProfile>>): ApiResult<ResponseUserProfile> {
    return state.value
}

private fun getShowDialog(state: State<Boolean>): Boolean {
    return state.value
}

private fun getAvatar(state: State<ApiResult<Bitmap>>): ApiResult<Bitmap> {
    return state.value
}

private fun getEmailInput(state: State<InputWrapper>): InputWrapper {
    return state.value
}

private fun getNationalCodeInput(state: State<InputWrapper>): InputWrapper {
    return state.value
}
