package com.melnotia.simorgh.core.network.retrofit

import com.squareup.moshi.Json

/**
 * Problem-details body the server sends with a failed request.
 */
data class ServerErrorResponse(
    @Json(name = "type") val type: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "status") val status: Int? = null,
    @Json(name = "detail") val detail: String? = null,
    @Json(name = "errors") val errors: Map<String, List<String>>? = null
)
