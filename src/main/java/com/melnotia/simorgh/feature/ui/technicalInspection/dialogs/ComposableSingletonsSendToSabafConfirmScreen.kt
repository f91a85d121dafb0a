/*
 * Holds two composable lambdas as singleton values. One shows a centered loading message with
 * space below it while data uploads. The other renders SendToSabafConfirmScreenDialog for preview
 * with an expanded sheet, ApiResult.None, an idle location state and callbacks that do nothing.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.enums.LocationUiState
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.technical.core.R

/**
 * Each val in an object is created once, so every use shares the same lambda instance.
 */
object ComposableSingletonsSendToSabafConfirmScreen {
    // Upload progress content shown while the data is being sent
    internal val uploadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {

        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

            // stringResource resolves uploading_data during composition, so the message follows
            // the current locale.
            LoadingStateList(
                horizontal = 16.dp, vertical = 8.dp,
                message = stringResource(R.string.uploading_data)
            )

            // Leaves 36 dp of empty height under the loading row inside the column.
            Spacer(Modifier.height(36.dp))
        }
    }

    /**
     * Opt-in is required because the sheet state API is experimental in Material3. The dialog
     * arguments are positional, so their order must match its parameter list.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val previewContent: @Composable () -> Unit = {

        val sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)

        val apiResult = ApiResult.None
        val locationUiState = LocationUiState.Idle
        val changeCenterOnMap = {  }
        val onLocationEnabled = {  }
        val onLocationInfoVisibilityChanged = {  }
        val onDismiss = {  }

        SendToSabafConfirmScreenDialog(
            sheetState, changeCenterOnMap, onLocationEnabled, onLocationInfoVisibilityChanged,
            onDismiss, true, apiResult, locationUiState
        )
    }
}
