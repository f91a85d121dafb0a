/*
 * Keeps composable lambdas as fields of one object, so screens and previews reuse the same
 * instances rather than building new ones. The loading placeholder is an extension on
 * AnimatedVisibilityScope, so it can only be passed where that scope is the receiver. The preview
 * lambdas drive the details view and the expand button view with fixed inputs.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList

/**
 * Shared composable lambdas used by the archived technical inspection details screen and its previews.
 */
internal object ComposableSingletonsArchivedTechnicalInspectionDetailsScreen {
    // Loading placeholder shown inside an AnimatedVisibility block
    internal val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingStateList()
            // Adds 12 dp of space after the list within the full-width column.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    // Loading state
    internal val detailsLoadingPreviewContent: @Composable () -> Unit = {
        MyArchivedTechnicalInspectionDetails(ApiResult.Loading)
    }

    // Empty content
    internal val emptyContent: @Composable () -> Unit = {
    }

    // Collapsed and expanded expand buttons
    internal val expandButtonsPreviewContent: @Composable () -> Unit = {
        Column {
            // Passes false and then true, each with an empty callback, so the preview shows both
            // states and taps do nothing.
            ExpandButtonView(false, {})
            Spacer(modifier = Modifier.height(16.dp))
            ExpandButtonView(true, {})
        }
    }
}
