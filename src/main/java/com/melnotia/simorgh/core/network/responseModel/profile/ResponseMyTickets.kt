package com.melnotia.simorgh.core.network.responseModel.profile

import com.squareup.moshi.Json

/** OData page of the user's tickets (ProfileApiEndPoints.MyTickets). */
data class ResponseMyTickets(
    @Json(name = "@odata.count") val odataCount: Int? = null,
    @Json(name = "value") val value: List<MyTicketsValueItem> = emptyList()
)
