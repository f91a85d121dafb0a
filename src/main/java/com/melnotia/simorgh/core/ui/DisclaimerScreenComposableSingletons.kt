/*
 * Holds fixed composable lambdas that draw the disclaimer UI in two states: a loading list, and a
 * disclaimer already loaded successfully with hard-coded field values. As object-level vals, each
 * lambda is built once and reused on every call.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.core.data.enums.DownloadFileState
import com.melnotia.simorgh.core.network.responseModel.general.ResponseLatestDisclaimer
import com.melnotia.simorgh.core.network.retrofit.ApiResult

object DisclaimerScreenComposableSingletons {
    /**
     * Declaring the lambda with an AnimatedVisibilityScope receiver lets it be passed directly as
     * AnimatedVisibility content.
     */
    internal val disclaimerLoadingLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingStateList(16.dp, 8.dp)
    }
    /**
     * Every callback is a no-op, so taps in this rendering change nothing.
     */
    internal val disclaimerConfirmedLambda: @Composable () -> Unit = {
        Disclaimer(
            disclaimerState = ApiResult.Success(
                ResponseLatestDisclaimer(
                    isWelcome = true,
                    publishDate = "2025-08-10T10:15:00.0000000Z",
                    id = "ed1a2a21-30f0-466d-2057-08ddd7f7329e",
                    recordCount = 7,
                    isActive = true,
                    text = "متن توافق نامه",
                ),
            ),
            downloadFileUiState = DownloadFileState.None,
            onConfirmLogOut = {},
            retryRequest = {},
            signDisclaimer = { _ -> },
            startDownloadDisclaimer = {},
            hasDisclaimer = true,
            appBarButtonAction = {},
        )
    }
}
