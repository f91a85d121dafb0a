/*
 * Latest disclaimer record. id is the only field that cannot be null, because it falls back to a
 * default when the key is missing. The dates arrive as raw strings and are not parsed here.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class ResponseLatestDisclaimer(
    @Json(name = "id") val id: String = "",
    @Json(name = "content") val content: String? = null,
    @Json(name = "version") val version: String? = null,
    @Json(name = "enableDateTime") val enableDateTime: String? = null,
    @Json(name = "isWelcome") val isWelcome: Boolean? = null,
    @Json(name = "publishDate") val publishDate: String? = null,
    @Json(name = "recordCount") val recordCount: Int? = null,
    @Json(name = "isActive") val isActive: Boolean? = null,
    @Json(name = "text") val text: String? = null
)
