package com.melnotia.simorgh.core.network.retrofit.api.profile

import com.melnotia.simorgh.core.network.postModel.PostProfileUser
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseProfileUpdate
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult

interface NetworkProfileHelper {

    suspend fun getUserProfileDetails(): ApiResult<ResponseUserProfile>

    suspend fun getUserProfilePicture(): ApiResult<String>

    suspend fun postProfileUpdate(model: PostProfileUser): ApiResult<ResponseProfileUpdate>
}
