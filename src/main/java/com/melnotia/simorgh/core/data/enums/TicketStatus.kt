/*
 * Ticket states, each carrying a name string equal to its constant name.
 */
package com.melnotia.simorgh.core.data.enums

enum class TicketStatus(val statusName: String) {
    New("New"),
    UnderReview("UnderReview"),
    Completed("Completed"),
    Cancelled("Cancelled"),
}
