/*
 * Keeps composable lambdas as fields of one object, so each lambda is built once and every caller
 * shares the same instance. They cover a camera-switch icon, an upload progress block, an empty
 * row body, and three CameraWithFrameScreen setups that differ only in their ImageFrameType. The
 * three screen lambdas pass a do-nothing capture handler and null for onBack, capturedImage and
 * onConfirm, so they only draw the camera screen for the given frame type.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.technical.core.R

internal object ComposableSingletonsCameraWithFrameScreen {

    val switchCameraIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Cameraswitch,
            contentDescription = "Switch camera"
        )
    }


    /**
     * As an AnimatedVisibilityScope extension, this is meant to be the content of an
     * AnimatedVisibility block; it shows a centred loading message taken from the uploading_data
     * string resource.
     */
    val uploadingContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingStateList(
                16.dp,
                8.dp,
                message = stringResource(R.string.uploading_data)
            )
            // Leaves 12 dp below the loading message inside the column.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    /**
     * Empty row body, for a slot that must be filled but shows nothing.
     */
    val buttonContent: @Composable (RowScope.() -> Unit) = {}


    val vehicleFrontViewScreen: @Composable (() -> Unit) = {
        val rememberOnTakeImage = remember {
            { _: Boolean -> }
        }

        CameraWithFrameScreen(
            imageFrameType = ImageFrameType.VehicleFrontView,
            onTakeImage = rememberOnTakeImage,
            frameTitle = "متن بالای تصویر تست",
            onBack = null,
            capturedImage = null,
            onConfirm = null
        )
    }


    /**
     * Same setup as vehicleFrontViewScreen, but with the UserImage frame type.
     */
    val userImageScreen: @Composable (() -> Unit) = {
        val rememberOnTakeImage = remember {
            { _: Boolean -> }
        }

        CameraWithFrameScreen(
            imageFrameType = ImageFrameType.UserImage,
            onTakeImage = rememberOnTakeImage,
            frameTitle = "متن بالای تصویر تست",
            onBack = null,
            capturedImage = null,
            onConfirm = null
        )
    }


    /**
     * Same setup as vehicleFrontViewScreen, but with the Tire frame type.
     */
    val tireScreen: @Composable (() -> Unit) = {
        val rememberOnTakeImage = remember {
            { _: Boolean -> }
        }

        CameraWithFrameScreen(
            imageFrameType = ImageFrameType.Tire,
            onTakeImage = rememberOnTakeImage,
            frameTitle = "متن بالای تصویر تست",
            onBack = null,
            capturedImage = null,
            onConfirm = null
        )
    }
}
