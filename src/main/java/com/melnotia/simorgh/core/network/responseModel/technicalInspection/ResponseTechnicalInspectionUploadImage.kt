/*
 * Upload reply carrying just a nullable fileName.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json

data class ResponseTechnicalInspectionUploadImage(
    @Json(name = "fileName") val fileName: String? = null
)
