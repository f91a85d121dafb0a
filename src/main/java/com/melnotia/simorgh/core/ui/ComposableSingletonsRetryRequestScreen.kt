/*
 * One lambda that calls RetryRequestScreen with no arguments.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsRetryRequestScreen {

    internal val retryRequestScreenLambda: @Composable () -> Unit = {
        RetryRequestScreen()
    }
}
