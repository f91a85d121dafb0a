/*
 * Builds the LazyListScope content for the paged archived inspection list: one row per item slot,
 * followed by at most one footer chosen from the append load state. Each row's key comes from
 * ArchivedTechnicalInspectionItemKey and its content from ArchivedTechnicalInspectionItemContent.
 * A Loading state adds the wavy-dots footer, an Error state adds the retry footer, and a
 * NotLoading state adds nothing.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.feature.ui.component.ArchivedTechnicalInspectionItem
import com.razzaghi.compose_loading_dots.LoadingWavy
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

/**
 * Maps a slot index to that entity's id, so rows keep their identity and state as pages are
 * inserted. Ids must be unique across the loaded list, because LazyColumn rejects duplicate keys.
 */
internal fun ArchivedTechnicalInspectionItemKey(
    myTechnicalInspectionList: LazyPagingItems<MyTechnicalInspectionValueItemEntity>
): (Int) -> Any = myTechnicalInspectionList.itemKey { it.id }

/**
 * Reading myTechnicalInspectionList[index] returns the loaded entity and also tells Paging which
 * index was accessed, which can trigger the next page load. A null slot renders nothing. A click
 * forwards to the navigation callback unchanged.
 */
internal fun ArchivedTechnicalInspectionItemContent(
    myTechnicalInspectionList: LazyPagingItems<MyTechnicalInspectionValueItemEntity>,
    navigateToArchivedTechnicalInspectionDetailsScreen: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    myTechnicalInspectionList[index]?.let { item ->
        ArchivedTechnicalInspectionItem(
            item = item,
            onTechnicalInspectionDetails = navigateToArchivedTechnicalInspectionDetailsScreen
        )
    }
}

/** List footer shown while the next page loads. */
internal fun ArchivedTechnicalInspectionLoadingItem(
    rememberDotsLoadingWavyController: DotsLoadingController
): @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The controller comes from the caller, so the animation state lives outside this footer,
        // which only renders it.
        LoadingWavy(rememberDotsLoadingWavyController)
    }
}
