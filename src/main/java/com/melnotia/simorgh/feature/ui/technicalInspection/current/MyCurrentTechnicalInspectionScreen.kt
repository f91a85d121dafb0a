/*
 * Shows the user's current technical inspections as a Compose screen with a top app bar (search
 * and support), a status-filter and sort bar, and a list area that switches between retry,
 * loading, empty and item views. MyCurrentTechnicalInspectionScreen reads state from the Hilt view
 * model as lifecycle-aware flows, starts the first loads, and opens the disclaimer when the
 * profile lacks a valid one. It also wraps view-model calls in remembered lambdas and hands
 * everything to the stateless MyCurrentTechnicalInspection, which renders from ApiResult values
 * alone. FilterBoxTechnicalInspection draws the status chips and the sort toggle. User actions
 * travel back up as callbacks into the view model, and new values on its collected flows recompose
 * the screen.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.ListIsEmpty
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.utils.BackInvokeHandler
import com.melnotia.simorgh.login.ui.doubleTap
import com.melnotia.simorgh.technical.feature.R
import androidx.compose.runtime.LaunchedEffect

/**
 * Stateful entry point that owns the view model and navigation callbacks. All rendering is
 * delegated to MyCurrentTechnicalInspection, so that composable can be previewed with plain
 * values.
 */
@Composable
internal fun MyCurrentTechnicalInspectionScreen(
    viewModel: MyCurrentTechnicalInspectionViewModel = hiltViewModel(),
    navigateToLogOutDialogScreen: () -> Unit,
    navigateToDisclaimer: (disclaimer: Boolean) -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateToMyCurrentTechnicalInspectionDetailsScreen: (technicalInspectionId: String) -> Unit,

    ) {
    /**
     * double tap to exit the application
     */
    val activity = LocalActivity.current
    // BackInvokeHandler is used from API 33 (TIRAMISU) and BackHandler below it. Both branches
    // call doubleTap(activity), so back behaves the same on every version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // remember keyed on activity keeps one stable callback across recompositions and builds a
        // new one only when the activity instance changes.
        val onBackInvoked = remember(activity) { { doubleTap(activity) } }
        BackInvokeHandler(handleBackHandler = true, callback = onBackInvoked)
    } else {
        val onBack = remember(activity) { { doubleTap(activity) } }
        BackHandler(enabled = true, onBack = onBack)
    }

    // A Unit key runs this once each time the screen enters composition, not on every
    // recomposition. Coming back to the screen therefore repeats all three requests.
    LaunchedEffect(Unit) {
        viewModel.getTechnicalInspectionStatus()
        viewModel.getMyTechnicalInspection()
        viewModel.userProfileDetails()
    }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each
    // value change recomposes only the readers of that delegate.
    val technicalInspectionStatus by viewModel.technicalInspectionStatus.collectAsStateWithLifecycle()
    val myTechnicalInspectionList by viewModel.technicalInspectionState.collectAsStateWithLifecycle()
    val userProfileState by viewModel.userProfileState.collectAsStateWithLifecycle()
    val sortState by viewModel.sortState.collectAsStateWithLifecycle()
    val statusFilterList by viewModel.statusFilterList.collectAsStateWithLifecycle()

    // Runs once per profile result. A hasValidDisclaimer of null counts the same as false and
    // opens the disclaimer with false.
    LaunchedEffect(userProfileState) {
        when (userProfileState) {
            is ApiResult.Success -> {
                // The cast is needed because a delegated `by` property cannot be smart-cast after
                // the `is` check. A hasValidDisclaimer of true is the only value that skips the
                // disclaimer.
                if ((userProfileState as ApiResult.Success<ResponseUserProfile>).data.hasValidDisclaimer != true)
                    navigateToDisclaimer(false)
            }

            else -> {}
        }
    }

    // Maps app-bar events onto view-model calls or navigation. Any action type not listed is
    // ignored. It is re-created when viewModel or the support callback changes, so it never calls
    // a stale navigation lambda.
    val onAppBarAction = remember(viewModel, navigateToSupportScreen) {
        { action: TopAppBarActions ->
            when (action) {
                is TopAppBarActions.GoToSupport -> navigateToSupportScreen()
                is TopAppBarActions.Search -> viewModel.updateSearchInput(input = action.input)
                is TopAppBarActions.SearchClear -> viewModel.clearSearchFilter()
                is TopAppBarActions.RefreshScreen -> {
                    // Refresh reloads the status chips and the inspection list but not the user
                    // profile, so the disclaimer check does not run again.
                    viewModel.getTechnicalInspectionStatus()
                    viewModel.getMyTechnicalInspection()
                }
                else -> {}
            }
        }
    }

    // The same two reloads as the app-bar refresh. This one is passed down for the retry screen
    // and the item content.
    val onRefresh = remember(viewModel) {
        {
            viewModel.getTechnicalInspectionStatus()
            viewModel.getMyTechnicalInspection()
        }
    }

    // Stable wrappers, so that children receiving them do not see a new lambda on every
    // recomposition.
    val changeInspectionStatus = remember(viewModel) { { index: Int -> viewModel.changeInspectionStatus(index) } }
    val changeSortListState = remember(viewModel) { { sort: SortEnum -> viewModel.changeSortListState(sort) } }

    // Navigation to the details screen happens only if the view model invokes the trailing lambda
    // passed with the id. The same id is used for both the approval and the navigation.
    val approveTechnicalInspection = remember(viewModel, navigateToMyCurrentTechnicalInspectionDetailsScreen) {
        { technicalInspectionId: String ->
            viewModel.approveTechnicalInspection(
                technicalInspectionId = technicalInspectionId
            ) {
                navigateToMyCurrentTechnicalInspectionDetailsScreen(technicalInspectionId)
            }
        }
    }

    // Everything below receives plain state and callbacks. It never touches the view model
    // directly.
    MyCurrentTechnicalInspection(
        technicalInspectionStatus = technicalInspectionStatus,
        sortState = sortState,
        statusFilterList = statusFilterList,
        myTechnicalInspectionList = myTechnicalInspectionList,
        appBarButtonAction = onAppBarAction,
        refreshScreen = onRefresh,
        navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
        navigateToMyCurrentTechnicalInspectionDetailsScreen = navigateToMyCurrentTechnicalInspectionDetailsScreen,
        changeInspectionStatus = changeInspectionStatus,
        changeSortListState = changeSortListState,
        approveTechnicalInspection = approveTechnicalInspection
    )
}

