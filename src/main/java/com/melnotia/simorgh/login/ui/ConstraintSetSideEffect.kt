package com.melnotia.simorgh.login.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Runs after each successful composition and captures the constraints just declared in the scope.
 */
internal class ConstraintSetSideEffect(
    /**
     * Scope whose container object is cloned into a new [RawConstraintSet].
     */
    private val scope: ConstraintLayoutScope,
    /**
     * State where the initial evaluated [RawConstraintSet] is saved.
     */
    private val start: MutableState<RawConstraintSet?>,
    /**
     * State for the ending [RawConstraintSet].
     */
    private val end: MutableState<RawConstraintSet?>,
    /**
     * Channel that receives each new [RawConstraintSet] once both
     * the start and the end sets are known.
     */
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        // Clones the scope's current constraints.
        val new = RawConstraintSet(
            scope.containerObject.clone(),
        )
        // Once both sets exist, each new set goes only to the channel and start and end stay
        // unchanged.
        when (start.value != null && end.value != null) {
            true -> {
                // If both start and end are set, sends the new set to the
                // channel.
                channel.trySend(new)
            }

            false -> {
                // Otherwise uses the new set as both the start and the ending set.
                start.value = new
                // Both states now hold the same instance, so the first captured set serves as both
                // endpoints.
                end.value = start.value
            }
        }
    }
}
