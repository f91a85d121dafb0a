/*
 * Places an element below a reference's bottom edge, down to the parent's bottom, across the full
 * parent width.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CheckListAboveBottom(private val bottomLayout: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scoping: ConstrainScope) {
        scoping.apply {
            // Zero margin makes it sit flush under the reference.
            top.linkTo(bottomLayout.bottom, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
