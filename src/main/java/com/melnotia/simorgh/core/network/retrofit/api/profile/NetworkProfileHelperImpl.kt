/*
 * Implements NetworkProfileHelper by forwarding each call to the injected NetworkProfileAPI. It
 * adds no state, caching or result mapping, so the ApiResult from the call adapter reaches the
 * repository unchanged.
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
import javax.inject.Inject

class NetworkProfileHelperImpl @Inject constructor(
    private val networkApi: NetworkProfileAPI
) : NetworkProfileHelper {

    override suspend fun getUserProfileDetails(): ApiResult<ResponseUserProfile> =
        networkApi.getUserProfileDetails()

    /**
     * The encoded picture string is passed through undecoded.
     */
    override suspend fun getUserProfilePicture(): ApiResult<String> =
        networkApi.getUserProfilePicture()

    override suspend fun postProfileUpdate(model: PostProfileUser): ApiResult<ResponseProfileUpdate> =
        networkApi.postProfileUpdate(model)

    /**
     * An empty 2xx reply yields Success(Unit) through the call adapter.
     */
    override suspend fun postProfilePictureUpdate(model: PostProfilePicture): ApiResult<Unit> =
        networkApi.postProfilePictureUpdate(model)

    /**
     * Calling without an argument makes the API use its default
     * ProfileApiEndPoints.MyRefreshTokens() URL.
     */
    override suspend fun getMyRefreshTokens(): ApiResult<ResponseMyRefreshTokens> =
        networkApi.getMyRefreshTokens()

    /**
     * id is forwarded as is; the API substitutes it into the revoke path.
     */
    override suspend fun revokeRefreshToken(id: String): ApiResult<Unit> =
        networkApi.revokeRefreshToken(id)

    /**
     * Likewise relies on the default ProfileApiEndPoints.MyTickets() URL.
     */
    override suspend fun getMyTickets(): ApiResult<ResponseMyTickets> =
        networkApi.getMyTickets()

    override suspend fun postCreateTicket(model: PostCreateTicket): ApiResult<MyTicketsValueItem> =
        networkApi.postCreateTicket(model)
}
