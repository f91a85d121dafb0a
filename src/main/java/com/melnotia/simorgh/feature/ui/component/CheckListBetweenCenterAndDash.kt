/*
 * Places an element from a center reference's bottom edge down to a second reference's bottom
 * edge, spanning the parent's width.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CheckListBetweenCenterAndDash(
    private val centerLayout: ConstrainedLayoutReference,
    private val dashLayout: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scoping: ConstrainScope) {
        scoping.apply {
            top.linkTo(centerLayout.bottom, 0.dp)
            // Uses the dash's bottom, not top, so the band includes the dash's own height.
            bottom.linkTo(dashLayout.bottom, 0.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.preferredWrapContent
        }
    }
}
