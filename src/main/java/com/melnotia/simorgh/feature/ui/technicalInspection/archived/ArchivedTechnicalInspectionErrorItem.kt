/*
 * Builds the full-width footer that appears when loading the next page of the archived inspection
 * list fails, offering a retry button. The returned lambda runs in LazyItemScope, so it is passed
 * to LazyListScope.item as content. It centres one button in a Box with 16dp padding.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.technical.core.R

/**
 * List footer shown when appending a page fails; offers a retry button.
 */
internal fun ArchivedTechnicalInspectionErrorItem(
    myTechnicalInspectionList: LazyPagingItems<MyTechnicalInspectionValueItemEntity>
): @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp), contentAlignment = Alignment.Center) {
        // Pressing the button calls retry() on the LazyPagingItems, which asks Paging to repeat
        // the failed loads. Once the append state is no longer Error,
        // ArchivedTechnicalInspectionLazyColumnContent stops emitting this footer.
        MelnoTiaElevatedButton(
            onClick = { myTechnicalInspectionList.retry() },
            text = "تلاش بیشتر",
            icon = R.drawable.ic_outline_refresh_24
        )
    }
}
