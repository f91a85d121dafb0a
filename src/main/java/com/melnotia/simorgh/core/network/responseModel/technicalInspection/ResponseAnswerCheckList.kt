package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json

/**
 * The server recomputes isEligibleToSend after each change.
 */
data class ResponseAnswerCheckList(
    @Json(name = "isEligibleToSend") val isEligibleToSend: Boolean
)