/**
 * The list's ApiResult decides what appears below the filter box. Error shows retry, Loading shows
 * the loading content, and Success shows the list or the empty view. For any other state, nothing
 * is shown there.
 */
@Composable
internal fun MyCurrentTechnicalInspection(
    technicalInspectionStatus: ApiResult<List<ResponseEnumInfoItem>?>,
    sortState: SortEnum,
    statusFilterList: MutableList<Int>,
    myTechnicalInspectionList: ApiResult<List<MyTechnicalInspectionValueItemEntity?>?>,
    appBarButtonAction: (TopAppBarActions) -> Unit,
    refreshScreen: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    navigateToMyCurrentTechnicalInspectionDetailsScreen: (technicalInspectionId: String) -> Unit,
    changeInspectionStatus: (index: Int) -> Unit,
    changeSortListState: (order: SortEnum) -> Unit,
    approveTechnicalInspection: (technicalInspectionId: String) -> Unit
) {
    // The 24.dp horizontal padding applies to the app bar, the filter box and the list alike,
    // because all three are children of this column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Search and support events from this bar reach the view model through appBarButtonAction.
        ApplicationTopAppBar(
            modifier = Modifier.height(56.dp),
            title = stringResource(com.melnotia.simorgh.technical.core.R.string.bottom_nav_title_technical_inspection),
            titleColor = MaterialTheme.colorScheme.onSurface,
            hasSearch = true,
            hasSupport = true,
            roundCorner = true,
            searchHint = R.string.my_current_technical_inspection_list_search_hint,
            onTopAppBarAction = appBarButtonAction
        )
        /**
         * sort / filter status bar
         */
        val onFilterStatus =
            remember(changeInspectionStatus) { { index: Int -> changeInspectionStatus(index) } }
        // Keyed on sortState, so the lambda always flips the current value. For example, while
        // sortState is Ascending a tap sends Descending, and the next recomposition rebuilds the
        // lambda so the following tap sends Ascending.
        val onToggleSort = remember(sortState, changeSortListState) {
            {
                when (sortState) {
                    SortEnum.Ascending -> changeSortListState(SortEnum.Descending)
                    SortEnum.Descending -> changeSortListState(SortEnum.Ascending)
                }
            }
        }
        // The filter box gets the raw status result and the per-index selection list. It does its
        // own Success check before drawing chips.
        FilterBoxTechnicalInspection(
            modifier = Modifier.padding(
                top = 16.dp
            ),
            changeInspectionStatus = onFilterStatus,
            changeSortState = onToggleSort,
            sortState = sortState,
            technicalInspectionStatus = technicalInspectionStatus,
            statusFilterList = statusFilterList
        )

        // AnimatedVisibility fades the retry screen in and out as the result enters or leaves
        // Error. The Success branch below appears without animation.
        AnimatedVisibility(visible = myTechnicalInspectionList is ApiResult.Error) {
            RetryRequestScreen(
                onRetry = { refreshScreen() }, onConfirmLogOut = { navigateToLogOutDialogScreen() }
            )
        }

        // The loading content is shown only while the list result is Loading.
        AnimatedVisibility(
            visible = myTechnicalInspectionList is ApiResult.Loading,
            content = ComposableSingletonsMyCurrentTechnicalInspectionScreen.loadingContent
        )

        // A Success with null data shows nothing at all, not even the empty-list view. Only a
        // non-null empty list shows ListIsEmpty.
        if (myTechnicalInspectionList is ApiResult.Success) {
            myTechnicalInspectionList.data?.let { data ->
                if (data.isEmpty())
                    ListIsEmpty()
                else
                    LazyColumn {
                        // Null items have nothing to show and are skipped.
                        val items = data.filterNotNull()
                        // Built once per LazyColumn content pass from the filtered items. Each row
                        // is produced by calling it with the item scope and the row index.
                        val itemContent = MyCurrentTechnicalInspectionItemContent(
                            items,
                            navigateToMyCurrentTechnicalInspectionDetailsScreen,
                            approveTechnicalInspection,
                            refreshScreen,
                            navigateToLogOutDialogScreen
                        )
                        // Each row is keyed by its entity id, so rows keep their state and
                        // position when the list is re-sorted or filtered. Compose requires these
                        // keys to be unique among the items, so two inspections with the same id
                        // would fail.
                        items(
                            count = items.size,
                            key = MyCurrentTechnicalInspectionKeyFunction(
                                { _, item -> (item as MyTechnicalInspectionValueItemEntity).id }, items
                            ),
                            contentType = MyCurrentTechnicalInspectionContentTypeFunction(items)
                        ) { index -> itemContent(this, index) }

                    }
            }
        }
    }
}

