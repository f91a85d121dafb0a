package com.melnotia.simorgh.feature.ui.technicalInspection.current

// Items carry no content type; the lookup only checks the index.
class ItemContentType(val items: List<Any?>) : (Int) -> Any? {
    /**
     * Returns null for every index, so all items share one content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
