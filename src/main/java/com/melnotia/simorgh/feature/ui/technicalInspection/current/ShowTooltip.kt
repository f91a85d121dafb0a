package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.material3.TooltipState

/**
 * Suspends, so it must be called from a coroutine scope.
 */
suspend fun showTooltip(tooltipState: TooltipState) {
    tooltipState.show()
}
