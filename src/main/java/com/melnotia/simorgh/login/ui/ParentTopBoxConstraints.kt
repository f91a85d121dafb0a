package com.melnotia.simorgh.login.ui

import androidx.constraintlayout.compose.ConstrainScope

// Constrains the header box to the parent's start, end and top.
internal object ParentTopBoxConstraints : Function1<ConstrainScope, Unit> {
    /**
     * Only start, end and top are linked, so the box's height comes from its content.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
