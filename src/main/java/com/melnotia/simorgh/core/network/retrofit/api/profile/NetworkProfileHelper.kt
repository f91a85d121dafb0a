/*
 * Profile contract between ProfileNetworkRepository and NetworkProfileAPI. It mirrors the API's
 * methods but drops their URL parameters, so callers cannot redirect the session or ticket lists.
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

interface NetworkProfileHelper {

    suspend fun getUserProfileDetails(): ApiResult<ResponseUserProfile>

    /**
     * The string is the picture as the server encodes it; decoding is left to the caller.
     */
    suspend fun getUserProfilePicture(): ApiResult<String>

    suspend fun postProfileUpdate(model: PostProfileUser): ApiResult<ResponseProfileUpdate>

    /**
     * Success holds Unit; there is no body to read.
     */
    suspend fun postProfilePictureUpdate(model: PostProfilePicture): ApiResult<Unit>

    suspend fun getMyRefreshTokens(): ApiResult<ResponseMyRefreshTokens>

    suspend fun revokeRefreshToken(id: String): ApiResult<Unit>

    suspend fun getMyTickets(): ApiResult<ResponseMyTickets>

    /**
     * Success holds the created ticket as a MyTicketsValueItem.
     */
    suspend fun postCreateTicket(model: PostCreateTicket): ApiResult<MyTicketsValueItem>
}
