package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Registers a [Measurer2] as the design info provider in the semantics of the layout.
 */
class SetDesignInfoAction(
    private val measurer: Measurer2
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Sets only designInfoProvider. Every semantics pass writes the same measurer again.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
