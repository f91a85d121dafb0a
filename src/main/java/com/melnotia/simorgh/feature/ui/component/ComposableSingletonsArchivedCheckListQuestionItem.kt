/*
 * Shared composable lambdas for archived checklist question items. A dangerous-goods label is
 * defined once and reused as the content of a plain tooltip. Two slot lambdas for Coil's
 * subcomposed async image show a progress spinner while the painter loads and the image otherwise.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.technical.feature.R

/**
 * Each lambda is a val on an object, so it is built once and every caller gets the same instance
 * on each recomposition.
 */
internal object ComposableSingletonsArchivedCheckListQuestionItem {

    internal val dangerousGoodsLabel: @Composable (() -> Unit) = {
        labelW400MelnoTia(
            text = stringResource(R.string.my_current_technical_inspection_list_is_dangerous_goods),
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.secondary
        )
    }

    /**
     * The opt-in covers the experimental Material 3 tooltip API; the TooltipScope receiver means
     * this can only run inside a tooltip slot.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val dangerousGoodsTooltip: @Composable (TooltipScope.() -> Unit) = {
        PlainTooltip(
            shape = RoundedCornerShape(8.dp),
            containerColor = MaterialTheme.colorScheme.outline,
            content = dangerousGoodsLabel,
        )
    }

    // Image content with a centered progress indicator while loading
    internal val loadingImageContentFullWidth: @Composable (SubcomposeAsyncImageScope.() -> Unit) = {
        if ((painter.state.collectAsState()).value is AsyncImagePainter.State.Loading) {
            // The full-width box centres the spinner across the image's width rather than leaving
            // it at the start.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
                content = {
                    CircularProgressIndicator(
                        color = MaterialTheme.colorScheme.tertiary,
                    )
                }
            )
        } else {
            // Any painter state other than Loading, including error or empty, falls through to the
            // default content.
            SubcomposeAsyncImageContent()
        }
    }

    /**
     * Same as the full-width variant, but the spinner takes its default size and is placed by the
     * parent; collectAsState makes the state change trigger recomposition.
     */
    internal val loadingImageContent: @Composable (SubcomposeAsyncImageScope.() -> Unit) = {
        if ((painter.state.collectAsState()).value is AsyncImagePainter.State.Loading) {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.tertiary,
            )
        } else {
            SubcomposeAsyncImageContent()
        }
    }
}
