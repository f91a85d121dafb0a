/*
 * Packages a constraint layout placement pass as a function object that a layout can call later
 * with its placement scope.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintPlacementBlock(private val measurer: Measurer2, private val measurables: List<Measurable>, private val placeableMap: Map<Measurable, Placeable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // Runs inside with(measurer) so performLayout resolves with the measurer as its
            // receiver.
            scope.performLayout(measurables, placeableMap)
        }
    }
}
