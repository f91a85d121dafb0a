/*
 * Gives view models one injectable entry point for the general endpoints: disclaimer, OTP expiry
 * setting, enum info, FAQ, inspection settings and app versions. Return types are inferred from
 * the helper, so a change there also changes the signatures here.
 */
package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.network.postModel.PostSignDisclaimer
import com.melnotia.simorgh.core.network.retrofit.api.general.NetworkGlobalHelper
import javax.inject.Inject

/**
 * Pass-through to NetworkGlobalHelper.
 */
class GlobalNetworkRepository @Inject constructor(
    private val globalHelper: NetworkGlobalHelper
) {
    suspend fun getLatestDisclaimer() =
        globalHelper.getLatestDisclaimer()

    suspend fun postSignLatestDisclaimer(model: PostSignDisclaimer) =
        globalHelper.postSignLatestDisclaimer(model)

    /**
     * reportType defaults to 0 when the caller passes none.
     */
    suspend fun downloadLatestDisclaimerFile(reportType: Int = 0) =
        globalHelper.downloadLatestDisclaimerFile(reportType)

    suspend fun getOTPExpireSetting() =
        globalHelper.getOTPExpireSetting()

    suspend fun getEnumInfo(enumName: String) =
        globalHelper.getEnumInfo(enumName)

    suspend fun getFaq() =
        globalHelper.getFaq()

    suspend fun getInspectionGeneralSetting(settingName: String) =
        globalHelper.getInspectionGeneralSetting(settingName)

    /**
     * MainActivityViewModel reads minimumVersion and latestVersion only from a successful result;
     * any other result leaves the stored update state unchanged.
     */
    suspend fun getApplicationVersions() =
        globalHelper.getApplicationVersions()
}
