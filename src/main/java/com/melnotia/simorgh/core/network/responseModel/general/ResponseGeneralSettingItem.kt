/*
 * Name/value string pair, the same shape as ResponseOtpExpireTimeSettingItem.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class ResponseGeneralSettingItem(
    @Json(name = "name") val name: String? = null,
    @Json(name = "value") val value: String? = null
)
