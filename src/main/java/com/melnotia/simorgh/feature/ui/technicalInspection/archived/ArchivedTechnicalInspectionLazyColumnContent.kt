package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.razzaghi.compose_loading_dots.core.DotsLoadingController

/**
 * Items of the archived inspection list, followed by a loading or error footer
 * depending on the append load state.
 */
internal fun ArchivedTechnicalInspectionLazyColumnContent(
    myTechnicalInspectionList: LazyPagingItems<MyTechnicalInspectionValueItemEntity>,
    navigateToArchivedTechnicalInspectionDetailsScreen: (String) -> Unit,
    rememberDotsLoadingWavyController: DotsLoadingController
): LazyListScope.() -> Unit = {
    items(
        count = myTechnicalInspectionList.itemCount,
        key = ArchivedTechnicalInspectionItemKey(myTechnicalInspectionList),
        itemContent = ArchivedTechnicalInspectionItemContent(
            myTechnicalInspectionList,
            navigateToArchivedTechnicalInspectionDetailsScreen
        )
    )

    when (myTechnicalInspectionList.loadState.append) {
        is LoadState.Loading -> item(
            content = ArchivedTechnicalInspectionLoadingItem(
                rememberDotsLoadingWavyController
            )
        )

        is LoadState.Error -> item(
            content = ArchivedTechnicalInspectionErrorItem(
                myTechnicalInspectionList
            )
        )

        is LoadState.NotLoading -> Unit
    }
}
