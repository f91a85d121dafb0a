package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Takes a snapshot of the current [scope] constraints and routes it:
 * - If both [initialStartState] and [initialEndState] are set, sends the snapshot on [animationChannel].
 * - Otherwise stores the snapshot in [initialStartState] and copies it to [initialEndState].
 */
class CaptureConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val initialStartState: MutableState<RawConstraintSet?>,
    private val initialEndState: MutableState<RawConstraintSet?>,
    private val animationChannel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // The snapshot is taken from a clone, not the live container object.
        val captured = RawConstraintSet(scope.containerObject.clone())
        if (initialStartState.value != null && initialEndState.value != null) {
            // trySend does not suspend. If the channel cannot accept the value, this snapshot is
            // dropped.
            animationChannel.trySend(captured)
            return
        }
        // If either state is still null, both are overwritten with the same snapshot, so start and
        // end begin identical.
        initialStartState.value = captured
        initialEndState.value = initialStartState.value
    }
}
