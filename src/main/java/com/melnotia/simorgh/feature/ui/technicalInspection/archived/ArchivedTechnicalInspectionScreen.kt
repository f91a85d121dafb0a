/*
 * Shows a paged, searchable list of archived technical inspections. A status filter row and a sort
 * toggle sit above the list. The screen reads four flows from
 * ArchivedTechnicalInspectionViewModel: status options, paged items, sort order and selected
 * status ids. It sends user actions back through changeSearchText, toggleStatusFilter and
 * changeSortState. The paged items' refresh state picks what fills the area under the filter box:
 * a loading animation, a retry screen, an empty notice or the list.
 * FilterBoxArchivedTechnicalInspection is stateless. It draws only what it is passed and reports
 * taps through its callbacks, so the preview can feed it fixed data.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.ListIsEmpty
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.razzaghi.compose_loading_dots.LoadingWavy
import com.razzaghi.compose_loading_dots.core.rememberDotsLoadingController

/**
 * Entry composable of the archived inspection screen. The view model comes from Hilt by default.
 * The three navigation lambdas are the only ways this screen leaves itself: log-out, support, and
 * details, which is given the String the list content hands back.
 */
@Composable
internal fun ArchivedTechnicalInspectionScreen(
    viewModel: ArchivedTechnicalInspectionViewModel = hiltViewModel(),
    navigateToLogOutDialogScreen: () -> Unit,
    navigateToSupportScreen:() -> Unit,
    navigateToArchivedTechnicalInspectionDetailsScreen: (String) -> Unit
) {
    // Lifecycle-aware collection stops reading these flows while the screen is below the started
    // state. Each new value recomposes the parts that read it.
    val technicalInspectionStatus by viewModel.technicalInspectionStatus.collectAsStateWithLifecycle()
    val items = viewModel.myTechnicalInspections.collectAsLazyPagingItems()
    val sortState by viewModel.sortState.collectAsStateWithLifecycle()
    val statusFilterList by viewModel.statusFilterList.collectAsStateWithLifecycle()
    val controller = rememberDotsLoadingController()
    // The dots controller is set up again on every recomposition with the same values: four dots,
    // a duration of 200, linear easing, the theme's secondary color and a 14 dp size. The same
    // controller is used by the loading state and passed into the list content.
    controller.updateSelectedDotsCount(4)
    controller.updateSelectedDotsDuration(200)
    controller.updateSelectedEasing(LinearEasing)
    controller.updateSelectedDotsColor(MaterialTheme.colorScheme.secondary)
    controller.updateSelectedDotsSize(14.dp)

    ConstraintLayout {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .background(MaterialTheme.colorScheme.surface),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
             // The top bar shows search and support. Support navigates away, search changes reach
             // the view model, and other actions are ignored.
             ApplicationTopAppBar(
                modifier = Modifier.height(56.dp),
                title = stringResource(com.melnotia.simorgh.technical.core.R.string.bottom_nav_title_technical_inspection_archived),
                titleColor = MaterialTheme.colorScheme.onSurface,
                hasSearch = true,
                hasSupport = true,
                searchHint = com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_list_search_hint,
                onTopAppBarAction = { action ->
                    when (action) {
                        is TopAppBarActions.GoToSupport -> navigateToSupportScreen()
                        is TopAppBarActions.Search, is TopAppBarActions.SearchClear -> {
                            // A Search action carries its input text. SearchClear fails the cast,
                            // so the text becomes an empty string and the search is cleared.
                            viewModel.changeSearchText((action as? TopAppBarActions.Search)?.input.orEmpty())
                            // Refresh restarts paging from scratch after the search text changes.
                            // Without it, the pages already loaded would stay on screen.
                            items.refresh()
                        }
                        else -> Unit
                    }
                }
            )

            // The sort callback flips the current order. Ascending becomes Descending, and any
            // other value becomes Ascending. Unlike search, this path does not call
            // items.refresh() here.
            FilterBoxArchivedTechnicalInspection(
                modifier = Modifier.padding(top = 16.dp),
                changeInspectionStatus = { status ->
                    viewModel.toggleStatusFilter(status)
                },
                changeSortState = {
                    viewModel.changeSortState(if (sortState == SortEnum.Ascending) SortEnum.Descending else SortEnum.Ascending)
                },
                sortState = sortState,
                technicalInspectionStatus = technicalInspectionStatus,
                statusFilterList = statusFilterList
            )
            // Only the refresh load state is checked. Append and prepend states of later pages do
            // not change what this block shows.
            when (items.loadState.refresh) {
                is LoadState.Loading -> {
                    // Loading view: animated dots with a loading label, offset 58 dp below the
                    // filter box.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 58.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LoadingWavy(controller)
                        Spacer(modifier = Modifier.height(8.dp))
                        labelW700MelnoTia(
                            text = stringResource(com.melnotia.simorgh.technical.core.R.string.loading_data),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }

                is LoadState.Error -> {
                    // An error in the refresh load shows the retry screen. Its confirm action goes
                    // to the log-out dialog, and its retry lambda asks paging to retry the failed
                    // load.
                    RetryRequestScreen(
                        onConfirmLogOut = navigateToLogOutDialogScreen
                    ) {
                        items.retry()
                    }
                }

                is LoadState.NotLoading -> {
                    // NotLoading with zero items shows the empty notice instead of an empty list.
                    // For example, a search that matches nothing gives 0 items here.
                    if (items.itemCount == 0) {
                        ListIsEmpty(modifier = Modifier.padding(top = 58.dp))
                    } else {
                        // weight(1f) gives the list the height left under the top bar and filter
                        // box, so it scrolls inside that space.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentPadding = PaddingValues(
                                top = 8.dp,
                                bottom = 8.dp,
                            )
                        ) {
                            // ArchivedTechnicalInspectionLazyColumnContent returns a value that is
                            // called straight away with the trailing (). The call runs inside the
                            // LazyColumn's scope, so the content it adds lands in this list.
                            ArchivedTechnicalInspectionLazyColumnContent(
                                myTechnicalInspectionList = items,
                                navigateToArchivedTechnicalInspectionDetailsScreen
                                = { data ->
                                    navigateToArchivedTechnicalInspectionDetailsScreen.invoke(data)
                                      },
                                controller
                            )()
                        }
                    }

                }
            }
        }
    }
}
/**
 * Filter and sort bar. The selected chips and the arrow angle follow only the parameters passed
 * in. The caller must change sortState or statusFilterList for the bar to change.
 */
