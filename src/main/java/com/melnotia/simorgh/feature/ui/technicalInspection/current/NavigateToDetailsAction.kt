/*
 * Passes each inspection id it receives to the details-screen navigation callback, adding no logic
 * of its own.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class NavigateToDetailsAction(
    private val navigateToMyCurrentTechnicalInspectionDetailsScreen: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(id: String) {
        navigateToMyCurrentTechnicalInspectionDetailsScreen.invoke(id)
    }
}
