/*
 * Shows a confirmation dialog for deleting one uploaded checklist image, with a preview of that
 * image, and sends the delete through DeleteUploadedCheckListImageViewModel. The screen composable
 * collects the delete state and hands a Success to onImageDeleted once, after resetting the view
 * model. It passes a reduced Unit state to a stateless dialog. The dialog only checks whether that
 * state is Loading, to show a progress row and disable confirm.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseDeleteImageCreate
import com.melnotia.simorgh.feature.ui.component.checkListImageUrl
import com.melnotia.simorgh.technical.feature.R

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
        // Named arguments: 16.dp goes to vertical and 8.dp to horizontal, and no message is shown.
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
            // Tinted with the theme's tertiary color while the image loads.
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.tertiary
            )
        }
        else -> {
            SubcomposeAsyncImageContent()
        }
    }
}

/**
 * Renders the dialog with a Success state, which isn't Loading, so the progress row is hidden and
 * confirm is enabled.
 */
internal val deleteUploadedPreviewContent = @Composable {
    // Remembered no-op callbacks keep stable identities across recompositions while the preview
    // renders the dialog.
    val onDismissRequest = remember { {} }
    val onConfirm = remember { {} }

    DeleteUploadedCheckListImageDialog(
        onDismissRequest,
        onConfirm,
        ApiResult.Success(Unit),
        CheckListImageSource.TECHNICAL_MANAGER,
        "123456"
    )
}

/**
 * Asks before an uploaded checklist image is deleted, and deletes it on confirm. onImageDeleted
 * gets the delete result with the server's isEligibleToSend.
 */
@Composable
fun DeleteUploadedCheckListImageBottomSheetScreen(
    viewModel: DeleteUploadedCheckListImageViewModel = hiltViewModel(),
    checkListImageSource: CheckListImageSource,
    imageId: String,
    onDismiss: () -> Unit,
    onImageDeleted: (ApiResult.Success<ResponseDeleteImageCreate>) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED; a result
    // that lands then is still read on return, since the StateFlow keeps its latest value.
    val deleteState by viewModel.deleteCheckListImage.collectAsStateWithLifecycle()
    // The result is consumed once handled: the view model outlives this dialog, and the next
    // opening must not see the last delete's result.
    LaunchedEffect(deleteState) {
        (deleteState as? ApiResult.Success<ResponseDeleteImageCreate>)?.let {
            viewModel.setDeleteStateAsFresh()
            // Called after the reset, so the view model already holds a fresh state whatever
            // onImageDeleted does. The reset changes deleteState and restarts this effect, which
            // does nothing unless the new value is again a Success.
            onImageDeleted(it)
        }
    }
    // Success and None both map to None, since the effect above handles success; an Error becomes
    // a new Error() without its details. Only Loading changes what the dialog shows.
    DeleteUploadedCheckListImageDialog(
        onDismiss,
        { viewModel.deleteCheckListImage(imageId) },
        when (deleteState) {
            is ApiResult.Loading -> ApiResult.Loading
            is ApiResult.Error -> ApiResult.Error()
            else -> ApiResult.None
        },
        checkListImageSource,
        imageId
    )
}

@Composable
internal fun DeleteUploadedCheckListImageDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    uiState: ApiResult<Unit>,
    checkListImageSource: CheckListImageSource,
    imageId: String,
) {
    val context = LocalContext.current
    // A tap outside or a back press calls the same onDismiss as Cancel, even while a delete is
    // loading.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.dialog_delete_image_title)) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.dialog_delete_image_message))
                Spacer(Modifier.height(8.dp))
                // The image address comes from checkListImageUrl with the source and id. The slot
                // is 120.dp tall at full width and draws through deleteUploadedSubcomposeContent.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(context).data(checkListImageUrl(checkListImageSource, imageId)).build(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    content = deleteUploadedSubcomposeContent
                )
                // The progress row fades in under the image while the delete is Loading, and
                // confirm is disabled at the same time, so the dialog can't start a second delete
                // while the first runs.
                AnimatedVisibility(visible = uiState is ApiResult.Loading, content = deleteUploadedAnimatedVisibilityContent)
            }
        },
        confirmButton = {
            TextButton(
                modifier = Modifier.testTag("confirmDeleteImage"),
                enabled = uiState !is ApiResult.Loading,
                onClick = onConfirm
            ) { Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_delete)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_cancel)) }
        },
    )
}
