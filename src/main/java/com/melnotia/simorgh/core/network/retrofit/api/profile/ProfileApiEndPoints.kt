/*
 * Holds the relative request paths for the profile, profile picture, refresh-token, ticket and
 * token-revoke calls; none starts with a slash, so Retrofit resolves each against the client's
 * base URL.
 */
package com.melnotia.simorgh.core.network.retrofit.api.profile

object ProfileApiEndPoints {

    // 1. User Profile
    const val API_USER_PROFILE = "aggregator/api/Identity/CurrentUser"

    // 2. User Profile Edit
    const val API_USER_PROFILE_Update = "aggregator/api/Identity/UpdateCurrentUserProfile"

    // 3. User Profile Picture
    const val API_USER_PROFILE_PICTURE = "inspection/api/person/ProfilePicture"

    // 4. User Profile Picture Update
    const val API_USER_PROFILE_PICTURE_UPDATE = "inspection/api/person/ProfilePicture/Update"

    /**
     * Builds an OData query that asks for a total count, returns only id, userIP and createdTime,
     * and lists the newest first; the backslashes stop Kotlin from reading $count, $select and
     * $orderby as string templates.
     */
    fun MyRefreshTokens(): String {
        return   "Identity/odata/MyUserRefreshTokenDto?" +
                    "&\$count=true&\$select=id,userIP,createdTime" +
                    "&\$orderby=createdTime desc"
    }

    fun MyTickets(): String {
        return "inspection/odata/MyTicketDto?" +
               "&\$count=true&\$select=id,ticketNumber,ticketStatus,ticketStatusName,createdTime," +
               "ticketType,ticketTypeName,ticketSubject,ticketContent" +
               "&\$orderby=createdTime desc"
    }

    // 5. Create Ticket
    const val API_CREATE_TICKET = "inspection/api/Ticket/Create"

    const val API_REVOKE_TOKEN = "identity/api/OAuth/RevokeToken/"
}
