/*
 * Models the two places a send can start from: one carrying only the inspection id, the other also
 * carrying the checklist size and its healthy, unhealthy and unknown counts. Because the interface
 * is sealed, a `when` over it can cover both without an else branch.
 */
package com.melnotia.simorgh.core.data.enums

sealed interface SendToSabafOrigin {

    data class InspectionScreen(val technicalInspectionId: String) : SendToSabafOrigin

    data class CheckListScreen(
        val technicalInspectionId: String,
        val allCheckListSize: Int,
        val isHealthyCount: Int,
        val notHealthyCount: Int,
        val nullHealthyCount: Int
    ) : SendToSabafOrigin

}
