/*
 * Wraps a key selector so that a caller passing only an index gets a key built from that index and
 * its node.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import com.melnotia.simorgh.core.model.ArchiveChecklistNode

class CheckListItemKey(
    private val key: (Int, ArchiveChecklistNode) -> Any,
    private val items: List<ArchiveChecklistNode>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
