/*
 * Pairs one checklist value item with the list of items that sit under it as its children.
 */
package com.melnotia.simorgh.core.model

import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklistValueItem

data class ChecklistNode(
    val parent: ResponseMyTechnicalInspectionChecklistValueItem,
    val children: List<ResponseMyTechnicalInspectionChecklistValueItem>
)
