package com.melnotia.simorgh.core.network.postModel

/** Body of API_CREATE_TICKET. */
data class PostCreateTicket(
    val ticketSubject: String,
    val ticketType: Int,
    val ticketContent: String
)
