package com.melnotia.simorgh.core.network.retrofit.api.profile

import com.melnotia.simorgh.core.network.postModel.PostProfileUser
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseProfileUpdate
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import javax.inject.Inject

class NetworkProfileHelperImpl @Inject constructor(
    private val networkApi: NetworkProfileAPI
) : NetworkProfileHelper {

    override suspend fun getUserProfileDetails(): ApiResult<ResponseUserProfile> =
        networkApi.getUserProfileDetails()

    override suspend fun getUserProfilePicture(): ApiResult<String> =
        networkApi.getUserProfilePicture()

    override suspend fun postProfileUpdate(model: PostProfileUser): ApiResult<ResponseProfileUpdate> =
        networkApi.postProfileUpdate(model)
}
