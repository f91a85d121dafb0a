package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope

import com.melnotia.simorgh.core.data.enums.CheckListImageSource
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList

/**
 * Top-level val, so this content lambda is allocated once and shared by every composition that
 * uses it.
 */
private val deleteUploadedAnimatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingStateList(
            vertical = 16.dp,
            horizontal = 8.dp,
            showMessage = false
        )
    }
}

/**
 * Only the Loading state shows a spinner; error, success and empty states all fall through to the
 * default image content.
 */
private val deleteUploadedSubcomposeContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    val state = painter.state.collectAsState()

    when (state.value) {
        is AsyncImagePainter.State.Loading -> {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.tertiary
            )
        }
        else -> {
            SubcomposeAsyncImageContent()
        }
    }
}

private val deleteUploadedPreviewContent = @Composable {
    // Remembered no-op callbacks keep stable identities across recompositions while the preview
    // renders the dialog.
    val onDismissRequest = remember { {} }
    val declineServiceDescription = remember { {} }

    DeleteUploadedCheckListImageDialog(
        onDismissRequest,
        declineServiceDescription,
        ApiResult.Success(Unit),
        CheckListImageSource.TECHNICAL_MANAGER,
        "123456"
    )
}
