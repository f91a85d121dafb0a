package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnotia.simorgh.technical.feature.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspends, so it must be called from a coroutine scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun showTooltip(tooltipState: TooltipState) {
    tooltipState.show()
}

/**
 * For click handlers: shows the tooltip from the given scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun showWarningTooltip(scope: CoroutineScope, tooltipState: TooltipState) {
    scope.launch { showTooltip(tooltipState) }
}

/**
 * The dangerous-goods warning shown in the tooltip.
 */
val warningTooltipText: String
    @Composable get() = stringResource(R.string.my_current_technical_inspection_list_is_dangerous_goods)
