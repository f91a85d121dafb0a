/*
 * Places an element in the band from a center reference's bottom edge to the parent's bottom,
 * spanning the parent's width.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CheckListBelowCenter(private val centerLayout: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scoping: ConstrainScope) {
        scoping.apply {
            top.linkTo(centerLayout.bottom, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Wraps content yet shrinks, if needed, to stay within that band.
            height = Dimension.preferredWrapContent
        }
    }
}
