/*
 * OData page of checklist inquiry images. value is required, unlike the nullable @odata fields.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json

data class ResponseCheckListInquiryImageList(
    @Json(name = "value") val value: List<ResponseCheckListInquiryImageListValueItem>,
    @Json(name = "@odata.context") val odataContext: String? = null,
    @Json(name = "@odata.count") val odataCount: Int? = null
)
