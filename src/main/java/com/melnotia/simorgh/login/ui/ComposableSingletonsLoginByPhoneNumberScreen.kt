/*
 * Holds two composable lambdas for the phone-number login screen as fields of one object, so each
 * lambda is created once and reused. One renders LoginScreen with placeholder input and the other
 * renders a loading list.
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
internal object ComposableSingletonsLoginByPhoneNumberScreen {
    internal val previewContent: @Composable () -> Unit = @Composable {
        // The FocusRequester is wrapped in remember, so it stays the same across recompositions.
        // The InputWrapper is empty, and every callback does nothing, so interacting with this
        // rendering changes no state.
        LoginScreen(
            remember { FocusRequester() },
            InputWrapper(),
            false,
            {},
            {},
            { _, _ -> },
            {},
            {},
        )
    }

    internal val loadingContent: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        LoadingStateList(0.dp, 0.dp, false)
    }
}
