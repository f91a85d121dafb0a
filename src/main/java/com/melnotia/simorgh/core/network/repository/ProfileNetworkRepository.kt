/*
 * Forwards profile, session and ticket calls to the injected NetworkProfileHelper without touching
 * arguments or results. Each method therefore returns that helper's ApiResult type, which is
 * inferred rather than declared.
 */
package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.network.postModel.PostCreateTicket
import com.melnotia.simorgh.core.network.postModel.PostProfilePicture
import com.melnotia.simorgh.core.network.postModel.PostProfileUser
import com.melnotia.simorgh.core.network.retrofit.api.profile.NetworkProfileHelper
import javax.inject.Inject

/**
 * Pass-through to NetworkProfileHelper.
 */
class ProfileNetworkRepository @Inject constructor(
    private val profileHelper: NetworkProfileHelper
) {
    suspend fun getUserProfileDetails() =
        profileHelper.getUserProfileDetails()

    suspend fun getUserProfilePicture() =
        profileHelper.getUserProfilePicture()

    suspend fun postProfileUpdate(model: PostProfileUser) =
        profileHelper.postProfileUpdate(model)

    suspend fun postProfilePictureUpdate(model: PostProfilePicture) =
        profileHelper.postProfilePictureUpdate(model)

    /**
     * Neither this method nor getMyTickets lets a caller choose the address or query; the URL is
     * fixed below this layer.
     */
    suspend fun getMyRefreshTokens() =
        profileHelper.getMyRefreshTokens()

    /**
     * The id goes into the revoke path, and a success carries only Unit.
     */
    suspend fun revokeRefreshToken(id: String) =
        profileHelper.revokeRefreshToken(id)

    suspend fun getMyTickets() =
        profileHelper.getMyTickets()

    suspend fun postCreateTicket(model: PostCreateTicket) =
        profileHelper.postCreateTicket(model)
}
