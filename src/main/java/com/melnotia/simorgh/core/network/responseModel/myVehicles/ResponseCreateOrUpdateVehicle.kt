/*
 * Moshi model of the server's reply to creating or updating a vehicle.
 */
package com.melnotia.simorgh.core.network.responseModel.myVehicles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only vehicle is non-null with no default, so a reply where it is missing or null fails to parse.
 */
@JsonClass(generateAdapter = true)
data class ResponseCreateOrUpdateVehicle(
    @Json(name = "errorMessage") val errorMessage: String? = null,
    @Json(name = "succeeded") val succeeded: Boolean? = null,
    @Json(name = "vehicle") val vehicle: MyVehiclesValueItem
)
