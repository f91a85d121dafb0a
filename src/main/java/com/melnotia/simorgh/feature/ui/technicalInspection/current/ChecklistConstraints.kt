/*
 * Constrains a composable to the parent's start, end and bottom, holding it on the bottom edge and
 * centered horizontally.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.constraintlayout.compose.ConstrainScope

private object ChecklistConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
