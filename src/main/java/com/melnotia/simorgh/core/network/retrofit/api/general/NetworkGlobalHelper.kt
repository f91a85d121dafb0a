/*
 * Contract for app-wide reads such as the disclaimer, FAQ, settings, enum lists and version info.
 * NetworkGlobalHelperImpl implements it by forwarding to NetworkGlobalAPI. Every method except the
 * file download yields an ApiResult.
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

interface NetworkGlobalHelper {

    suspend fun getLatestDisclaimer(): ApiResult<ResponseLatestDisclaimer>

    suspend fun postSignLatestDisclaimer(model: PostSignDisclaimer): ApiResult<ResponseSignLatestDisclaimer>

    /**
     * Returns the raw Retrofit Response, so the caller checks the status and reads the file body
     * itself. reportType defaults to 0 for every implementation.
     */
    suspend fun downloadLatestDisclaimerFile(reportType: Int = 0): Response<ResponseBody>

    suspend fun getOTPExpireSetting(): ApiResult<List<ResponseOtpExpireTimeSettingItem>>

    /**
     * enumName is passed through unchanged; the results share the id/name/enValue shape.
     */
    suspend fun getEnumInfo(enumName: String): ApiResult<List<ResponseEnumInfoItem>>

    suspend fun getFaq(): ApiResult<List<ResponseFaqItem>>

    suspend fun getInspectionGeneralSetting(settingName: String): ApiResult<List<ResponseGeneralSettingItem>>

    suspend fun getApplicationVersions(): ApiResult<ResponseApplicationVersions>
}
