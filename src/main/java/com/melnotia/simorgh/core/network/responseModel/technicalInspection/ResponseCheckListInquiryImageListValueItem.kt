package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json

/**
 * The lists select only id and fileName; the other fields stay null.
 */
data class ResponseCheckListInquiryImageListValueItem(
    @Json(name = "id") val id: String,
    @Json(name = "fileName") val fileName: String? = null,
    @Json(name = "technicalInspectionChecklistId") val technicalInspectionChecklistId: String? = null,
    @Json(name = "contentType") val contentType: String? = null,
    @Json(name = "isDeleted") val isDeleted: Boolean? = null,
    @Json(name = "createdTime") val createdTime: String? = null,
    @Json(name = "creatorUserId") val creatorUserId: String? = null,
    @Json(name = "modifiedTime") val modifiedTime: String? = null,
    @Json(name = "modifierUserId") val modifierUserId: String? = null,
    @Json(name = "latitude") val latitude: String? = null,
    @Json(name = "longitude") val longitude: String? = null,
    @Json(name = "description") val description: String? = null
)
