/*
 * OData envelope. value holds the vehicles and defaults to an empty list, so it is never null.
 */
package com.melnotia.simorgh.core.network.responseModel.myVehicles

import com.squareup.moshi.Json

data class ResponseMyVehicles(
    @Json(name = "@odata.context") val odataContext: String? = null,
    @Json(name = "@odata.count") val odataCount: Int? = null,
    @Json(name = "value") val value: List<MyVehiclesValueItem> = emptyList()
)
