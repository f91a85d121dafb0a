/*
 * Holds two composable lambdas for the OTP verification screen. One renders OTPVerificationContent
 * with a sample number and fixed values, and the other renders a loading list for an
 * animated-visibility slot.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper

@Suppress("Unused", "ktlint")
internal object ComposableSingletonsOTPVerificationScreen {
    internal val previewContent: @Composable () -> Unit = @Composable {
        // The Boolean state is created with remember and mutableStateOf, so it survives
        // recomposition and can still be changed. The float and the false flag are fixed values,
        // and the four trailing callbacks do nothing.
        OTPVerificationContent(
            "09120000000",
            remember { mutableStateOf(false) },
            false,
            9.5f,
            InputWrapper(),
            {},
            {},
            {},
            {},
        )
    }

    internal val loadingContent: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        LoadingStateList(
            0.dp,
            0.dp,
            false,
        )
    }
}
