package com.melnotia.simorgh.core.network.responseModel.profile

import com.squareup.moshi.Json

/**
 * dateJalali is filled on the device from createdTime.
 */
data class MyRefreshTokensValueItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "userIP") val ipAddress: String? = null,
    @Json(name = "createdTime") val createdTime: String? = null,
    val dateJalali: String? = null
)
