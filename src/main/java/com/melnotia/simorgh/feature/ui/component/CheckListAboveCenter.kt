/*
 * Places an element in the band from the parent's top to a center reference's top edge, spanning
 * the parent's width.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CheckListAboveCenter(private val centerLayout: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scoping: ConstrainScope) {
        scoping.apply {
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(centerLayout.top, 0.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Wraps content yet shrinks, if needed, to fit that band.
            height = Dimension.preferredWrapContent
        }
    }
}
