/*
 * Holds one technical inspection checklist item in memory, with driver and technical manager
 * answers, image limits and image ids, list-position flags, and an editable description state for
 * a Compose text field.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.text.input.TextFieldState
import com.melnotia.simorgh.core.data.enums.ImageFrameType

/**
 * Only id, the two image-count bounds and imageFrameType must be supplied. The var properties
 * count in equals, hashCode and copy just like the vals. copy() reuses the same TextFieldState
 * object unless a new one is passed.
 */
data class CheckListGeneratedOnLocal(
    val id: String,
    val driverDescription: String? = null,
    val isImageAllowed: Boolean? = null,
    val code: Int? = null,
    val parentTechnicalInspectionChecklistId: String? = null,
    val minimumImageCount: Int,
    val technicalManagerDescription: String? = null,
    val driverAnswerId: String? = null,
    val description: String? = null,
    val isImageRequired: Boolean? = null,
    val imageFrameType: ImageFrameType,
    val imageFrameTypeComment: String? = null,
    val sabafId: String? = null,
    val sabafAnswerId: String? = null,
    val name: String? = null,
    val technicalInspectionId: String? = null,
    val driverIsHealthy: Boolean? = null,
    val maximumImageCount: Int,
    val technicalManagerIsHealthy: Boolean? = null,
    var technicalManagerImageIdsList: List<String>? = emptyList(),
    var driverInquiryImageIdsList: List<String>? = emptyList(),
    var indexOfItem: Int? = null,
    var listCount : Int? = null,
    var isDangerousGoodsChecklist : Boolean? = null,
    var isNullable : Boolean? = null,
    var isParent : Boolean? = null,
    var isChild : Boolean? = null,
    val descriptionState: TextFieldState = TextFieldState()
)
