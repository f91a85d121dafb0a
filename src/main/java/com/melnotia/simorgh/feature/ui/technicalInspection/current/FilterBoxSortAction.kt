/*
 * Passes each call on to the wrapped sort-state callback.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class FilterBoxSortAction(private val changeSortState: () -> Unit) : () -> Unit {
    override fun invoke() {
        changeSortState.invoke()
    }
}
