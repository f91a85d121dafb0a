/*
 * Holds one checklist item of a technical inspection as returned by the server, pairing the
 * driver's answer with the technical manager's verdict and image rules. Moshi parses it from JSON
 * through a generated adapter, kotlinx serialization can also encode it, and Parcelize lets it
 * travel between Android components.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
@Parcelize
data class ResponseMyTechnicalInspectionChecklistValueItem(

    @Json(name = "driverDescription")
    val driverDescription: String? = null,

    @Json(name = "isImageAllowed")
    val isImageAllowed: Boolean? = null,

    @Json(name = "code")
    val code: Int? = null,

    @Json(name = "parentTechnicalInspectionChecklistId")
    val parentTechnicalInspectionChecklistId: String? = null,

    @Json(name = "minimumImageCount")
    val minimumImageCount: Int,

    @Json(name = "technicalManagerDescription")
    val technicalManagerDescription: String? = null,

    @Json(name = "driverAnswerId")
    val driverAnswerId: String? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "isImageRequired")
    val isImageRequired: Boolean? = null,

    @Json(name = "imageFrameType")
    val imageFrameType: String? = null,

    @Json(name = "imageFrameTypeComment")
    val imageFrameTypeComment: String? = null,

    @Json(name = "sabafId")
    val sabafId: String? = null,

    @Json(name = "sabafAnswerId")
    val sabafAnswerId: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "technicalInspectionId")
    val technicalInspectionId: String? = null,

    @Json(name = "id")
    val id: String,

    @Json(name = "driverIsHealthy")
    val driverIsHealthy: Boolean? = null,

    @Json(name = "maximumImageCount")
    val maximumImageCount: Int,

    @Json(name = "technicalManagerIsHealthy")
    val technicalManagerIsHealthy: Boolean? = null,

    @Json(name = "isDangerousGoodsChecklist")
    val isDangerousGoodsChecklist: Boolean? = null,

    @Json(name = "isNullable")
    val isNullable: Boolean? = null
) : Parcelable
