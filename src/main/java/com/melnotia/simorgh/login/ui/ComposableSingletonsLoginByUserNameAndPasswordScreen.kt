/*
 * Holds two composable lambdas for the user-name and password login screen. One renders
 * LoginByUserNameScreen with sample filled inputs, and the other renders a loading list in an
 * AnimatedVisibility content scope.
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
internal object ComposableSingletonsLoginByUserNameAndPasswordScreen {
    internal val previewContent: @Composable () -> Unit = @Composable {
        // Each of the two InputWrapper fields is paired with its own remembered FocusRequester.
        // The null argument and the true flag are fixed values, and the single callback does
        // nothing.
        LoginByUserNameScreen(
            remember { FocusRequester() },
            null,
            InputWrapper(inputString = "@Cc123"),
            remember { FocusRequester() },
            InputWrapper("0123456789"),
            true,
            {},
        )
    }

    internal val loadingContent: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        LoadingStateList(0.dp, 0.dp, false)
    }
}
