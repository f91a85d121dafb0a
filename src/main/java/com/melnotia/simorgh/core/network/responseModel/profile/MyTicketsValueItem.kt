/*
 * One support ticket. ticketTypeName and ticketSubject are non-null and fall back to a default
 * when missing, so callers can use them directly. Every other field is nullable. ticketType and
 * ticketStatus each come with a separate name field.
 */
package com.melnotia.simorgh.core.network.responseModel.profile

import com.squareup.moshi.Json

data class MyTicketsValueItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "ticketNumber") val ticketNumber: String? = null,
    @Json(name = "ticketStatus") val ticketStatus: String? = null,
    @Json(name = "ticketStatusName") val ticketStatusName: String? = null,
    @Json(name = "createdTime") val createdTime: String? = null,
    @Json(name = "ticketType") val ticketType: Int? = null,
    @Json(name = "ticketTypeName") val ticketTypeName: String = "",
    @Json(name = "ticketSubject") val ticketSubject: String = "",
    @Json(name = "ticketContent") val ticketContent: String? = null,
    @Json(name = "ticketInitialFeedback") val ticketInitialFeedback: String? = null
)
