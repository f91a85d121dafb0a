package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json

/**
 * The server recomputes isEligibleToSend after each change.
 */
data class ResponseDeleteImageCreate(
    @Json(name = "isEligibleToSend") val isEligibleToSend: Boolean
)
