package com.melnotia.simorgh.core.network.postModel.technicalInspection

/**
 * fileName is the name the upload call returned for the image file.
 */
data class PostCheckListImageCreate(
    val fileName: String,
    val latitude: Double? = null,
    val description: String? = null,
    val technicalInspectionChecklistId: String? = null,
    val longitude: Double? = null
)
