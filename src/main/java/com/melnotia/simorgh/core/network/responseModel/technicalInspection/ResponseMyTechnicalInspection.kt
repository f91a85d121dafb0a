/*
 * Wraps a paged inspection list: OData context and count metadata plus the value list of
 * MyTechnicalInspectionValueItem entries.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The value list has no default, so it is required.
 */
@JsonClass(generateAdapter = true)
data class ResponseMyTechnicalInspection(

	@Json(name="@odata.context")
	val odataContext: String? = null,

	@Json(name="@odata.count")
	val odataCount: Int? = null,

	@Json(name="value")
	val value: List<MyTechnicalInspectionValueItem>
)
