/*
 * Shows one technical inspection's checklist to the manager and sends every answer, image request,
 * decline and send back through CurrentCheckListViewModel. CurrentCheckListScreen loads the
 * inspection by id and collects the view model's flows. It keeps local flags for the overlays it
 * can open: the image sheet, the camera, full-screen images, the decline sheet and the send sheet.
 * The view model's plain lists (the full list, the shown list and the per-chip lists) are read
 * directly and rebuilt by an effect keyed on the full list and the chip.
 * TechnicalInspectionDetails, ExpandableContainerView and expandedDetailsContent draw the
 * inspection header, BottomFilterSections draws the chips, and CheckList and CurrentCheckListItem
 * draw the rows. The two previews render fixed content from
 * ComposableSingletonsCurrentCheckListScreen inside SimorghTheme.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.CheckListImageSource
import com.melnotia.simorgh.core.data.enums.DetailVisible
import com.melnotia.simorgh.core.data.enums.FilterCheckList
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.data.enums.SendToSabafOrigin
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.model.RadioButtonState
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import com.melnotia.simorgh.feature.ui.component.FullScreenCheckListImageDialog
import com.melnotia.simorgh.feature.ui.component.IndexCircleShapeComponent
import com.melnotia.simorgh.feature.ui.component.PlaqueComponent
import com.melnotia.simorgh.feature.ui.technicalInspection.current.dialogs.TechnicalManagerImageListBottomSheetScreen
import com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.DeclineInspectionBottomSheetScreenBottomSheetDialog
import com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SendToSabafConfirmScreenBottomSheetDialogV2
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.technical.feature.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

/**
 * The routed checklist of one inspection: its header, the filter chips and the items. From here
 * the manager answers items, manages their images, declines or sends the inspection.
 */
