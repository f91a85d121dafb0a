/*
 * Adapts a key function taking an index and an item into a lookup by index alone, over a fixed
 * list.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class CheckListItemsKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
): Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return this.key(index, this.items[index])
    }
}
