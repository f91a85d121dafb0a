/*
 * Places the measured children by handing the placement scope to Measurer2. That placement uses
 * the measurables and their placeables from an earlier measure pass.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

import kotlin.Function1
import kotlin.Unit

class ArchivedTechnicalInspectionConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(
        placementScope: Placeable.PlacementScope
    ) {
        // Each measurable is placed using its Placeable from placeableMap.
        measurer.performLayout(placementScope, measurables, placeableMap)
    }

}
