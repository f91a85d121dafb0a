/*
 * Holds only the id the server returns after signing.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class ResponseSignLatestDisclaimer(
    @Json(name = "id") val id: String? = null
)
