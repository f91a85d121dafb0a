/*
 * Places a layout element just before the given sort reference's start edge and centres it
 * vertically in the parent.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FilterBoxSortConstraint(
    private val sort: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            // Links to sort's start rather than to the parent, so this element moves wherever sort
            // is placed.
            end.linkTo(sort.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