/**
 * Design-time preview wrapped in SimorghTheme so it renders with the app's colours and typography.
 */
@ThemePreviews
@Composable
fun MyCurrentTechnicalInspectionPreview(modifier: Modifier = Modifier) {
    SimorghTheme {
        ComposableSingletonsMyCurrentTechnicalInspectionScreen.myCurrentTechnicalInspection()
    }
}

/**
 * Draws a rounded bar with the status chips on the left and the sort icon on the right, separated
 * by a divider. Selection state lives entirely in statusFilterList, which the caller owns. This
 * composable only reads it and reports chip indexes.
 */
@Composable
fun FilterBoxTechnicalInspection(
    modifier: Modifier = Modifier,
    changeInspectionStatus: (index: Int) -> Unit = {},
    changeSortState: () -> Unit = {},
    sortState: SortEnum,
    technicalInspectionStatus: ApiResult<List<ResponseEnumInfoItem?>?>,
    statusFilterList: MutableList<Int>
) {
    // Ascending turns the icon 180 degrees and Descending leaves it at 0. Changing sortState
    // animates between the two instead of jumping.
    val iconRotation by animateFloatAsState(
        if (sortState == SortEnum.Ascending) 180f else 0f, label = ""
    )
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.primaryContainer,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        // Layout runs right to left: sort is pinned to the parent end, divider ends at sort's
        // start, and the chip row ends 8.dp before divider. preferredWrapContent lets the chip row
        // size to its chips while staying inside those links.
        val (sort, filter, divider) = createRefs()
        // While the status result is not Success, no chips are drawn, but the divider and the sort
        // icon still appear.
        if (technicalInspectionStatus is ApiResult.Success) {
            LazyRow(modifier = Modifier
                .constrainAs(filter) {
                    end.linkTo(divider.start, margin = 8.dp)
                    start.linkTo(anchor = parent.start)
                    width = Dimension.preferredWrapContent
                }
                .padding(horizontal = 12.dp)) {
                // A Success with null data leaves the row empty.
                if (technicalInspectionStatus is ApiResult.Success<*> && technicalInspectionStatus.data == null)
                    Unit
                else {
                    // A chip with a null item is labelled "all" only at the FilterStatusEnum.NONE
                    // position; elsewhere it gets an empty label. Selected chips take the
                    // secondary colour, and so would disabled ones.
                    if (technicalInspectionStatus is ApiResult.Success)
                        // statusFilterList is indexed by the same position as the status list, so
                        // it must be at least as long or this throws IndexOutOfBoundsException.
                        // Every chip takes clicks; selection shows through its colours.
                        // The index, not item.id, is what changeInspectionStatus receives.
                        itemsIndexed(technicalInspectionStatus.data!!) { index, item ->
                            FilterChip(
                                onClick = { changeInspectionStatus(index) },
                                label = {
                                    Text(
                                        text = item?.name ?: if (index == FilterStatusEnum.NONE.ordinal)
                                            stringResource(R.string.my_current_inspection_check_list_filter_all) else "",
                                    )
                                },
                                selected = statusFilterList[index] == FilterStatusEnum.SELECT.ordinal,
                                trailingIcon = if (statusFilterList[index] == FilterStatusEnum.SELECT.ordinal) {
                                    {
                                        // The check icon appears only on selected chips, at
                                        // SizeDefaults.IconSmall.
                                        Icon(
                                            painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.outline_check_24),
                                            contentDescription = null,
                                            modifier = Modifier.size(SizeDefaults.IconSmall),
                                        )
                                    }
                                } else {
                                    // Unselected chips get no trailing icon, so they reserve no
                                    // space for one.
                                    null
                                },
                                colors = FilterChipDefaults.filterChipColors(
                                    disabledContainerColor = MaterialTheme.colorScheme.secondary,
                                    disabledLabelColor = MaterialTheme.colorScheme.onSecondary,
                                    selectedContainerColor = MaterialTheme.colorScheme.secondary,
                                    selectedLabelColor = MaterialTheme.colorScheme.onSecondary,
                                    disabledTrailingIconColor = MaterialTheme.colorScheme.onSecondary,
                                    selectedTrailingIconColor = MaterialTheme.colorScheme.onSecondary,

                                    ),
                            )

                        }
                }
            }
        }

        // A 1.dp-wide, 24.dp-tall line, vertically centred by its top and bottom links and placed
        // directly left of the sort icon.
        VerticalDivider(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .constrainAs(divider) {
                    top.linkTo(anchor = parent.top)
                    bottom.linkTo(anchor = parent.bottom)
                    end.linkTo(anchor = sort.start)
                }
                .width(1.dp)
                .height(24.dp)
        )

        // Tapping the icon calls changeSortState. The animated rotation is the only visual cue of
        // the current sort direction.
        Icon(
            painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.ic_filter_down),
            contentDescription = "Localized Description",
            modifier = Modifier
                .constrainAs(sort) {
                    top.linkTo(anchor = parent.top)
                    bottom.linkTo(anchor = parent.bottom)
                    end.linkTo(anchor = parent.end)
                }
                .size(FilterChipDefaults.IconSize)
                .rotate(iconRotation)
                .clickable { changeSortState() },
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Preview with three status items. Its statusFilterList also has three entries, matching the chip
 * count that indexing into statusFilterList relies on.
 */
@ThemePreviews
@Composable
fun FilterBoxTechnicalInspectionPreviewLight(
    modifier: Modifier = Modifier,
    changeInspectionStatus: (index: Int) -> Unit = {},
    changeSortState: () -> Unit = {},
    sortState: SortEnum = SortEnum.Descending
) {
    SimorghTheme {
        // No surrounding modifier is passed, so the box is previewed at full width with its
        // default padding.
        FilterBoxTechnicalInspection(
            changeInspectionStatus = changeInspectionStatus,
            changeSortState = changeSortState,
            sortState = sortState,
            technicalInspectionStatus = ApiResult.Success(
                listOf(
                    ResponseEnumInfoItem(
                        name = "تعیین نشده", id = 1, enValue = "NotDetermined"
                    ),
                    ResponseEnumInfoItem(
                        name = "تایید اولیه", id = 2, enValue = "InitialApproval"
                    ),
                    ResponseEnumInfoItem(
                        name = "رد اولیه", id = 3, enValue = "InitialRejection"
                    )
                )
            ),
            statusFilterList = mutableListOf(1, 2, 3)
        )
    }
}
