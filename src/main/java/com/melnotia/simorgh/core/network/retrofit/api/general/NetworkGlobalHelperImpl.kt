/*
 * Implements NetworkGlobalHelper by delegating each method one-to-one to the injected
 * NetworkGlobalAPI, adding no caching, retries or mapping. Results and errors therefore arrive
 * exactly as the API layer produces them.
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
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class NetworkGlobalHelperImpl @Inject constructor(
    private val networkApi: NetworkGlobalAPI
) : NetworkGlobalHelper {

    /**
     * Return types are spelled out, so a changed API signature fails to compile here instead of
     * leaking through to callers.
     */
    override suspend fun getLatestDisclaimer(): ApiResult<ResponseLatestDisclaimer> =
        networkApi.getLatestDisclaimer()

    /**
     * Signing returns only the id, in ResponseSignLatestDisclaimer.
     */
    override suspend fun postSignLatestDisclaimer(model: PostSignDisclaimer): ApiResult<ResponseSignLatestDisclaimer> =
        networkApi.postSignLatestDisclaimer(model)

    /**
     * There is no default here: the override inherits reportType = 0 from NetworkGlobalHelper, and
     * Kotlin forbids restating it.
     */
    override suspend fun downloadLatestDisclaimerFile(reportType: Int): Response<ResponseBody> =
        networkApi.downloadLatestDisclaimerFile(reportType)

    override suspend fun getOTPExpireSetting(): ApiResult<List<ResponseOtpExpireTimeSettingItem>> =
        networkApi.getOTPExpireSetting()

    override suspend fun getEnumInfo(enumName: String): ApiResult<List<ResponseEnumInfoItem>> =
        networkApi.getEnumInfo(enumName)

    override suspend fun getFaq(): ApiResult<List<ResponseFaqItem>> =
        networkApi.getFaq()

    /**
     * settingName is forwarded as given; the reply is a list of name/value pairs.
     */
    override suspend fun getInspectionGeneralSetting(settingName: String): ApiResult<List<ResponseGeneralSettingItem>> =
        networkApi.getInspectionGeneralSetting(settingName)

    /**
     * Version strings are returned unparsed, and nothing here compares them.
     */
    override suspend fun getApplicationVersions(): ApiResult<ResponseApplicationVersions> =
        networkApi.getApplicationVersions()
}
