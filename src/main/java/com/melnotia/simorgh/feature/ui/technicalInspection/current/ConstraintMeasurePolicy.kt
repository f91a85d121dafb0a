/*
 * Measures and places a constraint layout's children by handing the work to a Measurer2, using a
 * fixed constraint set and optimization level. Two state values are read during measurement only
 * so that Compose records them as dependencies. Changing either one, as ConstraintRemeasureAction
 * does when it flips the boolean, makes this policy measure again.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map and performLayout reads it, so both calls must get the
        // same instance.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // Read so that a change of the content tracker triggers a remeasure
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // Read so that a requested remeasure takes effect
        remeasureRequesterState.value
        return layout(
            width = measureResult.width,
            height = measureResult.height
        ) {
            // Places each child at the position worked out during performMeasure.
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
