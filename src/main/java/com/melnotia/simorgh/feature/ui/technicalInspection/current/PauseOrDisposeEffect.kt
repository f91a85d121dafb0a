/*
 * Supplies a pause-or-dispose result whose callback has an empty body, so pausing or disposing
 * triggers no action.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class PauseOrDisposeEffect(private val scope: LifecycleResumePauseEffectScope) :
    LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
