package com.melnotia.simorgh.core.network.responseModel.profile

import com.squareup.moshi.Json

/** OData page of the user's sessions (ProfileApiEndPoints.MyRefreshTokens). */
data class ResponseMyRefreshTokens(
    @Json(name = "@odata.count") val odataCount: Int? = null,
    @Json(name = "value") val value: List<MyRefreshTokensValueItem> = emptyList()
)
