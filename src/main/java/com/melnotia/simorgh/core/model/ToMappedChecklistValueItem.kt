/*
 * Converts network checklist-value responses into MappedChecklistValueItem models, either one at a
 * time or as a whole list. The list mapper hands each element to the single-item mapper. That
 * mapper copies most fields through unchanged, resolves the image frame text to an enum through
 * getImageFrameType, and defaults a missing id.
 */
package com.melnotia.simorgh.core.model

import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklistValueItem

fun ResponseMyTechnicalInspectionChecklistValueItem.toMappedChecklistValueItem(): MappedChecklistValueItem {
    // The three bare nulls are positional, so they fill whichever constructor parameters sit at
    // those slots. Reordering the constructor would silently shift them. A null id becomes an
    // empty string.
    return MappedChecklistValueItem(
        driverDescription = driverDescription,
        isImageAllowed = isImageAllowed,
        code = code,
        parentTechnicalInspectionChecklistId = parentTechnicalInspectionChecklistId,
        minimumImageCount = minimumImageCount,
        technicalManagerDescription = technicalManagerDescription,
        driverAnswerId = driverAnswerId,
        description = description,
        isImageRequired = isImageRequired,
        imageFrameType = getImageFrameType(imageFrameType),
        imageFrameTypeComment = imageFrameTypeComment,
        sabafId = sabafId,
        sabafAnswerId = sabafAnswerId,
        name = name,
        technicalInspectionId = technicalInspectionId,
        id = id.orEmpty(),
        driverIsHealthy = driverIsHealthy,
        maximumImageCount = maximumImageCount,
        technicalManagerIsHealthy = technicalManagerIsHealthy,
        null,
        null,
        null,
        isDangerousGoodsChecklist = isDangerousGoodsChecklist,
        isNullable = isNullable,
    )
}

// A null frame, or a name that matches no entry, maps to None.
fun getImageFrameType(imageFrame: String? = null): ImageFrameType {
    return imageFrame?.let { frame ->
        ImageFrameType.entries.firstOrNull {
            // The match is exact and case-sensitive against enum constant names, so a differently
            // cased spelling also falls back to None.
            it.name == frame
        }
    } ?: ImageFrameType.None
}

fun List<ResponseMyTechnicalInspectionChecklistValueItem>.toMappedChecklistValueItemList(): List<MappedChecklistValueItem> {
    // An empty list maps to an empty list.
    return map { it.toMappedChecklistValueItem() }
}