@Composable
fun CurrentCheckListScreen(
    viewModel: CurrentCheckListViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    technicalInspectionId: String,
    navigateToSupportScreen: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
    navigateToTechnicalInspectionScreen: () -> Unit,
) {
    // Keyed on the id, so recomposing with the same id does not load again, while a new id cancels
    // the running block and loads the new inspection. A freshly created composition, for example
    // after the activity is recreated, runs the block again and repeats the request.
    LaunchedEffect(technicalInspectionId) {
        viewModel.getMyTechnicalInspection(technicalInspectionId)
    }
    // The block runs each time the lifecycle reaches RESUMED, and its last expression must be a
    // pause-or-dispose result, which runs on pause or when the screen leaves composition. The key
    // Unit means recomposition never restarts it. The result here is built from the effect scope
    // by CurrentCheckListScreenPauseOrDisposeResult.
    LifecycleResumeEffect(Unit) {
        CurrentCheckListScreenPauseOrDisposeResult(this)
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. In the
    // background these values keep their last state and catch up on return. Both request states
    // are ApiResult values, and the content below appears only once both are Success.
    val technicalInspectionState by viewModel.technicalInspectionState.collectAsStateWithLifecycle()
    val checklistState by viewModel.technicalInspectionChecklistState.collectAsStateWithLifecycle()
    // Compared with true further down, so the send button is enabled only for true. Any other
    // value, null included, leaves it disabled.
    val isEligibleToSend by viewModel.isEligibleToSend.collectAsStateWithLifecycle()
    val currentCheckListItem by viewModel.currentCheckListItem.collectAsStateWithLifecycle()
    // Drives the scroll effect below. checkListIndexUpdate writes this value after an answer.
    val nextActiveItemIndex by viewModel.nextActiveItemIndex.collectAsStateWithLifecycle()

    // Every change of the answers, the images or the chip rebuilds the chip lists and the shown list.
    LaunchedEffect(viewModel.allCheckList, viewModel.filterState) {
        viewModel.getImageRequireList()
        viewModel.getIsHealthyList()
        viewModel.getNotHealthyList()
        viewModel.getNullHealthyList()
        viewModel.filterList()
    }

    // Created here and not inside CheckList so that the scroll effect in this function can move
    // the same list. remember keeps it across recomposition but not once the screen leaves
    // composition, so the scroll position starts at the top again.
    val listState = rememberLazyListState()
    // Keyed on the value, so setting the same index twice scrolls only once. The bounds check uses
    // the shown list. For example, with 4 items shown, index 4 is skipped instead of scrolling
    // past the end, which covers an index left over from a longer filter.
    LaunchedEffect(nextActiveItemIndex) {
        if (nextActiveItemIndex in viewModel.filteredCheckList.indices) listState.animateScrollToItem(nextActiveItemIndex)
    }

    // Each overlay below is drawn while its state is set. Setting the state to false or null
    // closes it. These flags are plain remember state and are lost when the composition is
    // recreated.
    var showImageSheet by remember { mutableStateOf(false) }
    // Holds the frame type and the frame's comment text taken from the image sheet. Non-null opens
    // the camera for the item now in the sheet.
    var cameraFrame by remember { mutableStateOf<Pair<ImageFrameType, String>?>(null) }
    // Holds the image source, the id shown first and all ids of the gallery. setImageForShow below
    // replaces only the id shown first.
    var fullScreenImages by remember { mutableStateOf<Triple<CheckListImageSource, String, List<String>>?>(null) }
    var showDecline by remember { mutableStateOf(false) }
    var showSendToSabaf by remember { mutableStateOf(false) }

    // Remembered against the two navigation callbacks, so the app bar gets the same lambda on
    // every recomposition until one of them changes. Actions other than NavigateUp and GoToSupport
    // do nothing here.
    val onAppBarAction = remember(onBackClick, navigateToSupportScreen) {
        { action: TopAppBarActions ->
            when (action) {
                is TopAppBarActions.NavigateUp -> onBackClick()
                is TopAppBarActions.GoToSupport -> navigateToSupportScreen()
                else -> {}
            }
        }
    }

    // CheckList gets weight(1f) below, so the list takes whatever height is left under the app
    // bar, the details card and the chips, and scrolls inside that space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp),
    ) {
        ApplicationTopAppBar(
            title = stringResource(com.melnotia.simorgh.technical.core.R.string.title_my_current_technical_inspection_details),
            showNavigateUp = true,
            hasSupport = true,
            onTopAppBarAction = onAppBarAction
        )
        // The header and the list come from two separate request states, so the loading content
        // stays visible while either of them is still Loading.
        AnimatedVisibility(
            visible = technicalInspectionState is ApiResult.Loading || checklistState is ApiResult.Loading,
            content = ComposableSingletonsCurrentCheckListScreen.loadingContent
        )
        // Only the flags that open the decline and send sheets are set here. The sheets themselves
        // are drawn at the end of this function and need a Success result.
        TechnicalInspectionDetails(
            myTechnicalInspection = technicalInspectionState,
            modifier = Modifier.padding(top = 8.dp),
            isEligibleToSend = isEligibleToSend == true,
            showDeclineDialog = { showDecline = true },
            updateAllCheckListTrue = { viewModel.updateAllCheckListTrue() },
            showSendToSabafDialog = { showSendToSabaf = true },
        )
        // Positional arguments in parameter order. The chip click calls updateFilterState first
        // and then this lambda, which resets the view model's index to 0 for the newly shown list.
        BottomFilterSections(
            Modifier.padding(vertical = 8.dp),
            viewModel.imageRequireCheckList,
            viewModel.notHealthyCheckList,
            viewModel.nullHealthyCheckList,
            { viewModel.setCheckListIndex(0) },
            viewModel.filterState,
            { viewModel.updateFilterState(it) },
        )
        // Positional arguments in parameter order. checkForDriver is true only when the inspection
        // loaded and hasDriverInspection is true. The full-screen callback drops its Boolean
        // fourth argument. The retry lambda calls getMyTechnicalInspection with this screen's id
        // again.
        CheckList(
            Modifier.weight(1f),
            technicalInspectionState,
            checklistState,
            viewModel.filteredCheckList,
            viewModel.allCheckList,
            listState,
            (technicalInspectionState as? ApiResult.Success)?.data?.hasDriverInspection == true,
            { viewModel.updateAllCheckListTrue() },
            { id, state -> viewModel.isHealthyUpdate(id, state) },
            { item ->
                viewModel.updateCurrentCheckListItem(item)
                // The item is handed to the view model before the flag is raised. The sheet below
                // shows only once the collected currentCheckListItem is non-null as well.
                showImageSheet = true
            },
            { source, first, ids, _ -> fullScreenImages = Triple(source, first, ids) },
            { viewModel.getMyTechnicalInspection(technicalInspectionId) },
            navigateToLogOutDialogScreen,
        )
    }

    // The item as the list now holds it, so new image ids reach the sheet.
    val sheetItem = currentCheckListItem?.let { current -> viewModel.allCheckList.firstOrNull { it.id == current.id } ?: current }
    // Both conditions are needed. The flag alone shows nothing until the view model's current item
    // arrives through its flow.
    if (showImageSheet && sheetItem != null) {
        // Closing the sheet reloads that item's manager image ids, so the count on the item's
        // image button follows the changes. openCameraDialog only sets cameraFrame, and the sheet
        // flag stays true while the camera is open.
        TechnicalManagerImageListBottomSheetScreen(
            showTechnicalManagerImagesManagementDialog = showImageSheet,
            currentCheckListItem = sheetItem,
            longitude = viewModel.longitude,
            latitude = viewModel.latitude,
            onDismissDialog = {
                showImageSheet = false
                viewModel.getCheckListTechnicalManagerImageList(sheetItem.id)
            },
            openCameraDialog = { frame, comment -> cameraFrame = frame to comment },
            changeIsEligibleToSend = { viewModel.updateIsEligibleToSend(it) },
            openFullScreenImageDialog = { source, first, ids, _ -> fullScreenImages = Triple(source, first, ids) },
        )
    }

    // Copied into a local because a delegated var cannot be smart cast. The null check then holds
    // for the frame read inside the block.
    val frame = cameraFrame
    if (frame != null && sheetItem != null) {
        // onTakeImage always closes the camera and reloads the item's images only when its
        // argument is true. onBack just closes the camera. The image is taken for the item held in
        // sheetItem, with the view model's last known coordinates.
        CameraWithFrameScreen(
            imageFrameType = frame.first,
            frameTitle = frame.second,
            checkListItemId = sheetItem.id,
            latitude = viewModel.latitude,
            longitude = viewModel.longitude,
            onTakeImage = { uploaded ->
                cameraFrame = null
                if (uploaded) viewModel.getCheckListTechnicalManagerImageList(sheetItem.id)
            },
            onEligibleToSend = { viewModel.updateIsEligibleToSend(it) },
            onBack = { cameraFrame = null },
            capturedImage = null,
            onConfirm = null,
        )
    }

    // Destructuring the triple gives the source, the first id and the id list. Dismissing clears
    // the state, which removes the dialog on the next composition.
    fullScreenImages?.let { (source, first, ids) ->
        FullScreenCheckListImageDialog(
            showDialog = true,
            checkListImageSource = source,
            showThisImageFirst = first,
            imagesIdList = ids,
            setImageForShow = { fullScreenImages = Triple(source, it, ids) },
            onDismiss = { fullScreenImages = null },
        )
    }

    // Null unless the inspection request succeeded, so the decline sheet below cannot open before
    // the inspection number is known.
    val inspection = (technicalInspectionState as? ApiResult.Success)?.data
    if (showDecline && inspection != null) {
        // When the decline completes, the sheet is closed first and the screen then navigates to
        // the inspection screen. A plain dismiss only closes the sheet.
        DeclineInspectionBottomSheetScreenBottomSheetDialog(
            inspectionNumber = inspection.inspectionNumber.nullCheck(),
            technicalInspectionId = technicalInspectionId,
            declineTechnicalInspectionIsDone = {
                showDecline = false
                navigateToTechnicalInspectionScreen()
            },
            onDismiss = { showDecline = false },
            navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
            show = showDecline,
        )
    }
    // Opened from the send button, which is enabled only when the server's isEligibleToSend is
    // true.
    if (showSendToSabaf) {
        // The counts come from the view model's lists when the sheet is composed. The unanswered
        // count is counted here over the full list by a null manager answer. For example, 10 items
        // with 6 healthy, 3 not healthy and 1 unanswered pass 10, 6, 3 and 1.
        SendToSabafConfirmScreenBottomSheetDialogV2(
            sendToSabafOrigin = SendToSabafOrigin.CheckListScreen(
                technicalInspectionId = technicalInspectionId,
                allCheckListSize = viewModel.allCheckList.size,
                isHealthyCount = viewModel.isHealthyCheckList.size,
                notHealthyCount = viewModel.notHealthyCheckList.size,
                nullHealthyCount = viewModel.allCheckList.count { it.technicalManagerIsHealthy == null },
            ),
            sendToSabafIsDone = {
                showSendToSabaf = false
                navigateToTechnicalInspectionScreen()
            },
            onDismissDialog = { showSendToSabaf = false },
            navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
            showBottomSheet = showSendToSabaf,
        )
    }
}

