/*
 * Defines the technical-inspection network operations the rest of the app depends on. It matches
 * NetworkTechnicalInspectionAPI method for method, with the same names, parameters and return
 * types but no Retrofit annotations, so an implementation can be supplied or swapped without
 * touching the request definitions.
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
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response

interface NetworkTechnicalInspectionHelper {

    suspend fun getMyCurrentTechnicalInspection(url: String): ApiResult<ResponseMyTechnicalInspection>

    suspend fun getMyTechnicalInspectionChecklistDto(url: String): ApiResult<ResponseMyTechnicalInspectionChecklist>

    suspend fun getTechnicalInspectionChecklistManagerImageList(url: String): ApiResult<ResponseCheckListInquiryImageList>

    /**
     * Returns the raw file body, which the caller owns and must close after reading.
     */
    suspend fun getTechnicalInspectionChecklistManagerImageFile(fileId: String): ApiResult<ResponseBody>

    suspend fun getTechnicalInspectionChecklistInquiryImageList(url: String): ApiResult<ResponseCheckListInquiryImageList>

    suspend fun getTechnicalInspectionChecklistInquiryImageFile(fileId: String): ApiResult<ResponseBody>

    suspend fun approveByTechnicalManager(id: String): ApiResult<Unit>

    suspend fun technicalInspectionAnswer(model: PutAnswerCheckListItem): ApiResult<ResponseAnswerCheckList>

    /**
     * requestBody is sent as the only part of a multipart upload.
     */
    suspend fun postUploadTechnicalInspectionImage(requestBody: MultipartBody.Part): ApiResult<ResponseTechnicalInspectionUploadImage>

    suspend fun postCreateCheckListImage(model: PostCheckListImageCreate): ApiResult<ResponseUploadImageCreate>

    suspend fun rejectByTechnicalManager(id: String): ApiResult<Unit>

    suspend fun deleteCheckListImage(id: String): ApiResult<ResponseDeleteImageCreate>

    suspend fun finalizeAndSenToSabaf(model: PutSendToSabaf): ApiResult<Unit>

    /**
     * Unlike the other methods, this yields Retrofit's Response, so success checks and a possibly
     * null body are the caller's job.
     */
    suspend fun getArchivedTechnicalInspection(url: String): Response<ResponseMyTechnicalInspection>

    suspend fun getArchivedTechnicalInspectionDetails(url: String): ApiResult<ResponseMyTechnicalInspection>

    suspend fun getArchivedTechnicalInspectionChecklist(url: String): ApiResult<ResponseMyTechnicalInspectionChecklist>

    /**
     * id is appended to the missing-items path, and the result is decoded as a list, so an empty
     * array gives an empty list.
     */
    suspend fun getMissingItems(id: String): ApiResult<List<ResponseMissingItemsItem>>
}
