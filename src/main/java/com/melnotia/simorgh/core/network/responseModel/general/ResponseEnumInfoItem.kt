/*
 * One id/name/enValue entry; id is required and both labels are nullable.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class ResponseEnumInfoItem(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "enValue") val enValue: String? = null
)
