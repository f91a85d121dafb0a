package com.melnotia.simorgh.core.data

/**
 * Snackbar event of the RxBus message tags; data is shown as text.
 */
sealed class RXStatus {
    data object None : RXStatus()
    data class Error(val data: Any?) : RXStatus()
    data class Success(val data: Any?) : RXStatus()
    data class Info(val data: Any?) : RXStatus()
    data class Warning(val data: Any?) : RXStatus()
}
