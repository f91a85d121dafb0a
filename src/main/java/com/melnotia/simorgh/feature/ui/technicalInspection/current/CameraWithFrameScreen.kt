/*
 * Shows a full-screen dialog for taking one framed checklist picture and sending it. The capture
 * button launches TakeFramedPicture, and the bitmap it returns replaces the shown picture. Confirm
 * hands the picture to onConfirm or, when onConfirm is null, starts
 * CameraWithFrameViewModel.uploadImage. The screen watches the view model's upload state and shows
 * progress while it is Loading. On Success or Error it resets the state to None before reporting
 * through onEligibleToSend and onTakeImage. The state is also reset on entry, so a result left
 * over from an earlier opening does not fire at once.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.IntentCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.technical.feature.R

/**
 * Full-screen camera for one checklist item: the frame of its ImageFrameType over the picture,
 * switching between back and front camera, and confirm to upload. The picture comes from the
 * device camera. onTakeImage(true) is called once the picture is uploaded, onTakeImage(false) when
 * it could not be.
 */
@Composable
fun CameraWithFrameScreen(
    viewModel: CameraWithFrameViewModel = hiltViewModel(),
    imageFrameType: ImageFrameType,
    onTakeImage: (Boolean) -> Unit,
    frameTitle: String,
    onBack: (() -> Unit)?,
    capturedImage: Bitmap?,
    onConfirm: ((Bitmap) -> Unit)?,
    checkListItemId: String? = null,
    latitude: Double? = null,
    longitude: Double? = null,
    onEligibleToSend: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    // Starts from capturedImage. remember has no key, so a different capturedImage passed later
    // does not replace the picture.
    var picture by remember { mutableStateOf(capturedImage) }
    // The user image frame opens with the front camera, and every other type opens with the back
    // camera.
    var useFrontCamera by remember { mutableStateOf(imageFrameType == ImageFrameType.UserImage) }
    // A cancelled or failed capture yields null and keeps the current picture.
    val cameraLauncher = rememberLauncherForActivityResult(TakeFramedPicture()) { bitmap ->
        if (bitmap != null) picture = bitmap
    }
    val uploadState by viewModel.uploadImageState.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { viewModel.setUploadStateAsFresh() }
    // The result is consumed once handled: the view model outlives this dialog, and the next
    // opening must not see the last upload's result.
    LaunchedEffect(uploadState) {
        when (val state = uploadState) {
            is ApiResult.Success -> {
                viewModel.setUploadStateAsFresh()
                // The Success data is the eligibility flag. It is reported before onTakeImage,
                // which in the checklist screen closes this dialog.
                onEligibleToSend(state.data)
                onTakeImage(true)
            }
            is ApiResult.Error -> {
                viewModel.setUploadStateAsFresh()
                onTakeImage(false)
            }
            else -> {}
        }
    }

    // usePlatformDefaultWidth set to false lets the dialog span the whole screen. Dismissal calls
    // onBack only when one is given; otherwise nothing closes the dialog from here.
    Dialog(
        onDismissRequest = { onBack?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(16.dp)
                .testTag("cameraWithFrame"),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(frameTitle, color = Color.White)
            // The frame's ratio and shape follow the type. The user image frame is portrait at
            // 0.75 with a circle, the tire frame is a circle at 1.33, and every other type is a
            // rounded rectangle at 1.33.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(if (imageFrameType == ImageFrameType.UserImage) 0.75f else 1.33f)
                    .border(
                        BorderStroke(3.dp, Color.White),
                        if (imageFrameType == ImageFrameType.UserImage || imageFrameType == ImageFrameType.Tire) CircleShape
                        else RoundedCornerShape(16.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                picture?.let {
                    Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            // Shown only while the upload state is Loading.
            AnimatedVisibility(
                visible = uploadState is ApiResult.Loading,
                content = ComposableSingletonsCameraWithFrameScreen.uploadingContent
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedButton(onClick = { onBack?.invoke() }) {
                    Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_cancel), color = Color.White)
                }
                // This only flips the flag, which takes effect at the next capture launch.
                IconButton(
                    modifier = Modifier.testTag("switchCamera"),
                    onClick = { useFrontCamera = !useFrontCamera },
                    content = ComposableSingletonsCameraWithFrameScreen.switchCameraIcon
                )
                // Passes the flag as the contract input, so the camera choice is read when the
                // button is tapped.
                Button(
                    modifier = Modifier.testTag("takePicture"),
                    onClick = { cameraLauncher.launch(useFrontCamera) }
                ) { Text(stringResource(R.string.my_current_technical_inspection_image_management_camera_button)) }
                // Copied to a local so the non-null smart cast holds inside the click lambda. The
                // confirm button exists only once there is a picture.
                val taken = picture
                if (taken != null) {
                    // Disabled while Loading, so a second tap cannot start another upload. When
                    // onConfirm is given it receives the picture and the view model is not called,
                    // because the elvis applies only when onConfirm is null.
                    Button(
                        modifier = Modifier.testTag("confirmPicture"),
                        enabled = uploadState !is ApiResult.Loading,
                        onClick = {
                            onConfirm?.invoke(taken)
                                ?: viewModel.uploadImage(context, taken, checkListItemId, latitude, longitude)
                        }
                    ) { Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_accept_complete)) }
                }
            }
        }
    }
}

/**
 * The device camera's still capture; the input asks for the front camera.
 */
class TakeFramedPicture : ActivityResultContract<Boolean, Bitmap?>() {
    /**
     * The capture intent carries no EXTRA_OUTPUT, so the camera app returns its picture in the
     * result intent instead of writing a file.
     */
    override fun createIntent(context: Context, input: Boolean): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra("android.intent.extras.CAMERA_FACING", if (input) 1 else 0)

    /**
     * Only RESULT_OK with a "data" bitmap extra yields a picture. A cancel or a missing extra
     * gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Bitmap? =
        intent.takeIf { resultCode == Activity.RESULT_OK }
            ?.let { IntentCompat.getParcelableExtra(it, "data", Bitmap::class.java) }
}

@ThemePreviews
@Composable
fun CameraWithFrameScreenPreview() {
    // Previews the vehicle front frame inside the app theme.
    SimorghTheme {
        ComposableSingletonsCameraWithFrameScreen.vehicleFrontViewScreen()
    }
}
