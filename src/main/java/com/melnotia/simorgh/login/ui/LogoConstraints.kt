package com.melnotia.simorgh.login.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Centers the logo horizontally and on the bottom edge of the header box.
internal class LogoConstraints(
    private val headerBox: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Linking top and bottom to the same edge centers the logo on that edge, so it straddles
        // the header box's bottom.
        constrainScope.top.linkTo(headerBox.bottom)
        constrainScope.bottom.linkTo(headerBox.bottom)
    }
}
