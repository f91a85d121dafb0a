/*
 * Passes technical-inspection requests straight to the injected NetworkTechnicalInspectionHelper
 * and holds no state. Reads take either a prebuilt endpoint string or a bare id, while writes take
 * a request model or a multipart part. Every result type is inferred from the helper's matching
 * method.
 */
package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.network.postModel.technicalInspection.PostCheckListImageCreate
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutAnswerCheckListItem
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutSendToSabaf
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.NetworkTechnicalInspectionHelper
import javax.inject.Inject
import okhttp3.MultipartBody

/**
 * Pass-through to NetworkTechnicalInspectionHelper. The String arguments are relative URLs built
 * by TechnicalInspectionAPIEndPoints.
 */
class TechnicalInspectionRepository @Inject constructor(
    private val technicalInspectionHelper: NetworkTechnicalInspectionHelper
) {
    /**
     * The endpoint is passed on as built; no base URL or query is added here.
     */
    suspend fun getMyCurrentTechnicalInspection(endpoint: String) =
        technicalInspectionHelper.getMyCurrentTechnicalInspection(endpoint)

    suspend fun getMyTechnicalInspectionChecklistDto(endpoint: String) =
        technicalInspectionHelper.getMyTechnicalInspectionChecklistDto(endpoint)

    /**
     * The image list and a single image file are separate calls: the list is keyed by endpoint and
     * the file by fileId.
     */
    suspend fun getChecklistManagerImageList(endpoint: String) =
        technicalInspectionHelper.getTechnicalInspectionChecklistManagerImageList(endpoint)

    suspend fun getChecklistManagerImageFile(fileId: String) =
        technicalInspectionHelper.getTechnicalInspectionChecklistManagerImageFile(fileId)

    /**
     * Inquiry images mirror the manager pair above: a list by endpoint, then each file by its id.
     */
    suspend fun getChecklistInquiryImageList(endpoint: String) =
        technicalInspectionHelper.getTechnicalInspectionChecklistInquiryImageList(endpoint)

    suspend fun getChecklistInquiryImageFile(fileId: String) =
        technicalInspectionHelper.getTechnicalInspectionChecklistInquiryImageFile(fileId)

    /**
     * Approve and reject take the same id argument and differ only in the helper method they call.
     */
    suspend fun approveByTechnicalManager(id: String) =
        technicalInspectionHelper.approveByTechnicalManager(id)

    suspend fun rejectByTechnicalManager(id: String) =
        technicalInspectionHelper.rejectByTechnicalManager(id)

    suspend fun technicalInspectionAnswer(model: PutAnswerCheckListItem) =
        technicalInspectionHelper.technicalInspectionAnswer(model)

    /**
     * The caller builds the MultipartBody.Part, including its headers and file body; it is
     * forwarded as is.
     */
    suspend fun postUploadTechnicalInspectionImage(requestBody: MultipartBody.Part) =
        technicalInspectionHelper.postUploadTechnicalInspectionImage(requestBody)

    suspend fun postCreateCheckListImage(model: PostCheckListImageCreate) =
        technicalInspectionHelper.postCreateCheckListImage(model)

    suspend fun deleteCheckListImage(id: String) =
        technicalInspectionHelper.deleteCheckListImage(id)

    suspend fun finalizeAndSenToSabaf(model: PutSendToSabaf) =
        technicalInspectionHelper.finalizeAndSenToSabaf(model)

    suspend fun getArchivedTechnicalInspection(endpoint: String) =
        technicalInspectionHelper.getArchivedTechnicalInspection(endpoint)

    suspend fun getArchivedTechnicalInspectionDetails(endpoint: String) =
        technicalInspectionHelper.getArchivedTechnicalInspectionDetails(endpoint)

    /**
     * Named ChecklistDto here, but it forwards to the helper's
     * getArchivedTechnicalInspectionChecklist.
     */
    suspend fun getArchivedTechnicalInspectionChecklistDto(endpoint: String) =
        technicalInspectionHelper.getArchivedTechnicalInspectionChecklist(endpoint)

    /**
     * Takes a bare id, unlike the list and checklist reads that take an endpoint.
     */
    suspend fun getMissingItems(id: String) =
        technicalInspectionHelper.getMissingItems(id)
}
