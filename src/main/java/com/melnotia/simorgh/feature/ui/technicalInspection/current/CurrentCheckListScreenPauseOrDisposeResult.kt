/*
 * Supplies the result object that a resume–pause lifecycle effect must return; the library calls
 * runPauseOrOnDisposeEffect when the lifecycle pauses or the effect leaves composition.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class CurrentCheckListScreenPauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to release on pause or dispose.
    }
}
