/*
 * Adapts the navigateUp callback to the top app bar's action handler. Only a NavigateUp action
 * calls it, and any other action does nothing.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import com.melnotia.simorgh.core.data.enums.TopAppBarActions

internal class ProfileTopBarEditNavigateUpAction(
    private val navigateUp: () -> Unit
) : (TopAppBarActions) -> Unit {
    override fun invoke(actions: TopAppBarActions) {
        when (actions) {
            is TopAppBarActions.NavigateUp -> navigateUp()
            else -> Unit
        }
    }
}
