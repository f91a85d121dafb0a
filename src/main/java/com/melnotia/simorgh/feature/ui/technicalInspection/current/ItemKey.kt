/*
 * Adapts an index-and-item key function to an index-only lookup.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

class ItemKey(val key: (index: Int, item: Any?) -> Any?, val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(index: Int) = key(index, items[index])
}
