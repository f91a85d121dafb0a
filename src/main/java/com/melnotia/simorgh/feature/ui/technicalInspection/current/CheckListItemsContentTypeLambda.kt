/*
 * Every index maps to a null content type, so all rows share one type; reading items[index] still
 * throws for an index outside the list.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

internal class CheckListItemsContentTypeLambda(
    private val items: List<Any?>
) : Function1<Int, Void?> {
    override fun invoke(
        index: Int,
    ): Void? {
        items[index]
        return null
    }
}
