/*
 * Holds one checklist item from the server, with each property read from the JSON key named in its
 * @Json annotation.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.Json

/**
 * Only id is non-null and has no default, so it must be supplied. The parent checklist id is typed
 * Any?, so it takes whatever JSON type arrives.
 */
data class ResponseMissingItemsItem(

    @Json(name = "code")
    val code: Int? = null,

    @Json(name = "parentTechnicalInspectionChecklistId")
    val parentTechnicalInspectionChecklistId: Any? = null,

    @Json(name = "minimumImageCount")
    val minimumImageCount: Int? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "technicalManagerDescription")
    val technicalManagerDescription: String? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "id")
    val id: String,

    @Json(name = "maximumImageCount")
    val maximumImageCount: Int? = null,

    @Json(name = "technicalManagerIsHealthy")
    val technicalManagerIsHealthy: Boolean? = null
)
