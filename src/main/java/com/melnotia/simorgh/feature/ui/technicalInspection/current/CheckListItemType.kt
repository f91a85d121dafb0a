package com.melnotia.simorgh.feature.ui.technicalInspection.current

import com.melnotia.simorgh.core.model.ArchiveChecklistNode

class CheckListItemType(
    private val items: List<ArchiveChecklistNode>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup makes an out-of-range index throw before the shared null type is returned.
        items[index]
        return null
    }
}
