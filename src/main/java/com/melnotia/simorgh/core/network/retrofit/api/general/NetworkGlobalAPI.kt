/*
 * Declares the Retrofit calls for shared data: the latest disclaimer and its signing, a
 * downloadable disclaimer report, the OTP expiry setting, enum descriptions, FAQ entries,
 * inspection settings and application versions. Every path comes from GlobalAPIEndPoint, so
 * changing a constant there changes the request here. Each call is a suspend function that wraps
 * its body in ApiResult, except the download, which returns the raw Response.
 */
package com.melnotia.simorgh.core.network.retrofit.api.general

import com.melnotia.simorgh.core.network.postModel.PostSignDisclaimer
import com.melnotia.simorgh.core.network.responseModel.general.ResponseApplicationVersions
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.responseModel.general.ResponseFaqItem
import com.melnotia.simorgh.core.network.responseModel.general.ResponseGeneralSettingItem
import com.melnotia.simorgh.core.network.responseModel.general.ResponseLatestDisclaimer
import com.melnotia.simorgh.core.network.responseModel.general.ResponseOtpExpireTimeSettingItem
import com.melnotia.simorgh.core.network.responseModel.general.ResponseSignLatestDisclaimer
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface NetworkGlobalAPI {
    @GET(GlobalAPIEndPoint.LATEST_DISCLAIMER)
    suspend fun getLatestDisclaimer(): ApiResult<ResponseLatestDisclaimer>

    @POST(GlobalAPIEndPoint.SIGN_DISCLAIMER)
    suspend fun postSignLatestDisclaimer(@Body model: PostSignDisclaimer): ApiResult<ResponseSignLatestDisclaimer>

    /**
     * Streaming leaves the body unbuffered, so the caller must read and close the ResponseBody
     * itself and check the Response status, since no ApiResult wrapping applies. If the argument
     * is omitted, reportType=0 is still sent.
     */
    @GET(GlobalAPIEndPoint.LATEST_DISCLAIMER_DOWNLOAD)
    @Streaming
    suspend fun downloadLatestDisclaimerFile(
        @Query("reportType") reportType: Int = 0
    ): Response<ResponseBody>

    @GET(GlobalAPIEndPoint.OTP_EXPIRE_TIME)
    suspend fun getOTPExpireSetting(): ApiResult<List<ResponseOtpExpireTimeSettingItem>>

    @GET(GlobalAPIEndPoint.GET_ENUM_INFO)
    suspend fun getEnumInfo(
        @Query("enumName") enumName :String
    ): ApiResult<List<ResponseEnumInfoItem>>

    @GET(GlobalAPIEndPoint.FAQ)
    suspend fun getFaq(): ApiResult<List<ResponseFaqItem>>

    /**
     * settingName is sent as the Names query parameter on top of the fixed path, and the reply is
     * read as a list of setting items.
     */
    @GET(GlobalAPIEndPoint.INSPECTION_GENERAL_SETTING)
    suspend fun getInspectionGeneralSetting(
        @Query("Names") settingName :String
    ): ApiResult<List<ResponseGeneralSettingItem>>

    @GET(GlobalAPIEndPoint.APPLICATION_LATEST_VERSION)
    suspend fun getApplicationVersions(): ApiResult<ResponseApplicationVersions>
}
