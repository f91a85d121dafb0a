/*
 * Turns a two-argument key function into one that takes only an index and looks up the item
 * itself.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

class MyCurrentTechnicalInspectionKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
                                             ) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
