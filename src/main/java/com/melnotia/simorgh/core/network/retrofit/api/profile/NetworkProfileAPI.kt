/*
 * Retrofit declarations for the user profile, the profile picture, sessions and support tickets.
 * Every method returns ApiResult, so ApiResultCallAdapterFactory handles each one and callers
 * receive errors as values.
 */
package com.melnotia.simorgh.core.network.retrofit.api.profile

import com.melnotia.simorgh.core.network.postModel.PostCreateTicket
import com.melnotia.simorgh.core.network.postModel.PostProfilePicture
import com.melnotia.simorgh.core.network.postModel.PostProfileUser
import com.melnotia.simorgh.core.network.responseModel.profile.MyTicketsValueItem
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseMyRefreshTokens
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseMyTickets
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseProfileUpdate
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface NetworkProfileAPI {

    @GET(ProfileApiEndPoints.API_USER_PROFILE)
    suspend fun getUserProfileDetails(): ApiResult<ResponseUserProfile>

    /**
     * The picture comes as a base64 JSON string, possibly with a data: prefix.
     */
    @GET(ProfileApiEndPoints.API_USER_PROFILE_PICTURE)
    suspend fun getUserProfilePicture(): ApiResult<String>

    @POST(ProfileApiEndPoints.API_USER_PROFILE_Update)
    suspend fun postProfileUpdate(@Body model: PostProfileUser): ApiResult<ResponseProfileUpdate>

    /**
     * ApiResult<Unit> lets an empty 2xx reply count as success.
     */
    @POST(ProfileApiEndPoints.API_USER_PROFILE_PICTURE_UPDATE)
    suspend fun postProfilePictureUpdate(@Body model: PostProfilePicture): ApiResult<Unit>

    @GET
    suspend fun getMyRefreshTokens(@Url url: String = ProfileApiEndPoints.MyRefreshTokens()): ApiResult<ResponseMyRefreshTokens>

    /**
     * Retrofit URL-encodes the id into {id}, so a slash in the id becomes %2F rather than a new
     * path segment.
     */
    @POST(ProfileApiEndPoints.API_REVOKE_TOKEN + "{id}")
    suspend fun revokeRefreshToken(@Path("id") id: String): ApiResult<Unit>

    @GET
    suspend fun getMyTickets(@Url url: String = ProfileApiEndPoints.MyTickets()): ApiResult<ResponseMyTickets>

    /**
     * The reply is the created ticket, in the same item shape the ticket list uses.
     */
    @POST(ProfileApiEndPoints.API_CREATE_TICKET)
    suspend fun postCreateTicket(@Body model: PostCreateTicket): ApiResult<MyTicketsValueItem>
}
