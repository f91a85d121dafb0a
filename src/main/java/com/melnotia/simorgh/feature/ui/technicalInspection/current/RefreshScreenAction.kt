/*
 * Passes each call on to the wrapped screen-refresh callback, adding no behaviour of its own.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class RefreshScreenAction(
    private val refreshScreen: () -> Unit
                                      ) : () -> Unit {
    override fun invoke() {
        refreshScreen.invoke()
    }
}
