/*
 * Supplies the content of an animated-visibility block by showing the retry screen, with a log-out
 * callback and a retry action built from the view model.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.melnotia.simorgh.core.ui.viewModel.TechnicalIssueViewModel

internal class RetryRequestContent(
    private val onConfirmLogOut: () -> Unit,
    private val viewModel: TechnicalIssueViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Keyed on onConfirmLogOut, so the same wrapper lambda is reused across recompositions
        // until that callback changes.
        val onLogOut = remember(onConfirmLogOut) {
            { onConfirmLogOut() }
        }
        // Keeps one RetryAction per view model instance and builds a new one only when the
        // viewModel reference changes.
        val onRetry = remember(viewModel) {
            RetryAction(viewModel)
        }
        RetryRequestScreen(onConfirmLogOut = onLogOut, onRetry = onRetry)
    }
}
