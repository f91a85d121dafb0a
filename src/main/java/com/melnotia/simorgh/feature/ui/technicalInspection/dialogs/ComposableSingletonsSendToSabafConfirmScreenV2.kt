package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.enums.LocationUiState
import com.melnotia.simorgh.core.data.enums.SendToSabafOrigin
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.technical.core.R

/**
 * Singleton composable lambdas used by the send-to-Sabaf confirmation dialog.
 */
internal object ComposableSingletonsSendToSabafConfirmScreenV2 {

    // Loading placeholder shown while the dialog content is not ready yet.
    internal val checklistLoadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingStateList(16.dp, 8.dp, false)
        Spacer(Modifier.height(36.dp))
    }

    // Progress indicator shown while the data is being uploaded.
    internal val uploadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same 16.dp and 8.dp as the placeholder, but message is passed by name, so any
            // parameter between them keeps its default; the placeholder passes false positionally
            // instead. The text comes from R.string.uploading_data, so it follows the app's
            // locale. The parent Column centers this block horizontally across the full width.
            LoadingStateList(
                16.dp,
                8.dp,
                message = stringResource(R.string.uploading_data)
            )
            // Being inside the Column, this 12.dp gap stacks below the progress list. It is
            // shorter than the 36.dp gap after the placeholder.
            Spacer(Modifier.height(12.dp))
        }
    }

    // Sample dialog content with fixed values and no-op callbacks.
    @OptIn(ExperimentalMaterial3Api::class)
    internal val previewContent: @Composable () -> Unit = {
        val sheetState = rememberModalBottomSheetState()
        val origin = SendToSabafOrigin.InspectionScreen("")
        val apiResult = ApiResult.Success(Unit)
        val noneResult = ApiResult.None
        val onConfirm: () -> Unit = { }
        val onDismissDialog: () -> Unit = { }
        val navigateToLogOutDialogScreen: () -> Unit = { }
        val retryCheckList: () -> Unit = { }
        val retrySendToSabaf: () -> Unit = { }
        SendToSabafConfirmScreenDialogV2(
            true,
            sheetState,
            origin,
            apiResult,
            32,
            4,
            16,
            12,
            noneResult,
            onConfirm,
            onDismissDialog,
            navigateToLogOutDialogScreen,
            retryCheckList,
            retrySendToSabaf,
            LocationUiState.Idle
        )
    }
}
