/*
 * Holds one vehicle entry from a my-vehicles response: its plaque parts, smart card number, id,
 * activity state and last used loader name, decodable by Moshi or kotlinx.serialization and
 * passable between Android components as a Parcelable.
 */
package com.melnotia.simorgh.core.network.responseModel.myVehicles

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so both decoders reject input without it, while every other absent
 * field becomes null.
 */
@Parcelize
@Serializable
@JsonClass(generateAdapter = true)
data class MyVehiclesValueItem(

	@Json(name = "plaqueThree")
	val plaqueThree: String? = null,

	@Json(name = "plaqueSerial")
	val plaqueSerial: String? = null,

	@Json(name = "plaqueNo")
	val plaqueNo: String? = null,

	@Json(name = "plaqueOne")
	val plaqueOne: String? = null,

	@Json(name = "smartCardNumber")
	val smartCardNumber: String? = null,

	@Json(name = "id")
	val id: String,

	@Json(name = "isActive")
	val isActive: Boolean? = null,

	@Json(name = "activityType")
	val activityType: String? = null,

	@Json(name = "plaqueTwo")
	val plaqueTwo: String? = null,

	@Json(name = "lastUsedVehicleLoaderName")
	val lastUsedVehicleLoaderName: String? = null
) : Parcelable
