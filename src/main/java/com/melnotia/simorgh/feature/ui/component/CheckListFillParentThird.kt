/*
 * Pins all four edges of an element to the matching parent edges without margins, centering it
 * within the whole parent.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.constraintlayout.compose.ConstrainScope

private object CheckListFillParentThird : (ConstrainScope) -> Unit {
    override fun invoke(scoping: ConstrainScope) {
        scoping.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
