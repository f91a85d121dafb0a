/*
 * Builds the archived technical inspection screen inside a ConstraintLayout scope: a top bar with
 * search, a filter box, and a list area that changes with the paging refresh state. Each run marks
 * contentTracker, sets the composition source to Content if it is still Unknown, and resets the
 * scope before any UI is emitted. Search, filter and retry actions either call the view model or
 * refresh the paged items. After each composition, a SideEffect places the scope into start and
 * end the first time, and sends it through the channel on later runs.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.ListIsEmpty
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.razzaghi.compose_loading_dots.LoadingWavy
import com.razzaghi.compose_loading_dots.core.DotsLoadingController
import kotlinx.coroutines.channels.Channel
import kotlin.Function2
import kotlin.Unit

/**
 * Holds every state, callback and layout helper the content needs, so that invoking it as a
 * (Composer, Int) function can rebuild the screen without outside lookups. The delegates are read
 * inside composition, so changes to them recompose the content.
 */
class ArchivedTechnicalInspectionConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val viewModel: ArchivedTechnicalInspectionViewModel,
    private val navigateToSupportScreen: () -> Unit,
    private val myTechnicalInspectionList: LazyPagingItems<TechnicalInspectionModel>,
    private val sortStateDelegate: State<SortEnum>,
    private val navigateToLogOutDialogScreen: () -> Unit,
    private val navigateToArchivedTechnicalInspectionDetailsScreen: (id: String) -> Unit,
    private val rememberDotsLoadingWavyController: DotsLoadingController,
    private val technicalInspectionStatusDelegate: State<ApiResult<List<AppliancesStatusResponse>?>>,
    private val statusFilterListDelegate: State<List<AppliancesStatusModel?>>
) : Function2<Composer, Int, Unit> {
    /**
     * Must run during composition with a live composer. The changed flags pass straight through to
     * the content lambda.
     */
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Composable content of the constraint layout, run with the given composer
        val content: @Composable () -> Unit = {
            contentTracker.value = Unit
            if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
            scope.reset()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp)
                    .background(color = MaterialTheme.colorScheme.surface),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //////////////// //////////////// ////////////////-------------------------Top App Bar
                ApplicationTopAppBar(
                    modifier = Modifier.height(56.dp)
                    ,
                    title = stringResource(id = com.melnotia.simorgh.technical.core.R.string.bottom_nav_title_technical_inspection_archived),
                    containerColor = MaterialTheme.colorScheme.onSurface
                    , isSearchBarShow = true,
                    searchHint = com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_list_search_hint,
                    onSearchFunction = {
                        viewModel.getTechnicalInspectionArchivedList(
                            1, null,
                            null,
                            typeInspectionValue = null,
                            typeServiceValue = null,
                        )
                        myTechnicalInspectionList.refresh()
                    }
                )

                //////////////// //////////////// ////////////////-------------------------Filter box
                FilterBoxArchivedTechnicalInspection(
                    modifier = Modifier.padding(top = 16.dp),
                    onStatusItemSelectChange = {
                        viewModel.onStatusItemSelectChange(it)
                    }
                        , resetFilterFunction = {
                        viewModel.resetFilter(sortStateDelegate.value)
                    }
                    , technicalInspectionStatus = technicalInspectionStatusDelegate.value,
                    statusFilterList = statusFilterListDelegate.value
                    , sortState = sortStateDelegate.value
                )

                //////////////// //////////////// ////////////////-------------------------List by refresh state
                when (myTechnicalInspectionList.loadState.refresh) {
                    is LoadState.Loading -> {
                        // Shown while the first page loads: wavy dots with a loading label, pushed
                        // 58dp below the filter box.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 58.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Uses the same controller as the footer indicator further down, so
                            // both animations come from one DotsLoadingController.
                            LoadingWavy(
                                controller = rememberDotsLoadingWavyController
                            )
                            // Puts a small gap between the dots and the label.
                            Spacer(modifier = Modifier.height(8.dp))
                            // Labels the dots so the wait is explained in text as well as by the
                            // animation.
                            labelW700MelnoTia(
                                text = stringResource(com.melnotia.simorgh.technical.core.R.string.loading_data),
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )

                        }
                    }

                    is LoadState.Error -> {
                        // A failed first load replaces the whole list area. Retry calls refresh(),
                        // and the log out navigation is handed to the retry screen unchanged.
                        RetryRequestScreen(
                            navigateToLogOutScreen = navigateToLogOutDialogScreen
                            , retryFunction = {
                                myTechnicalInspectionList.refresh()
                            }
                        )
                    }

                    is LoadState.NotLoading -> {
                        // itemCount is checked only after refresh has finished, so the empty
                        // message never appears while the first page is still loading.
                        if (myTechnicalInspectionList.itemCount == 0) {
                            // Uses the same 58dp top offset as the loading indicator, so the two
                            // states sit at the same height.
                            ListIsEmpty(
                                modifier = Modifier.padding(top = 58.dp)
                            )
                        }
                        else {
                            // weight(1f) gives the list the height left under the top bar and
                            // filter box, so the list scrolls inside that space instead of growing
                            // past the screen.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(weight = 1f, fill = true)
                                ,
                                contentPadding = PaddingValues(
                                    top = 8.dp,
                                    bottom = 8.dp,
                                )
                            ) {

                                // Keys each row by item.id so rows keep their state as pages are
                                // added. Compose lazy lists throw an exception on duplicate keys,
                                // so ids must be unique. In the card arguments a null item falls
                                // back to empty strings and inspection type 0, and tapping such a
                                // card navigates with an empty id.
                                itemsIndexed(
                                    items = myTechnicalInspectionList,
                                    key = { _, item -> item.id }
                                ) { index, item ->
                                    TechnicalInspectionAllListCard(
                                        modifier = if (index == 0) {
                                            // The first card gets its own top padding, which
                                            // differs from the spacing between later cards.
                                            Modifier.padding(top = tp)
                                        }
                                        else {
                                            // Every card after the first uses pTopBottom as its
                                            // top gap.
                                            Modifier.padding(top = pTopBottom)
                                        },
                                        id = item?.id ?: "",
                                        technicalInspectionId = item?.nahadId ?: "",
                                        technicalInspectionType = item?.inspectionType ?: 0,
                                        applianceName = item?.applianceType?.name ?: "",
                                        nahadName = item?.nahad?.name ?: "",
                                        provinceName = item?.province?.name ?: "",
                                        date = item?.date ?: "", time = item?.time ?: ""
                                        , backgroundColor = MaterialTheme.colorScheme.surface,
                                        cardAction = {
                                            navigateToArchivedTechnicalInspectionDetailsScreen(item?.id ?: "")
                                        }
                                    )
                                }
                                // One extra trailing row after the cards shows the append state.
                                // Because items already exist here, the progress sits at the
                                // list's end rather than the screen's centre.
                                item {
                                    // Loading shows the footer indicator, Error shows the retry
                                    // footer, and NotLoading adds nothing visible.
                                    when (myTechnicalInspectionList.loadState.append) {
                                        is LoadState.Loading -> {
                                            // here we know, there are items, so we dont need to show in screen center
                                            FooterProgressIndicatorList(
                                                modifier = Modifier.padding(vertical = pr),
                                                controller = rememberDotsLoadingWavyController
                                                , footerLoadingAction = {
                                                    myTechnicalInspectionList.refresh()
                                                }
                                            )
                                        }

                                        is LoadState.Error -> {
                                            // Retry calls refresh(), which reloads the list from
                                            // its first page rather than retrying only the failed
                                            // page.
                                            FooterNextPageRequestError(
                                                modifier = Modifier.padding(vertical = pr),
                                                retryFunction = {
                                                    myTechnicalInspectionList.refresh()
                                                }
                                            )
                                        }

                                        is LoadState.NotLoading -> Unit
                                    }
                                }
                            }
                        }
                    }
                }
            }
            SideEffect {
                // On the first composition, start or end is still null, so both receive the scope.
                // On later compositions the scope is sent through the channel instead.
                if (start.value == null || end.value == null) {
                    // start and end both point to the same scope instance.
                    start.value = scope
                    end.value = scope
                } else {
                    // trySend does not suspend. If the channel cannot accept the value, it returns
                    // a failure result, and that result is ignored here.
                    channel.trySend(scope)
                }
            }
        }
        // The @Composable lambda is called through its (Composer, Int) form, so the supplied
        // composer and changed flags reach it directly.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

}
