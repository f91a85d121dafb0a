package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Toggles [remeasureRequesterState] (to force a remeasure) and marks the
 * [constraintSet] as dirty so it gets re-read.
 */
class ConstraintRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Flipping the value makes every call a real change, so the read in the measure pass
        // always invalidates. Writing the same value again would not.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
