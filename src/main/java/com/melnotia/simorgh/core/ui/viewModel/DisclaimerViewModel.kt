/*
 * Holds three streams for the disclaimer screen. disclaimerState holds the latest disclaimer,
 * loaded at construction and on demand. signDisclaimerState carries signing results as one-off
 * events. downloadFileUiState tracks the file download. Each network call first publishes Loading,
 * hands errors to GlobalErrorHandler, and then publishes the result. The download writes the
 * response body to a file on the IO dispatcher, then opens a chooser for it through a FileProvider
 * URI.
 */
package com.melnotia.simorgh.core.ui.viewModel

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.enums.DownloadFileState
import com.melnotia.simorgh.core.network.postModel.PostSignDisclaimer
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.general.ResponseLatestDisclaimer
import com.melnotia.simorgh.core.network.responseModel.general.ResponseSignLatestDisclaimer
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.technical.core.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class DisclaimerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    /**
     * This starts as None, and the init load replaces it with Loading at once.
     */
    private val _disclaimerState =
        MutableStateFlow<ApiResult<ResponseLatestDisclaimer>>(ApiResult.None)
    val disclaimerState: StateFlow<ApiResult<ResponseLatestDisclaimer>> =
        _disclaimerState.asStateFlow()

    private val _downloadFileUiState = MutableStateFlow<DownloadFileState>(DownloadFileState.None)
    val downloadFileUiState: StateFlow<DownloadFileState> = _downloadFileUiState.asStateFlow()

    /**
     * There is no replay or buffer. A sign result emitted while nothing collects is lost, and emit
     * waits for active collectors, so each result acts as a one-time event.
     */
    private val _signDisclaimerState = MutableSharedFlow<ApiResult<ResponseSignLatestDisclaimer>>()
    val signDisclaimerState: Flow<ApiResult<ResponseSignLatestDisclaimer>> =
        _signDisclaimerState.asSharedFlow()

    init {
        disclaimerContentDetails()
    }

    fun disclaimerContentDetails() {
        viewModelScope.launch {
            _disclaimerState.value = ApiResult.Loading
            val result = globalNetworkRepository.getLatestDisclaimer()
            // Errors go to the shared handler before the screen sees them.
            if (result is ApiResult.Error) errorHandler.handleError(result)
            _disclaimerState.value = result
        }
    }

    fun postSignLatestDisclaimer(id: String) {
        viewModelScope.launch {
            _signDisclaimerState.emit(ApiResult.Loading)
            val result = globalNetworkRepository.postSignLatestDisclaimer(PostSignDisclaimer(id))
            if (result is ApiResult.Error) errorHandler.handleError(result)
            _signDisclaimerState.emit(result)
        }
    }

    /**
     * Saves the disclaimer's file in the app's download folder and offers the apps that open it.
     */
    fun onDownloadClick() {
        viewModelScope.launch {
            _downloadFileUiState.value = DownloadFileState.OnDownloading
            _downloadFileUiState.value = try {
                val response = globalNetworkRepository.downloadLatestDisclaimerFile()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Only the type/subtype part of the Content-Type header is kept, so
                    // "application/pdf; charset=binary" becomes "application/pdf". Without the
                    // header, PDF is assumed.
                    val mimeType = body.contentType()?.let { "${it.type}/${it.subtype}" }
                        ?: "application/pdf"
                    val file = withContext(Dispatchers.IO) {
                        // External app storage can be unavailable, in which case the Download
                        // directory under the internal files folder is used instead.
                        val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
                        folder.mkdirs()
                        // Because the file name is fixed, each download overwrites the previous
                        // file.
                        File(folder, "disclaimer.pdf").also { file ->
                            body.byteStream().use { input ->
                                file.outputStream().use { input.copyTo(it) }
                            }
                        }
                    }
                    // openFile runs back on viewModelScope's dispatcher after the IO block
                    // returns.
                    openFile(file, mimeType)
                    DownloadFileState.OnComplete
                } else {
                    // A failed HTTP status or an empty body reports the response's status message,
                    // which can be empty.
                    DownloadFileState.OnError(response.message())
                }
            } catch (e: Exception) {
                // Exceptions from the request, the file write or starting the chooser all end here
                // as OnError.
                Timber.e(e)
                DownloadFileState.OnError(e.message.orEmpty())
            }
        }
    }

    private fun openFile(file: File, mimeType: String) {
        // The authority must match a FileProvider declared for this package, and its paths must
        // cover the chosen folder; otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        // The read grant lets the chosen app open the content URI without any storage access of
        // its own.
        val viewIntent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        val chooser = Intent.createChooser(
            viewIntent,
            context.getString(R.string.disclaimer_download_open_file_chooser),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
