package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.technical.core.R

/**
 * Held as a top-level val, so one lambda instance is created once and reused on every
 * recomposition instead of being rebuilt on each call.
 */
private val declineAnimatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingStateList(
            vertical = 16.dp,
            horizontal = 8.dp,
            message = stringResource(R.string.uploading_data)
        )

        Spacer(modifier = Modifier.height(36.dp))
    }
}

private val declinePreviewContent = @Composable {
    // Starting in Expanded lets the preview render the sheet content at once, with no open
    // transition to wait through.
    val state = rememberStandardBottomSheetState(
        initialValue = SheetValue.Expanded
    )
    // Wrapping each no-op in remember keeps the same lambda instance across recompositions, so the
    // sheet always receives stable callbacks.
    val onClick = remember { {} }
    val onDismissRequest = remember { {} }
    val onReasonValueChange = remember { {} }
    val removeReasonError = remember { {} }

    DeclineInspectionBottomSheetScreenBottomSheet(
        state,
        onClick,
        onDismissRequest,
        onReasonValueChange,
        removeReasonError,
        true,
        ApiResult.None,
        "123456"
    )
}
