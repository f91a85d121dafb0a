package com.melnotia.simorgh.core.network.postModel.technicalInspection

/**
 * The location fix the screen takes before sending.
 */
data class PutSendToSabaf(
    val technicalInspectionId: String,
    val latitude: Double? = null,
    val longitude: Double? = null
)