/**
 * The chips above the list. ALL shows every item; the others show the items still needing images,
 * the ones answered not healthy and the ones without an answer, each with its count.
 */
@Composable
internal fun BottomFilterSections(
    modifier: Modifier,
    imageRequireCheckList: List<CheckListGeneratedOnLocal>,
    notHealthyCheckList: List<CheckListGeneratedOnLocal>,
    nullHealthyCheckList: List<CheckListGeneratedOnLocal>,
    onFilterChanged: () -> Unit,
    filterState: FilterCheckList = FilterCheckList.ALL,
    updateFilterState: (FilterCheckList) -> Unit = {},
) {
    // ALL carries a null count, so its label is the bare title. Each other chip shows "title (n)"
    // with the size of its list. For example, 3 items still needing images give "title (3)". The
    // list and its strings are rebuilt on every recomposition.
    val chips = listOf(
        Triple(FilterCheckList.ALL, stringResource(R.string.my_current_inspection_check_list_filter_all), null),
        Triple(FilterCheckList.IMAGE_REQUIRE, stringResource(R.string.my_current_inspection_check_list_filter_image), imageRequireCheckList.size),
        Triple(FilterCheckList.NOT_HEALTHY, stringResource(R.string.my_current_inspection_check_list_filter_not_healthy), notHealthyCheckList.size),
        Triple(FilterCheckList.NULL_HEALTHY, stringResource(R.string.my_current_inspection_check_list_filter_checklist), nullHealthyCheckList.size),
    )
    LazyRow(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Rows are addressed by position. The test tag uses the enum name, for example
        // "filter_NOT_HEALTHY".
        items(chips.size) { index ->
            val (filter, title, count) = chips[index]
            // A chip is selected when its filter equals filterState. A click always reports the
            // filter first and calls onFilterChanged after it, so the index reset the screen
            // passes runs after the filter change.
            FilterChip(
                modifier = Modifier.testTag("filter_${filter.name}"),
                selected = filterState == filter,
                onClick = {
                    updateFilterState(filter)
                    onFilterChanged()
                },
                label = { Text(if (count == null) title else "$title ($count)") },
            )
        }
    }
}

