/*
 * Implements NetworkTechnicalInspectionHelper by forwarding every call to the Retrofit interface
 * injected through the constructor. No method adds logic. Arguments reach the matching API method
 * as given, and the result comes back untouched, whether it is an ApiResult or a Response. Error
 * handling and status mapping therefore happen wherever ApiResult is produced, not here.
 */
package com.melnotia.simorgh.core.network.retrofit.api.technicalInspection

import com.melnotia.simorgh.core.network.postModel.technicalInspection.PostCheckListImageCreate
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutAnswerCheckListItem
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutSendToSabaf
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseAnswerCheckList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseDeleteImageCreate
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMissingItemsItem
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspection
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklist
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseTechnicalInspectionUploadImage
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseUploadImageCreate
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response

class NetworkTechnicalInspectionHelperImpl @Inject constructor(
    val networkTechnicalInspectionApi: NetworkTechnicalInspectionAPI
) : NetworkTechnicalInspectionHelper {

    /**
     * Returns the current inspection fetched from whatever url the caller built, and each call
     * issues a new request.
     */
    override suspend fun getMyCurrentTechnicalInspection(url: String): ApiResult<ResponseMyTechnicalInspection> {
        return networkTechnicalInspectionApi.getMyCurrentTechnicalInspection(url)
    }

    override suspend fun getMyTechnicalInspectionChecklistDto(url: String): ApiResult<ResponseMyTechnicalInspectionChecklist> {
        return networkTechnicalInspectionApi.getMyTechnicalInspectionChecklistDto(url)
    }

    override suspend fun getTechnicalInspectionChecklistManagerImageList(url: String): ApiResult<ResponseCheckListInquiryImageList> {
        return networkTechnicalInspectionApi.getTechnicalInspectionChecklistManagerImageList(url)
    }

    /**
     * Passes fileId straight into the path, and the returned ResponseBody is the open stream from
     * the server, which the caller must close.
     */
    override suspend fun getTechnicalInspectionChecklistManagerImageFile(fileId: String): ApiResult<ResponseBody> {
        return networkTechnicalInspectionApi.getTechnicalInspectionChecklistManagerImageFile(fileId)
    }

    override suspend fun getTechnicalInspectionChecklistInquiryImageList(url: String): ApiResult<ResponseCheckListInquiryImageList> {
        return networkTechnicalInspectionApi.getTechnicalInspectionChecklistInquiryImageList(url)
    }

    override suspend fun getTechnicalInspectionChecklistInquiryImageFile(fileId: String): ApiResult<ResponseBody> {
        return networkTechnicalInspectionApi.getTechnicalInspectionChecklistInquiryImageFile(fileId)
    }

    override suspend fun approveByTechnicalManager(id: String): ApiResult<Unit> {
        return networkTechnicalInspectionApi.approveByTechnicalManager(id)
    }

    /**
     * Sends a PUT with only the id in the path and no body, so there is no payload in the result
     * to read.
     */
    override suspend fun rejectByTechnicalManager(id: String): ApiResult<Unit> {
        return networkTechnicalInspectionApi.rejectByTechnicalManager(id)
    }

    override suspend fun technicalInspectionAnswer(model: PutAnswerCheckListItem): ApiResult<ResponseAnswerCheckList> {
        return networkTechnicalInspectionApi.technicalInspectionAnswer(model)
    }

    /**
     * The caller must build the part, including its form field name, file name and content type,
     * because nothing is added here.
     */
    override suspend fun postUploadTechnicalInspectionImage(requestBody: MultipartBody.Part): ApiResult<ResponseTechnicalInspectionUploadImage> {
        return networkTechnicalInspectionApi.postUploadTechnicalInspectionImage(requestBody)
    }

    override suspend fun postCreateCheckListImage(model: PostCheckListImageCreate): ApiResult<ResponseUploadImageCreate> {
        return networkTechnicalInspectionApi.postCreateCheckListImage(model)
    }

    override suspend fun deleteCheckListImage(id: String): ApiResult<ResponseDeleteImageCreate> {
        return networkTechnicalInspectionApi.deleteCheckListImage(id)
    }

    override suspend fun finalizeAndSenToSabaf(model: PutSendToSabaf): ApiResult<Unit> {
        return networkTechnicalInspectionApi.finalizeAndSenToSabaf(model)
    }

    /**
     * This is the one pass-through whose result is a plain Response, so non-2xx statuses arrive as
     * ordinary return values instead of through ApiResult, while network failures still throw.
     */
    override suspend fun getArchivedTechnicalInspection(url: String): Response<ResponseMyTechnicalInspection> {
        return networkTechnicalInspectionApi.getArchivedTechnicalInspection(url)
    }

    override suspend fun getArchivedTechnicalInspectionDetails(url: String): ApiResult<ResponseMyTechnicalInspection> {
        return networkTechnicalInspectionApi.getArchivedTechnicalInspectionDetails(url)
    }

    override suspend fun getArchivedTechnicalInspectionChecklist(url: String): ApiResult<ResponseMyTechnicalInspectionChecklist> {
        return networkTechnicalInspectionApi.getArchivedTechnicalInspectionChecklist(url)
    }

    /**
     * An empty missing-items array from the server comes back as an empty list, not as an error.
     */
    override suspend fun getMissingItems(id: String): ApiResult<List<ResponseMissingItemsItem>> {
        return networkTechnicalInspectionApi.getMissingItems(id)
    }

}
