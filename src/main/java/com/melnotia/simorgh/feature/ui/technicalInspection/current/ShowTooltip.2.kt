package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.material3.TooltipState

/**
 * show() suspends, so call this from a coroutine scope, not directly from a click handler.
 */
suspend fun show(tooltipState: TooltipState) {
    tooltipState.show()
}
