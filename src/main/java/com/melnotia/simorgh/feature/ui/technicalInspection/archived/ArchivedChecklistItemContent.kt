/*
 * Draws the archived checklist node at a given lazy-list index as a question item, passing the
 * view model's driver-inspection flag along.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.feature.ui.component.ArchivedCheckListQuestionItem

internal class ArchivedChecklistItemContent(
    private val items: List<ArchiveChecklistNode>,
    private val viewModel: ArchivedTechnicalInspectionDetailsViewModel
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Callers must pass an index below the list size, or this throws.
        val item = items[index]

        ArchivedCheckListQuestionItem(
            item,
            viewModel.hasDriverInspection
        )
    }
}
