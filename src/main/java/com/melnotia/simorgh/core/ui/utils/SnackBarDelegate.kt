/*
 * Each call starts a coroutine in the given scope that replaces any visible snackbar with the new
 * message.
 */
package com.melnotia.simorgh.core.ui.utils

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.melnotia.simorgh.core.data.enums.RxSnackBarStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows RxBus messages on the given host; errors stay longer than the other statuses.
 */
class SnackBarDelegate(
    private val snackBarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
) {
    fun showSnackBar(status: RxSnackBarStatus, message: String) {
        coroutineScope.launch {
            // Dismissing the current bar lets the new one show at once instead of waiting in the
            // host's queue. showSnackbar then suspends until its own bar leaves.
            snackBarHostState.currentSnackbarData?.dismiss()
            snackBarHostState.showSnackbar(
                message = message,
                duration = if (status == RxSnackBarStatus.Error) SnackbarDuration.Long else SnackbarDuration.Short,
            )
        }
    }
}