/**
 * The items of the shown list, or retry / loading / empty states of the checklist request.
 */
@Composable
internal fun CheckList(
    modifier: Modifier,
    technicalInspectionState: ApiResult<MyTechnicalInspectionValueItemEntity>,
    checklistState: ApiResult<Unit>,
    filteredCheckList: List<CheckListGeneratedOnLocal>,
    allCheckList: List<CheckListGeneratedOnLocal>,
    listState: LazyListState,
    checkForDriver: Boolean,
    updateAllCheckListTrue: () -> Unit,
    isHealthyUpdate: (String, RadioButtonState) -> Unit,
    showTechnicalManagerImagesManagementDialog: (CheckListGeneratedOnLocal) -> Unit,
    openFullScreenImageDialog: (CheckListImageSource, String, List<String>, Boolean) -> Unit,
    retryRequest: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
) {
    // An Error in either request replaces the whole list with the retry screen and stops here. The
    // screen's retry lambda requests the inspection again by its id.
    if (technicalInspectionState is ApiResult.Error || checklistState is ApiResult.Error) {
        RetryRequestScreen(onConfirmLogOut = navigateToLogOutDialogScreen, onRetry = retryRequest)
        return
    }
    // While either state is None or Loading, nothing is drawn here, and the screen's loading
    // content covers Loading. From here on, both states are smart cast to Success.
    if (technicalInspectionState !is ApiResult.Success || checklistState !is ApiResult.Success) return
    // Built on every recomposition from the shown list, a copy of the inspection whose
    // hasDriverInspection is replaced by checkForDriver, and the three callbacks. Each row below
    // calls it with its index.
    val itemContent = CheckListItemsItemContentLambda(
        filteredCheckList,
        technicalInspectionState.data.copy(hasDriverInspection = checkForDriver),
        isHealthyUpdate,
        showTechnicalManagerImagesManagementDialog,
        openFullScreenImageDialog,
    )
    Column(modifier = modifier) {
        // Counts the full list, not the shown one, so the number stays the same when a chip
        // narrows the list. For example, 12 items with 3 shown still read 12.
        labelW400MelnoTia(
            text = stringResource(R.string.my_current_inspection_check_list_count, allCheckList.size.toString()),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The quick-answer button appears only when the inspection allows it with true. A null
        // value hides it.
        if (technicalInspectionState.data.isAllowedQuickAnswer == true) {
            TextButton(modifier = Modifier.testTag("allHealthy"), onClick = updateAllCheckListTrue) {
                Text(stringResource(R.string.quick_answer_button))
            }
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by item id, which lets their state follow the item when the shown
            // list changes. Compose requires the keys to be unique within one lazy list and throws
            // on a repeated id, so ids must not repeat in filteredCheckList.
            items(
                count = filteredCheckList.size,
                key = CheckListItemsKeyLambda({ _, item -> (item as CheckListGeneratedOnLocal).id }, filteredCheckList),
                contentType = CheckListItemsContentTypeLambda(filteredCheckList),
            ) { index ->
                with(itemContent) { invoke(index) }
            }
        }
    }
}

/**
 * One checklist item: its number, name and description, the driver's answer where there is a
 * driver inspection, the healthy / not healthy / no answer choice, the manager's description and
 * the images.
 */
@Composable
internal fun CurrentCheckListItem(
    modifier: Modifier = Modifier,
    listItemIndex: Int,
    item: CheckListGeneratedOnLocal,
    checkForDriver: Boolean?,
    isHealthyUpdate: (String, RadioButtonState) -> Unit,
    showTechnicalManagerImagesManagementDialog: (CheckListGeneratedOnLocal) -> Unit,
    openFullScreenImageDialog: (CheckListImageSource, String, List<String>, Boolean) -> Unit,
) {
    // Border colour follows the manager's answer: tertiary for healthy, error for not healthy, and
    // outline while unanswered.
    val borderColor = when (item.technicalManagerIsHealthy) {
        true -> MaterialTheme.colorScheme.tertiary
        false -> MaterialTheme.colorScheme.error
        null -> MaterialTheme.colorScheme.outline
    }
    // Child items are inset by 16dp on both sides, because horizontal padding applies to start and
    // end. This sets them apart from parent items.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp, horizontal = if (item.isChild == true) 16.dp else 0.dp)
            .testTag("checkListItem_${item.id}"),
        border = BorderStroke(1.dp, borderColor),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The number is indexOfItem when present, otherwise the row position plus one. For
                // example, the third row without indexOfItem shows 3. A null listCount passes 0 as
                // the list size.
                IndexCircleShapeComponent(listSize = item.listCount ?: 0, index = item.indexOfItem ?: (listItemIndex + 1))
                Spacer(Modifier.width(8.dp))
                labelW700MelnoTia(text = item.name.nullCheck())
            }
            // Only an empty or null description is skipped. A blank one such as spaces passes this
            // check, and nullCheck then turns it into "--".
            if (!item.description.isNullOrEmpty()) {
                labelW400MelnoTia(text = item.description.nullCheck(), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The driver's answer and images are shown only when checkForDriver is true. Null and
            // false both hide them.
            if (checkForDriver == true) {
                labelW400MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_check_list_driver_answer) + " " +
                        when (item.driverIsHealthy) {
                            true -> stringResource(R.string.my_current_technical_inspection_check_list_details_is_healthy)
                            false -> stringResource(R.string.my_current_technical_inspection_check_list_details_is_not_healthy)
                            null -> stringResource(R.string.my_current_technical_inspection_check_list_is_null)
                        },
                )
                // A null id list is read as empty, so the button below is hidden and first() is
                // only called on a non-empty list.
                val driverImages = item.driverInquiryImageIdsList.orEmpty()
                if (driverImages.isNotEmpty()) {
                    // Opens the gallery at the first driver image with all driver ids, passing
                    // false as the last flag.
                    TextButton(onClick = {
                        openFullScreenImageDialog(
                            CheckListImageSource.DRIVER_INQUIRY,
                            driverImages.first(),
                            driverImages,
                            false
                        )
                    }) { Text(stringResource(R.string.my_current_technical_inspection_check_list_details_driver_image)) }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each HealthRadio reports the item id together with its own state. The view model
                // decides how the answer is stored.
                HealthRadio(item, RadioButtonState.IsHealthy, R.string.my_current_technical_inspection_check_list_details_is_healthy, isHealthyUpdate)
                HealthRadio(item, RadioButtonState.IsNotHealthy, R.string.my_current_technical_inspection_check_list_details_is_not_healthy, isHealthyUpdate)
                // The no-answer choice appears only for items marked nullable with true. Other
                // items offer only healthy and not healthy.
                if (item.isNullable == true) {
                    HealthRadio(item, RadioButtonState.IsNull, R.string.my_current_technical_inspection_check_list_details_is_nullable, isHealthyUpdate)
                }
            }
            // The text lives in the item's TextFieldState, not in the row. Typing changes the item
            // directly, and the text is kept while the row scrolls out of view and back.
            OutlinedTextField(
                state = item.descriptionState,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.my_current_technical_inspection_check_list_description)) },
            )
            // The image button appears when images are either allowed or required. Items with
            // neither flag set to true have no way to open the image sheet.
            if (item.isImageAllowed == true || item.isImageRequired == true) {
                OutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("images_${item.id}"),
                    onClick = { showTechnicalManagerImagesManagementDialog(item) }
                ) {
                    // Shows the number of manager image ids against the item's minimum. For
                    // example, one image with a minimum of 2 reads "(1/2)". A null id list counts
                    // as 0.
                    Text(
                        stringResource(R.string.my_current_inspection_check_list_image_management) +
                            " (${item.technicalManagerImageIdsList.orEmpty().size}/${item.minimumImageCount})"
                    )
                }
            }
        }
    }
}

