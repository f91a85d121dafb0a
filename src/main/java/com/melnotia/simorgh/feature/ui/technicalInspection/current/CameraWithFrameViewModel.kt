/*
 * Uploads one checklist picture inside viewModelScope. It reads the server's maximum file size
 * setting, writes the bitmap to a cache JPEG and compresses it toward that size, then posts it as
 * a multipart file. It then creates the checklist image record from the returned file name, the
 * item id and the location. Progress is published through uploadImageState, which the camera
 * screen resets with setUploadStateAsFresh after each result.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PostCheckListImageCreate
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.general.GlobalAPIEndPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.size
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Takes the captured picture to the server: compress to the server's maximum file size, upload
 * the file, then create the checklist image from the uploaded file name.
 */
@HiltViewModel
class CameraWithFrameViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Default upper bound in bytes for compressed uploads; replaced by the server setting.
     */
    var maxFileSizeInByte: Long = 512_000

    /**
     * Success carries the inspection's isEligibleToSend after the image was created.
     */
    private val _uploadImageState = MutableStateFlow<ApiResult<Boolean>>(ApiResult.None)
    val uploadImageState: StateFlow<ApiResult<Boolean>> = _uploadImageState.asStateFlow()

    fun uploadImage(context: Context, bitmap: Bitmap, checkListId: String?, latitude: Double?, longitude: Double?) {
        viewModelScope.launch {
            _uploadImageState.emit(ApiResult.Loading)
            val setting = globalNetworkRepository.getInspectionGeneralSetting(
                GlobalAPIEndPoint.SETTING_NAME_File_Max_Allowed_Size_In_Bytes
            )
            if (setting is ApiResult.Success) {
                // A missing, empty or non-numeric setting keeps the current bound, either 512000
                // or whatever an earlier upload read. For example, a value of "300000" makes this
                // and later compressions aim at 300000 bytes.
                maxFileSizeInByte = setting.data.firstOrNull()?.value?.toLongOrNull() ?: maxFileSizeInByte
            }
            val file = compressImage(context, bitmap)
            // The form field is named file and typed image/jpeg, matching the format compressImage
            // produces.
            val part = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("image/jpeg".toMediaType())
            )
            val uploaded = technicalInspectionRepository.postUploadTechnicalInspectionImage(part)
            if (uploaded is ApiResult.Error) {
                errorHandler.handleError(uploaded)
                // The screen gets a plain Error, and the details go only to the shared handler.
                _uploadImageState.emit(ApiResult.Error())
                return@launch
            }
            if (uploaded !is ApiResult.Success) return@launch
            // A null file name becomes an empty string, and the third constructor argument is
            // passed as null.
            val created = technicalInspectionRepository.postCreateCheckListImage(
                PostCheckListImageCreate(uploaded.data.fileName.orEmpty(), latitude, null, checkListId, longitude)
            )
            if (created is ApiResult.Error) {
                errorHandler.handleError(created)
                _uploadImageState.emit(ApiResult.Error())
            }
            if (created is ApiResult.Success) _uploadImageState.emit(ApiResult.Success(created.data.isEligibleToSend))
        }
    }

    /**
     * Assigns the value directly, so the reset is visible as soon as this call returns.
     */
    fun setUploadStateAsFresh() {
        _uploadImageState.value = ApiResult.None
    }

    private suspend fun compressImage(context: Context, bitmap: Bitmap): File {
        // The millisecond time keeps the file names of successive captures distinct within the
        // cache directory.
        val bitmapFile = File(context.cacheDir, "checklist_${System.currentTimeMillis()}.jpg")
        // The disk write runs on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) { writeBitmapToFile(bitmap, bitmapFile) }
        // Scales the image to width 1024 as a JPEG at quality 80, and the size constraint then
        // recompresses to bring the file down toward maxFileSizeInByte.
        return Compressor.compress(context, bitmapFile) {
            default(width = 1_024, format = Bitmap.CompressFormat.JPEG, quality = 80)
            size(maxFileSizeInByte)
        }
    }
}

/**
 * Writes the bitmap as a JPEG file.
 */
fun writeBitmapToFile(bitmap: Bitmap, file: File) {
    // Writing at quality 100 leaves all size reduction to the compressor, and use closes the
    // stream even if compress throws.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
}
