/*
 * Same id/name/enValue shape as ResponseEnumInfoItem, with a required id.
 */
package com.melnotia.simorgh.core.network.responseModel.myVehicles

import com.squareup.moshi.Json

data class ResponseVehicleLoaderActivityTypeItem(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "enValue") val enValue: String? = null
)
