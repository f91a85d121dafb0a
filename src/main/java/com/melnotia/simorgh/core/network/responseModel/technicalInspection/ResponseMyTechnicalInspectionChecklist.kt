/*
 * Wraps a checklist response: OData count and context metadata plus the value list of checklist
 * entries.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter pairs this class with ResponseMyTechnicalInspectionChecklistJsonAdapter, which
 * treats value as required.
 */
@JsonClass(generateAdapter = true)
data class ResponseMyTechnicalInspectionChecklist(

	@Json(name="@odata.count")
	val odataCount: Int? = null,

	@Json(name="@odata.context")
	val odataContext: String? = null,

	@Json(name="value")
	val value: List<ResponseMyTechnicalInspectionChecklistValueItem>
)
