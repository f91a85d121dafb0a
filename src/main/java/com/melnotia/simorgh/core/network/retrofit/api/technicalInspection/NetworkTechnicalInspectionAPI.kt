/*
 * Declares the Retrofit calls for technical inspections, covering current and archived
 * inspections, checklist answers, manager and inquiry images, image upload and removal, manager
 * approval or rejection, finalizing and missing items. Retrofit builds an implementation of the
 * interface at runtime, and each suspend function performs one HTTP request. Calls taking a @Url
 * parameter get their whole address from the caller, so any query string must be composed before
 * the call. The other calls append a path value to a constant prefix from
 * TechnicalInspectionAPIEndPoints.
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

interface NetworkTechnicalInspectionAPI {

    // 1. Current Technical Inspection
    @GET
    suspend fun getMyCurrentTechnicalInspection(
        @Url url: String
    ): ApiResult<ResponseMyTechnicalInspection>

    // 2. Current Technical Inspection Check List Items
    @GET
    suspend fun getMyTechnicalInspectionChecklistDto(
        @Url url: String
    ): ApiResult<ResponseMyTechnicalInspectionChecklist>

    // 3.1 Current Technical Inspection Check List Items: Manager Messages
    @GET
    suspend fun getTechnicalInspectionChecklistManagerImageList(
        @Url url: String
    ): ApiResult<ResponseCheckListInquiryImageList>

    // 3.2 Get Manager Message content
    @GET(TechnicalInspectionAPIEndPoints.API_CHECK_LIST_MANAGER_IMAGE_FILE + "{fileId}")
    suspend fun getTechnicalInspectionChecklistManagerImageFile(
        @Path("fileId") fileId: String
    ): ApiResult<ResponseBody>

    // 4.1 Current Technical Inspection Check List Items: Inquiry Messages
    @GET
    suspend fun getTechnicalInspectionChecklistInquiryImageList(
        @Url url: String
    ): ApiResult<ResponseCheckListInquiryImageList>

    // 4.2 Get Inquiry Message content
    @GET(TechnicalInspectionAPIEndPoints.API_CHECK_LIST_DRIVER_INQUIRY_IMAGE_FILE + "{fileId}")
    suspend fun getTechnicalInspectionChecklistInquiryImageFile(
        @Path("fileId") fileId: String
    ): ApiResult<ResponseBody>

    // 5. Current Technical Inspection Approve by Technical manager
    @PUT(TechnicalInspectionAPIEndPoints.API_Approve_By_Technical_Manager + "{id}")
    suspend fun approveByTechnicalManager(
        @Path("id") id: String
    ): ApiResult<Unit>

    // 6. Current Technical Inspection Answer Check List Items
    @PUT(TechnicalInspectionAPIEndPoints.API_PUT_TECHNICAL_INSPECTION_ANSWER)
    suspend fun technicalInspectionAnswer(@Body model: PutAnswerCheckListItem): ApiResult<ResponseAnswerCheckList>

    // 7. Technical Inspection Upload Image
    @Headers("Accept: */*")
    @Multipart
    @POST(TechnicalInspectionAPIEndPoints.API_UPLOAD_TECHNICAL_INSPECTION_IMAGE)
    suspend fun postUploadTechnicalInspectionImage(
        @Part requestBody: MultipartBody.Part
    ): ApiResult<ResponseTechnicalInspectionUploadImage>

    // 8. Technical Inspection Checklist Image Create
    @POST(TechnicalInspectionAPIEndPoints.API_CREATE_TECHNICAL_INSPECTION_IMAGE)
    suspend fun postCreateCheckListImage(@Body model: PostCheckListImageCreate): ApiResult<ResponseUploadImageCreate>

    // 9. Current Technical Inspection Reject by Technical manager
    @PUT(TechnicalInspectionAPIEndPoints.API_Reject_By_Technical_Manager + "{id}")
    suspend fun rejectByTechnicalManager(@Path("id") id: String): ApiResult<Unit>

    // 10. Technical Inspection Delete Checklist Image
    @DELETE(TechnicalInspectionAPIEndPoints.API_DELETE_TECHNICAL_INSPECTION_IMAGE + "{id}")
    suspend fun deleteCheckListImage(@Path("id") id: String): ApiResult<ResponseDeleteImageCreate>

    // 11. Finalize and Sen To Sabaf
    @PUT(TechnicalInspectionAPIEndPoints.API_SEND_TO_SABAF)
    suspend fun finalizeAndSenToSabaf(@Body model: PutSendToSabaf): ApiResult<Unit>

    // Archived Technical Inspection
    @GET
    suspend fun getArchivedTechnicalInspection(
        @Url url: String
    ): Response<ResponseMyTechnicalInspection>

    // Archived Technical Inspection Details
    @GET
    suspend fun getArchivedTechnicalInspectionDetails(
        @Url url: String
    ): ApiResult<ResponseMyTechnicalInspection>

    // Archived Technical Inspection Check List Items
    @GET
    suspend fun getArchivedTechnicalInspectionChecklist(
        @Url url: String
    ): ApiResult<ResponseMyTechnicalInspectionChecklist>

    // Missing items
    @GET(TechnicalInspectionAPIEndPoints.API_MISSING_ITEMS + "{id}")
    suspend fun getMissingItems(@Path("id") id: String): ApiResult<List<ResponseMissingItemsItem>>

}