/**
 * One radio choice of an item. The whole row and the radio button both report the same id and
 * state, so tapping the label answers just like tapping the circle. The choice is selected when
 * the item's manager answer equals state.state.
 */
@Composable
private fun HealthRadio(
    item: CheckListGeneratedOnLocal,
    state: RadioButtonState,
    title: Int,
    isHealthyUpdate: (String, RadioButtonState) -> Unit,
) {
    // The tag joins the state name and the item id, for example "answer_IsHealthy_" followed by
    // the id.
    Row(
        modifier = Modifier
            .clickable { isHealthyUpdate(item.id, state) }
            .testTag("answer_${state.name}_${item.id}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = item.technicalManagerIsHealthy == state.state, onClick = { isHealthyUpdate(item.id, state) })
        Text(stringResource(title), fontSize = 12.sp)
    }
}

/**
 * After an answer, scrolls on to the next item of the shown list; a given index is used as it is.
 */
internal fun checkListIndexUpdate(thisIndex: Int?, viewModel: CurrentCheckListViewModel) {
    // A given index is used as is, otherwise the next index after currentActiveItemIndex. For
    // example, a current index of 2 and a null argument give 3.
    val next = thisIndex ?: (viewModel.currentActiveItemIndex + 1)
    // Both kinds of index are checked against the shown list. With 5 items shown and a current
    // index of 4, the next index 5 is out of range and nothing changes. Writing a value equal to
    // the current one emits nothing new, so the screen does not scroll again.
    if (next in viewModel.filteredCheckList.indices) viewModel.nextActiveItemIndex.value = next
}

/**
 * Loads the manager's image ids of one item whose images are allowed but not required; those of
 * the items that require images are loaded by initCheckListTechnicalImageList.
 */
internal suspend fun loadAllowedImageList(item: CheckListGeneratedOnLocal, viewModel: CurrentCheckListViewModel) {
    // Only items with isImageAllowed true and isImageRequired not true load here. Required items
    // and items without allowed images are left untouched.
    if (item.isImageAllowed == true && item.isImageRequired != true) {
        viewModel.getCheckListTechnicalManagerImageList(item.id)
    }
}

// Details card for a successful result: a header row with the decline button and the vehicle
// plaque, followed by the expandable container and the send button.
@Composable
internal fun TechnicalInspectionDetails(
    myTechnicalInspection: ApiResult<MyTechnicalInspectionValueItemEntity>,
    modifier: Modifier = Modifier,
    isEligibleToSend: Boolean,
    showDeclineDialog: () -> Unit,
    updateAllCheckListTrue: () -> Unit,
    showSendToSabafDialog: () -> Unit,
) {
    // The details start hidden on each new composition of this card. The arrow below toggles
    // between Expanded and Hidden.
    var detailVisible by remember { mutableStateOf(DetailVisible.Hidden) }
    var hasDriverInspection by remember { mutableStateOf(false) }

    // For None, Loading or Error nothing is drawn, and the details card appears only once the
    // inspection has loaded.
    if (myTechnicalInspection is ApiResult.Success) {
        val item = myTechnicalInspection.data

        LaunchedEffect(myTechnicalInspection) {
            hasDriverInspection = item.hasDriverInspection == true
        }

        Card(
            modifier = modifier,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp, start = 8.dp)
            ) {
                Spacer(Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The close mark declines the inspection.
                    IconButton(
                        modifier = Modifier.testTag("declineInspection"),
                        onClick = { showDeclineDialog() }
                    ) {
                        Icon(
                            Icons.Outlined.Close,
                            contentDescription = ""
                        )
                    }
                    // Field mapping crosses names: plaqueLetterText reads vehiclePlaqueOne. Keep
                    // these pairs aligned when changing the plaque fields.
                    PlaqueComponent(
                        plaqueBackgroundColor = colorResource(R.color.plaque_yellow),
                        plaqueSerialText = item.vehiclePlaqueSerial.nullCheck(),
                        plaqueTwoText = item.vehiclePlaqueTwo.nullCheck(),
                        plaqueLetterText = item.vehiclePlaqueOne.nullCheck(),
                        plaqueThreeText = item.vehiclePlaqueThree.nullCheck()
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The last lambda flips detailVisible, which recomposes this card with the new
                // state and runs the enter or exit animation.
                ExpandableContainerView(detailVisible, item, { updateAllCheckListTrue() }) {
                    detailVisible =
                        if (detailVisible == DetailVisible.Expanded) DetailVisible.Hidden
                        else DetailVisible.Expanded
                }
                Spacer(Modifier.height(4.dp))
                // Sending is offered only once the server says the inspection may be sent.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("sendToSabaf"),
                    enabled = isEligibleToSend,
                    onClick = { showSendToSabafDialog() }
                ) { Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_send_to_sabaf)) }
            }
        }
    }
}

