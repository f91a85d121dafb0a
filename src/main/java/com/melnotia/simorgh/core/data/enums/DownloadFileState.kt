/*
 * States of a file download: idle, in progress, finished, or failed with a message.
 */
package com.melnotia.simorgh.core.data.enums

sealed interface DownloadFileState {
    data object None : DownloadFileState
    data object OnDownloading : DownloadFileState
    data object OnComplete : DownloadFileState
    data class OnError(val errorMessage: String) : DownloadFileState
}
