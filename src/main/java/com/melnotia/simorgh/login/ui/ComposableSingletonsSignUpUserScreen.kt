/*
 * Holds two composable lambdas for the sign-up screen. One renders SignUpScreen with sample filled
 * inputs, and the other renders a loading list for an animated-visibility slot.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper

@Suppress("Unused", "ktlint")
internal object ComposableSingletonsSignUpUserScreen {
    internal val previewContent: @Composable () -> Unit = @Composable {
        // Three separate FocusRequester instances are remembered, one per slot, so each keeps its
        // identity across recompositions. The leading null, the fixed string and the false flag
        // are constants, and the five trailing callbacks are no-ops.
        SignUpScreen(
            null,
            "09123456789",
            false,
            {},
            InputWrapper(inputString = "1234567890"),
            remember { FocusRequester() },
            InputWrapper(inputString = "علی"),
            remember { FocusRequester() },
            InputWrapper(inputString = "احمدی"),
            remember { FocusRequester() },
            InputWrapper(inputString = "1370/01/01"),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * The second size argument here is 22.dp, while the loading lambdas for the login and OTP
     * screens pass 0.dp in that position.
     */
    internal val loadingContent: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        LoadingStateList(
            0.dp,
            22.dp,
            false,
        )
    }
}