@Composable
fun FilterBoxArchivedTechnicalInspection(
    modifier: Modifier = Modifier,
    changeInspectionStatus: (Int) -> Unit = {},
    changeSortState: () -> Unit = {},
    sortState: SortEnum,
    technicalInspectionStatus: ApiResult<List<ResponseEnumInfoItem>>,
    statusFilterList: MutableList<Int>,
) {
    // The sort arrow animates to 180 degrees for Ascending and to 0 for anything else. For
    // example, going from Descending to Ascending turns it from 0 to 180.
    val rotationAngle: Float by animateFloatAsState(
        targetValue = if (sortState == SortEnum.Ascending) 180f else 0f, label = ""
    )
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.primaryContainer,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        // The layout is built from the end. The sort icon is pinned to the parent's end, the
        // divider sits at the icon's start, and the status row fills from the parent's start up to
        // the divider.
        val (sort, status, divider) = createRefs()

        // Chips are shown only on a successful status result. While the status is loading or has
        // failed, the row is left out, but the divider and sort icon still appear.
        if (technicalInspectionStatus is ApiResult.Success) {
            LazyRow(
                modifier = Modifier
                    .constrainAs(status) {
                        linkTo(
                            top = parent.top,
                            bottom = parent.bottom,
                            start = parent.start,
                            end = divider.start
                        )
                        // fillToConstraints holds the row to the space between the parent start
                        // and the divider. When there are more chips than fit, they scroll
                        // sideways inside that space.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 12.dp),
            ) {
                technicalInspectionStatus.data.let {
                    // Each status becomes one chip. It is marked selected when its id is in
                    // statusFilterList, and tapping it passes that id to changeInspectionStatus.
                    items(it) { item ->
                        FilterChipComponent(false,
                            title = item.name,
                            setState = {
                                changeInspectionStatus.invoke(
                                    item.id
                                )
                            },
                            modifier = Modifier.padding(horizontal = 4.dp),
                            isSelected = statusFilterList.contains(
                                item.id
                            ))
                    }
                }
            }
        }

        VerticalDivider(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .constrainAs(divider) {
                    linkTo(
                        top = parent.top,
                        bottom = parent.bottom
                    )
                    end.linkTo(sort.start)
                    // The fixed 1 x 24 dp constraint size matches the width and height modifiers
                    // below it.
                    width = Dimension.value(1.dp)
                    height = Dimension.value(24.dp)
                }
                .width(1.dp)
                .height(24.dp)
        )

        Icon(
            painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_filter_down),
            contentDescription = "Localized Description",
            Modifier
                .constrainAs(sort) {
                    linkTo(
                        top = parent.top,
                        bottom = parent.bottom
                    )
                    end.linkTo(parent.end)
                }
                .size(FilterChipDefaults.IconSize)
                .rotate(rotationAngle)
                .clickable {
                    // Only reports the tap. The new order is decided by the caller's
                    // changeSortState.
                    changeSortState.invoke()
                },
            tint = MaterialTheme.colorScheme.primary
        )

    }
}

/**
 * Renders the filter box inside SimorghTheme with three hard-coded statuses. All three ids are in
 * the selection list, so every chip draws as selected.
 */
@Composable
fun FilterBoxArchivedTechnicalInspectionPreview(
    modifier: Modifier = Modifier,
    changeInspectionStatus: (Int) -> Unit = {},
    changeSortState: () -> Unit = {},
    sortState: SortEnum = SortEnum.Descending
) {
    SimorghTheme {
        FilterBoxArchivedTechnicalInspection(
            changeInspectionStatus = changeInspectionStatus,
            changeSortState = changeSortState,
            sortState = sortState,
            technicalInspectionStatus = ApiResult.Success(
                data = listOf(
                    ResponseEnumInfoItem(1, "تعیین نشده", "NotDetermined"),
                    ResponseEnumInfoItem(2, "تایید اولیه", "InitialApproval"),
                    ResponseEnumInfoItem(3, "رد اولیه", "InitialRejection"),
                )
            ),
            statusFilterList = mutableListOf(1,2,3)
        )
    }
}
