/*
 * Passes each call on to the wrapped log-out dialog navigation callback unchanged.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class NavigateToLogOutAction(
    private val navigateToLogOutDialogScreen: () -> Unit
): () -> Unit {
    override fun invoke() {
        navigateToLogOutDialogScreen.invoke()
    }
}
