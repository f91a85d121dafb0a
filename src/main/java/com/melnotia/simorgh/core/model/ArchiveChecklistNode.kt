package com.melnotia.simorgh.core.model

/**
 * One parent item with its child items, as mapped items.
 */
data class ArchiveChecklistNode(
    val parent: MappedChecklistValueItem,
    val children: List<MappedChecklistValueItem>
)
