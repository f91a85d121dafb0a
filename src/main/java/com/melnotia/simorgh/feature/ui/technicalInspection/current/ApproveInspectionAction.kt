/*
 * Wraps an approval callback as a function object and passes each inspection id to it unchanged.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class ApproveInspectionAction(
    private val approveTechnicalInspection: (String) -> Unit
                                       ) : (String) -> Unit {
    override fun invoke(id: String) {
        approveTechnicalInspection.invoke(id)
    }
}
