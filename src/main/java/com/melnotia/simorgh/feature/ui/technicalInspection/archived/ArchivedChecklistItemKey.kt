/*
 * Maps an index to a key by passing the index and its element to the supplied function.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

internal class ArchivedChecklistItemKey(
    private val items: List<Any?>,
    private val key: (index: Int, item: Any?) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
