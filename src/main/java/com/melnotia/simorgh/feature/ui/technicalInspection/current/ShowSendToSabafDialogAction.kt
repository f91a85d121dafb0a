/*
 * Wraps a callback as a no-argument function that forwards every call to it.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

private class ShowSendToSabafDialogAction(
    private val changeStateShowSendToSabafDialog: () -> Unit
) : Function0<Unit> {
    override fun invoke() = changeStateShowSendToSabafDialog()
}