/**
 * Places the animated details above the expand arrow, and passes the arrow's click on to
 * changeExpandMode.
 */
@Composable
internal fun ExpandableContainerView(
    visible: DetailVisible,
    entity: MyTechnicalInspectionValueItemEntity,
    updateAllCheckListTrue: () -> Unit = {},
    changeExpandMode: () -> Unit = {},
) {
    Column {
        ExpandedDetails(visible, entity)
        Spacer(Modifier.height(12.dp))
        ExpandButtonView(visible, { changeExpandMode() })
    }
}

/**
 * The transitions are remembered once, so every recomposition reuses the same specs. On entry the
 * details expand from the top while fading in over 300 ms, and on exit they shrink towards the top
 * while fading out.
 */
@Composable
fun ExpandedDetails(
    isExpanded: DetailVisible,
    item: MyTechnicalInspectionValueItemEntity
) {
    val enterTransition = remember {
        expandVertically(
            animationSpec = tween(300),
            expandFrom = Alignment.Top
        ) + fadeIn(
            animationSpec = tween(300)
        )
    }
    val exitTransition = remember {
        shrinkVertically(
            animationSpec = tween(300),
            shrinkTowards = Alignment.Top
        ) + fadeOut(
            animationSpec = tween(300)
        )
    }
    // The content is drawn only while the state is Expanded. Hidden, or any other value, animates
    // it out.
    AnimatedVisibility(
        visible = isExpanded == DetailVisible.Expanded,
        enter = enterTransition,
        exit = exitTransition
    ) {
        expandedDetailsContent(item)
    }
}

