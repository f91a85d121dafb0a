/*
 * Snapshots the layout's constraints: the first snapshot seeds both start and end states, later
 * ones are offered to a channel.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class CheckListConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Cloning keeps the snapshot apart from the live container.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        if (start.value == null || end.value == null) {
            // First pass: seed both states with the same constraint set.
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend does not suspend; a refused send is ignored and drops this set.
            channel.trySend(constraintSet)
        }
    }
}
