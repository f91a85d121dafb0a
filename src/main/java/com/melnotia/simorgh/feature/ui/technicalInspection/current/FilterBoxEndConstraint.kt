/*
 * Pins a layout element to its parent's end edge and centres it vertically by linking both its top
 * and bottom to the parent.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.constraintlayout.compose.ConstrainScope

internal object FilterBoxEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
