package com.melnotia.simorgh.core.network.retrofit.api.profile

import com.melnotia.simorgh.core.network.postModel.PostProfileUser
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseProfileUpdate
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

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
}
