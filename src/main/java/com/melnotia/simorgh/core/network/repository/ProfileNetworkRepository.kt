package com.melnotia.simorgh.core.network.repository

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
}
