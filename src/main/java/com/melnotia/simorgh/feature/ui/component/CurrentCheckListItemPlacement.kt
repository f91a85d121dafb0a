/*
 * Runs the placement step for a constraint layout. When invoked with a placement scope, it passes
 * that scope, along with the measurables and placeable map given at construction, to the
 * measurer's performLayout.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer2

class CurrentCheckListItemPlacement(private val measurer: Measurer2,
                                    private val measurables:  List< Measurable >,
                                    private val placeableMap: Map<Measurable, Placeable>) :
    Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables, placeableMap)
    }
}
