package com.melnotia.simorgh.feature.ui.technicalInspection.archived

internal class ArchivedChecklistItemType(
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * An index past the end of items throws here too.
     */
    override fun invoke(index: Int): Any? {
        // All items share one content type; the lookup only checks the index.
        items[index]
        return null
    }
}