@Composable
fun ExpandButtonView(
    isExpanded: DetailVisible? = DetailVisible.Hidden,
    changeExpandMode: () -> Unit
) {
    // The arrow animates from 0 to 180 degrees, so it points up while the details are open and
    // turns back when they close.
    val expandButtonRotation by animateFloatAsState(
        targetValue = if (isExpanded == DetailVisible.Expanded) 180F else 0F, label = ""
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the icon itself takes the click, at the default icon size, and not the full-width
        // column around it.
        Icon(
            modifier = Modifier
                .rotate(expandButtonRotation)
                .clickable(
                    onClick = { changeExpandMode() }
                ),
            imageVector = Icons.Default.ExpandMore,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}

// Expanded details block of a technical inspection entry: its rows of labels and values,
// the status pill and the dangerous-goods warning with its tooltip.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedVisibilityScope.expandedDetailsContent(
    item: MyTechnicalInspectionValueItemEntity,
) {
    // An extension on AnimatedVisibilityScope, so it can only be called inside AnimatedVisibility
    // content, as ExpandedDetails does. Each row places a label at the start and its value at the
    // end.
    Column(
        modifier = Modifier.padding(horizontal = 22.5.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The number is appended straight after the label text, and a null or blank number
            // shows "--".
            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_inspection_number) +
                        nullCheck(item.inspectionNumber),
                fontSize = 16.sp,
                fontFamily = FontsIranSansFaNumFamily,
            )

            // The three known status strings each pick a fill, a border and a text colour. Any
            // other value, null included, takes the fallbacks. For example, "Pending" gives a
            // surfaceContainerLow fill, an outlineVariant border and onSurface text. The padding
            // comes after the background and the border, so the pill grows around the text. The
            // text shows statusName, while the colours follow status.
            labelW400MelnoTia(
                modifier = Modifier
                    .background(
                        color = when (item.status) {

                            // "ReadyToSend"
                            "ReadyToSend" -> MaterialTheme.colorScheme.primaryContainer

                            // "Pending"
                            "Pending" -> MaterialTheme.colorScheme.surfaceContainerLow

                            // "Inspecting"
                            "Inspecting" -> MaterialTheme.colorScheme.tertiaryContainer

                            else -> MaterialTheme.colorScheme.surfaceContainerLow
                        },
                        shape = RoundedCornerShape(16.dp),
                    )
                    .border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = when (item.status) {

                                // "ReadyToSend"
                                "ReadyToSend" -> MaterialTheme.colorScheme.inversePrimary

                                // "Pending"
                                "Pending" -> MaterialTheme.colorScheme.outlineVariant

                                // "Inspecting"
                                "Inspecting" -> MaterialTheme.colorScheme.tertiary

                                else -> MaterialTheme.colorScheme.onSurface
                            },
                        ),
                        shape = RoundedCornerShape(16.dp),
                    )
                    .padding(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
                text = nullCheck(item.statusName),
                fontSize = 12.sp,
                color = when (item.status) {

                    // "ReadyToSend"
                    "ReadyToSend" -> MaterialTheme.colorScheme.inversePrimary

                    // "Pending"
                    "Pending" -> MaterialTheme.colorScheme.onSurface

                    // "Inspecting"
                    "Inspecting" -> MaterialTheme.colorScheme.tertiary

                    else -> MaterialTheme.colorScheme.onSurface
                },
            )

        }

        Spacer(modifier = Modifier.height(17.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_created_date_time),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // The created time is converted to a Jalali date and time only when it is non-null. An
            // empty string still converts, and gives an empty date with the default time.
            val dateTime = item.createdTime?.let { PersianDateUtils.serverDateTimeToJalali(it) }

            // A null created time shows "--". Otherwise the date and time are joined with " - ",
            // so an empty string reads " - 00:00". The left-to-right direction keeps the date
            // before the time inside a right-to-left layout.
            labelW400MelnoTia(
                text = (dateTime?.let { "${it.jalaliFullDate} - ${it.jalaliTime}" } ?: "--"),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDirection = TextDirection.Ltr
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_driver_inspection_expire_date_time),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // The expiry value is shown as the server sent it, without the Jalali conversion used
            // for the created time.
            labelW400MelnoTia(
                text = nullCheck(item.driverInspectionExpirationDateTime),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDirection = TextDirection.Ltr
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_smart_card_number),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // This value and the ones in the following rows are shown raw, with "--" for null or
            // blank.
            labelW400MelnoTia(
                text = nullCheck(item.vehicleSmartCardNumber),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_loader_name),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                labelW400MelnoTia(
                    text = nullCheck(item.loaderName),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // The warning icon and its tooltip are shown only when the dangerous-goods flag is
                // true. Null and false hide them.
                if (item.isDangerousGoods == true) {
                    Spacer(modifier = Modifier.width(4.dp))

                    // A persistent tooltip does not close by itself after a timeout. It stays
                    // until the user dismisses it. The scope is tied to this composition, so a
                    // show started from it is cancelled when the row leaves.
                    val tooltipState = rememberTooltipState(isPersistent = true)
                    val coroutineScope = rememberCoroutineScope()

                    // The tooltip state passed below is the same one the icon's click acts on,
                    // which keeps the tooltip anchored to this icon.
                    TooltipBox(
                        positionProvider = TooltipDefaults.rememberTooltipPositionProvider(
                            // ✅ force tooltip above the icon
                            positioning = TooltipAnchorPosition.Above,
                            // ✅ tooltip-to-anchor gap
                            spacingBetweenTooltipAndAnchor = 8.dp,
                        ),
                        tooltip = {
                            PlainTooltip(
                                maxWidth = 220.dp,
                                shape = MaterialTheme.shapes.medium,
                                containerColor = MaterialTheme.colorScheme.secondaryFixed,
                                contentColor = MaterialTheme.colorScheme.onSurface,
                            ) { Text(warningTooltipText) }
                        },
                        state = tooltipState,
                    ) {
                        Icon(
                            painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.ic_warning_v2),
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .clickable(
                                    onClick = remember(coroutineScope, tooltipState) {
                                        {
                                            // The click lambda is remembered against the scope and
                                            // the tooltip state, so the icon keeps one handler
                                            // across recompositions.
                                            showWarningTooltip(coroutineScope, tooltipState)
                                        }
                                    }
                                ),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }

                }

            }

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_driver_name),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            labelW400MelnoTia(
                text = nullCheck(item.driverFullName),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_company),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            labelW400MelnoTia(
                text = nullCheck(item.companyName),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_city),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            labelW400MelnoTia(
                text = nullCheck(item.cityName),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_sabaf_sent_status),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // Shows the server's name for the send status, and "--" while none is set.
            labelW400MelnoTia(
                text = nullCheck(item.sabafStatusName),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_sabaf_tracking_code),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            labelW400MelnoTia(
                text = nullCheck(item.trackingCode),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

        }

        Spacer(modifier = Modifier.height(12.5.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_sabaf_sent_date_time),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // The sent time is shown raw and left to right, like the expiry date, without
            // conversion.
            labelW400MelnoTia(
                text = nullCheck(item.sentToSabafDateTime),
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDirection = TextDirection.Ltr
            )

        }

    }
}

/**
 * Stacks the header, the expandable details, the chips and three sample items in one column inside
 * SimorghTheme, for each configuration that ThemePreviews gives.
 */
@ThemePreviews
@Composable
fun CurrentCheckListScreenPreview() {
    SimorghTheme {
        Column {
            ComposableSingletonsCurrentCheckListScreen.technicalInspectionDetails()
            ComposableSingletonsCurrentCheckListScreen.expandedContainerView()
            ComposableSingletonsCurrentCheckListScreen.bottomFilterSections()
            ComposableSingletonsCurrentCheckListScreen.firstCheckListItem()
            ComposableSingletonsCurrentCheckListScreen.secondCheckListItem()
            ComposableSingletonsCurrentCheckListScreen.thirdCheckListItem()
        }
    }
}

/**
 * Renders the sample checklist alone inside SimorghTheme.
 */
@ThemePreviews
@Composable
fun CurrentCheckListPreview() {
    SimorghTheme {
        ComposableSingletonsCurrentCheckListScreen.checkList()
    }
}
