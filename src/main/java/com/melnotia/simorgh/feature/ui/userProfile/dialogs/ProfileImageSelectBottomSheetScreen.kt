/*
 * Lets the user pick a picture from the gallery in a bottom sheet, shrinks it, encodes it as a
 * base64 JPEG data URI and uploads it as the profile picture. The picker hands a Uri to
 * uploadProfileImage. That method drives uploadState from None to Loading, then to a local Error
 * or the repository's result. The sheet shows a spinner while the state is Loading and leaves for
 * the edit or root screen once it is Success. Decoding and compression run on the IO dispatcher,
 * and only the network result goes through the global error handler.
 */
package com.melnotia.simorgh.feature.ui.userProfile.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.postModel.PostProfilePicture
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Largest side of the uploaded picture, in pixels. */
private const val PROFILE_PICTURE_MAX_SIDE = 512

@HiltViewModel
class ProfileImageSelectViewModel @Inject constructor(
    private val profileNetworkRepository: ProfileNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Only this ViewModel writes the state. It starts at None, so the screen shows neither the
     * spinner nor navigation until the first pick.
     */
    private val _uploadState = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    val uploadState: StateFlow<ApiResult<Unit>> = _uploadState.asStateFlow()

    /** Scales the picked picture down, encodes it as base64 JPEG and uploads it. */
    fun uploadProfileImage(uri: Uri) {
        viewModelScope.launch {
            // Loading is emitted before decoding starts, so the spinner covers the slow image work
            // as well as the request.
            _uploadState.emit(ApiResult.Loading)
            // Decoding, scaling and JPEG compression block the thread, so they run on
            // Dispatchers.IO and the result comes back to the launching coroutine.
            val base64 = withContext(Dispatchers.IO) { encodeImage(uri) }
            // A null result means the stream could not be opened or its data was not a decodable
            // image. That case becomes an Error without any network call, and the global handler
            // is not told about it.
            if (base64 == null) {
                _uploadState.emit(ApiResult.Error(message = "Invalid image"))
                return@launch
            }
            val response = profileNetworkRepository.postProfilePictureUpdate(PostProfilePicture(base64))
            // Repository errors are passed to the shared handler and still emitted, so the sheet
            // also leaves its Loading state.
            if (response is ApiResult.Error) errorHandler.handleError(response)
            _uploadState.emit(response)
        }
    }

    private fun encodeImage(uri: Uri): String? {
        // Two cases end here: openInputStream can return null, and decodeStream returns null for
        // data it cannot decode. Either way the method returns null. The use block closes the
        // stream once decoding finishes.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        // The scale fits the longer side to 512 pixels. For example, a 2048x1536 picture gets
        // 512/2048 = 0.25 and becomes 512x384. A 300x200 picture gets a scale above 1 and is kept
        // as is, so pictures are never enlarged. toInt truncates fractional sizes.
        val scale = PROFILE_PICTURE_MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        val bytes = ByteArrayOutputStream().use { out ->
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)
            // The bytes are the JPEG at quality 90 from the compress call above.
            out.toByteArray()
        }
        // NO_WRAP keeps the base64 text on one line with no inserted newlines. The data URI prefix
        // tells the receiver the content is a JPEG.
        return "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}

/**
 * Picks a picture from the gallery and uploads it, then returns to the screen that opened the
 * sheet: the edit screen or the profile root.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileImageSelectBottomSheetScreenDialog(
    viewModel: ProfileImageSelectViewModel = hiltViewModel(),
    isCallFromProfileEditScreen: Boolean,
    navigateUp: () -> Unit,
    navigateToProfileRootScreen: () -> Unit,
    navigateToProfileEditScreen: () -> Unit
) {
    val uploadState by viewModel.uploadState.collectAsStateWithLifecycle()
    // GetContent returns null when the user backs out of the picker, and nothing happens in that
    // case.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.uploadProfileImage(it) }
    }

    // The effect restarts whenever uploadState changes. On Success it picks the destination from
    // isCallFromProfileEditScreen.
    LaunchedEffect(uploadState) {
        if (uploadState is ApiResult.Success) {
            if (isCallFromProfileEditScreen) navigateToProfileEditScreen() else navigateToProfileRootScreen()
        }
    }

    // Dismissing the sheet, by swipe or by tapping outside, calls navigateUp whatever the upload
    // state is. skipPartiallyExpanded opens the sheet fully at once.
    ModalBottomSheet(
        onDismissRequest = navigateUp,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner is added above the button rather than replacing it, so the gallery
            // button stays usable while an upload runs.
            if (uploadState is ApiResult.Loading) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.height(16.dp))
            }
            MelnoTiaElevatedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.profile_edit_user_image_gallery),
                icon = CoreR.drawable.ic_gallery,
                onClick = { galleryLauncher.launch("image/*") }
            )
        }
    }
}
