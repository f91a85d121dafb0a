/*
 * The profile update answers with just a nullable id.
 */
package com.melnotia.simorgh.core.network.responseModel.profile

import com.squareup.moshi.Json

data class ResponseProfileUpdate(
    @Json(name = "id") val id: String? = null
)
