/*
 * Shows one archived technical inspection, loaded by id through the view model. The screen
 * collects two state flows from the view model, one for the inspection and one for its checklist,
 * each wrapped in ApiResult, and chooses what to draw from their Success, Error and Loading
 * states. The inspection appears as a card with the vehicle plaque and a collapsible panel. The
 * panel's open flag lives in MyArchivedTechnicalInspectionDetails, is flipped by the arrow in
 * ExpandButtonView, and is read by ExpandedDetails. The checklist appears as a lazy list of nodes,
 * or as a notice when it has no items.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.feature.ui.component.PlaqueComponent
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R

// Loads the archived technical inspection and shows the top bar, the error and loading states,
// the inspection details and the checklist, or an empty notice.
@Composable
fun ArchivedTechnicalInspectionDetailsScreen(
    viewModel: ArchivedTechnicalInspectionDetailsViewModel = hiltViewModel(),
    technicalInspectionId: String,
    navigateToLogOutDialogScreen: () -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateUp: () -> Unit
) {
    // Keyed on the id, so the load runs when the screen first enters composition and again only
    // when technicalInspectionId changes. Recompositions with the same id do not fetch again. The
    // retry action below calls the same method with the same id.
    LaunchedEffect(key1 = technicalInspectionId, block = {
        viewModel.getMyTechnicalInspection(technicalInspectionId)
    })
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each
    // `.value` read below subscribes this composable, so a new emission from either flow
    // recomposes the whole screen.
    val technicalInspection = viewModel.technicalInspectionState.collectAsStateWithLifecycle()
    val technicalInspectionChecklist =
        viewModel.technicalInspectionChecklistState.collectAsStateWithLifecycle()
    // The 24dp horizontal padding is applied at the root, so it insets every child, the top bar
    // included.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = 24.dp)
    ) {
        // Only NavigateUp and GoToSupport are routed; the else branch ignores every other action
        // this bar may emit. Any new action must be added here to do anything.
        ApplicationTopAppBar(
            title = stringResource(id = CoreR.string.title_archived_technical_inspection_details),
            showNavigateUp = true,
            hasSupport = true,
            onTopAppBarAction = {
                when (it) {
                    is TopAppBarActions.NavigateUp -> navigateUp()
                    is TopAppBarActions.GoToSupport -> navigateToSupportScreen()
                    else -> Unit
                }
            }
        )
        // 24dp gap between the top bar and the first state view.
        Spacer(modifier = Modifier.height(24.dp))
        // Shown when either result is an Error. If one result is an Error and the other is still
        // Loading, both the retry view and the loading content are visible at once.
        AnimatedVisibility(
            visible = technicalInspection.value is ApiResult.Error ||
                    technicalInspectionChecklist.value is ApiResult.Error
        ) {
            // Log-out is forwarded to the navigation callback, and retry repeats the
            // LaunchedEffect's load for the same id.
            RetryRequestScreen(
                onConfirmLogOut = { navigateToLogOutDialogScreen() },
                onRetry = { viewModel.getMyTechnicalInspection(technicalInspectionId) }
            )
        }
        // Visible while either result is Loading. It hides only when neither one is Loading.
        AnimatedVisibility(
            visible = technicalInspection.value is ApiResult.Loading ||
                    technicalInspectionChecklist.value is ApiResult.Loading,
            content = ComposableSingletonsArchivedTechnicalInspectionDetailsScreen.loadingContent
        )
        // Called whatever the state, because the function draws nothing unless it receives a
        // Success.
        MyArchivedTechnicalInspectionDetails(technicalInspection.value)
        // 27dp between the details card and the checklist area.
        Spacer(modifier = Modifier.height(27.dp))
        // The Box exists only so the card can use align(TopCenter).
        Box {
            // A smart cast is not possible on State.value, which is why the next line casts
            // explicitly. The cast is only reached after the `is` check, and the list element type
            // is not checked at runtime.
            if (technicalInspectionChecklist.value is ApiResult.Success) {
                val checkList =
                    (technicalInspectionChecklist.value as ApiResult.Success<List<ArchiveChecklistNode>>).data
                // The card's 32dp corners match the 32dp rounding of the list background inside
                // it. The 8dp bottom padding keeps the card's edge off whatever follows.
                Card(
                    shape = RoundedCornerShape(32.dp),
                    colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceContainerHigh),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                ) {
                    // With no items, the card shows a check icon and a message instead of the
                    // list.
                    if (checkList.isEmpty()) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                painter = painterResource(id = CoreR.drawable.outline_check_24),
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            labelW700MelnoTia(
                                text = stringResource(id = R.string.my_current_technical_inspection_check_list_is_empty),
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // This leaves only the Card content lambda, not the screen. As a result,
                        // no LazyColumn is composed for an empty list.
                        return@Card
                    }
                    val checkListSize = rememberSaveable { checkList.size }
                    // Padding comes before background, so the surface-colored list is drawn inside
                    // a 14dp/12dp inset. The card's container color shows as a rim around it.
                    val checkListModifier = Modifier
                        .padding(
                            horizontal = 14.dp,
                            vertical = 12.dp
                        )
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RoundedCornerShape(32.dp)
                        )
                    // Only the visible rows are composed; the rest are composed as the list
                    // scrolls.
                    LazyColumn(
                        modifier = checkListModifier
                    ) {
                        // Each row is keyed by item.parent.id, which lets Compose keep a row's
                        // state when the list changes. LazyColumn keys must be unique, so two
                        // nodes with the same parent id make the list throw. Each row receives the
                        // full list, the view model and its index.
                        itemsIndexed(
                            items = checkList,
                            key = { _, item -> item.parent.id }) { index, item ->
                            ArchivedChecklistItemContent(checkList, viewModel)(this, index)

                        }
                    }
                }
            }
        }
    }
}

/**
 * Holds the panel's open flag with remember, not rememberSaveable. The flag survives
 * recompositions and new results while this call stays in composition, but it starts closed again
 * after the activity is recreated.
 */
@Composable
fun MyArchivedTechnicalInspectionDetails(
    myTechnicalInspection: ApiResult<MyTechnicalInspectionValueItemEntity>
) {
    var expanded by remember { mutableStateOf(false) }
    var hasDriverInspection by remember { mutableStateOf(false) }

    // Only Success draws anything here. Loading and Error draw nothing, because the screen shows
    // those states itself.
    when (myTechnicalInspection) {
        is ApiResult.Success -> {
            val data = myTechnicalInspection.data
            LaunchedEffect(myTechnicalInspection) {
                hasDriverInspection = data.hasDriverInspection == true
            }

            // 2dp default elevation separates this card from the primaryContainer background of
            // the screen.
            Card(
                modifier = Modifier,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content =  {
                    Column(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 8dp above the plaque.
                        Spacer(Modifier.height(8.dp))

                        // Each plaque field goes through nullCheck before display. Note that the
                        // letter slot receives vehiclePlaqueOne, and the three, two and serial
                        // slots receive the fields with matching names.
                        PlaqueComponent(Modifier.fillMaxWidth(), plaqueBackgroundColor = colorResource(
                            R.color.plaque_yellow
                        ), plaqueThreeText = nullCheck(data.vehiclePlaqueThree),
                            plaqueLetterText = nullCheck(data.vehiclePlaqueOne),
                            plaqueTwoText = nullCheck(data.vehiclePlaqueTwo),
                            plaqueSerialText = nullCheck(data.vehiclePlaqueSerial))
                        // 8dp between the plaque and the collapsible panel.
                        Spacer(Modifier.height(8.dp))

                        // The lambda flips the shared flag: a click while closed opens the panel,
                        // and a click while open closes it.
                        ExpandableContainerView(expanded, data, {expanded=!expanded})

                        // 4dp below the arrow closes the card.
                        Spacer(Modifier.height(4.dp))
                    }
                }
            )
        }
        else -> {}
    }
}

/**
 * The details are placed above the button, so the arrow sits under the panel and moves down as the
 * panel expands. The expanded flag is only read here; changing it is left to the callback.
 */
@Composable
fun ExpandableContainerView(expanded: Boolean, item: MyTechnicalInspectionValueItemEntity, changeExpandMode: () -> Unit) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        ExpandedDetails(expanded, item)

        ExpandButtonView(expanded) {
            changeExpandMode()
        }

    }
}

/**
 * The chevron rotates from 0 to 180 degrees when expanded, so the ExpandMore icon points up while
 * the panel is open. The default spring of animateFloatAsState drives the turn, and a toggle
 * during the turn retargets from the current angle.
 */
@Composable
fun ExpandButtonView(isExpanded: Boolean = false, changeExpandMode: () -> Unit) {
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f, label = ""
    )
    // The column fills the width only so that the icon can be centered.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // clickable comes after rotate, so the tap target is the icon's own bounds, not the whole
        // row.
        Icon(imageVector = Icons.Filled.ExpandMore, contentDescription = null, modifier = Modifier
            .rotate(rotation)
            .clickable { changeExpandMode() }, tint = MaterialTheme.colorScheme.onSurface)
    }
}

/**
 * Both transitions are built once with remember and last 300ms each. Entering expands downward
 * from the top edge while fading in from alpha 0. Exiting shrinks toward the top edge while fading
 * out to 0. Combining them with plus runs the size and alpha parts at the same time.
 */
@Composable
fun ExpandedDetails(isExpanded: Boolean, item: MyTechnicalInspectionValueItemEntity) {
    val enter = remember {
        expandVertically(animationSpec = tween(300), expandFrom = Alignment.Top).plus(
            fadeIn(
                animationSpec = tween(300), initialAlpha = 0.0f
            )
        )
    }
    val exit = remember {
        shrinkVertically(animationSpec = tween(300), shrinkTowards = Alignment.Top).plus(
            fadeOut(
                animationSpec = tween(300), targetAlpha = 0.0f
            )
        )
    }
    // AnimatedVisibility keeps the content composed through the exit animation and removes it when
    // the animation ends. Because of this, the rows are not composed at all while the panel is
    // closed.
    AnimatedVisibility(
        visible = isExpanded, enter = enter, exit = exit
    ) {
        // The same flag is passed on, so the inner visibility inside the panel follows the one
        // here.
        ExpandableContainerViewBackground(entity = item, isExpanded = isExpanded)
    }
}

/**
 * The expanded details of an archived inspection: a header with the inspection number
 * and a status badge, followed by label/value rows.
 */
@Composable
private fun ExpandableContainerViewBackground(
    entity: MyTechnicalInspectionValueItemEntity,
    isExpanded: Boolean,
) {

    // This visibility uses the default AnimatedVisibility transitions, not the 300ms ones from
    // ExpandedDetails.
    AnimatedVisibility(visible = isExpanded) {

        // 22.5dp horizontal padding insets every row of the panel, the header included.
        Column(
            modifier = Modifier.padding(horizontal = 22.5.dp)
        ) {

            // SpaceBetween puts the number at the start edge and the badge at the end edge. Start
            // and end follow the layout direction.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The label is the resource string followed directly by the nullCheck result. No
                // separator is added here, so any space must come from the string resource.
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_inspection_number) +
                            nullCheck(entity.inspectionNumber),
                    fontSize = 16.sp,
                    fontFamily = FontsIranSansFaNumFamily
                )

                // Status badge: background, border and text color depend on the status
                labelW400MelnoTia(
                    modifier = Modifier
                        .background(
                            color = when (entity.technicalInspectionStatus) {
                                // Nine statuses fall into three color groups.
                                // DriverInspectionExpired, SentWithError, Cancelled,
                                // RejectedByTechnicalManager and FailedToSend use errorContainer.
                                // Inspecting and SentSuccessfully use tertiaryContainer.
                                // SendInProgress and ReadyToSend use primaryContainer. For
                                // example, Cancelled gives an errorContainer fill with an error
                                // border and error text.
                                TechnicalInspectionStatus.DriverInspectionExpired -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.SentWithError -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.Cancelled -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.FailedToSend -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.Inspecting -> MaterialTheme.colorScheme.tertiaryContainer
                                TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiaryContainer
                                TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primaryContainer
                                TechnicalInspectionStatus.ReadyToSend -> MaterialTheme.colorScheme.primaryContainer
                                else -> MaterialTheme.colorScheme.surfaceContainerLow
                            },
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            BorderStroke(
                                width = 1.dp,
                                color = when (entity.technicalInspectionStatus) {
                                    // The border uses the plain role that pairs with each fill:
                                    // errorContainer with error, tertiaryContainer with tertiary,
                                    // primaryContainer with primary. Background and border come
                                    // before padding in the chain and share the 16dp shape. Both
                                    // therefore enclose the text plus 6dp top and bottom and 10dp
                                    // start and end.
                                    TechnicalInspectionStatus.DriverInspectionExpired -> MaterialTheme.colorScheme.error
                                    TechnicalInspectionStatus.SentWithError -> MaterialTheme.colorScheme.error
                                    TechnicalInspectionStatus.Cancelled -> MaterialTheme.colorScheme.error
                                    TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.error
                                    TechnicalInspectionStatus.FailedToSend -> MaterialTheme.colorScheme.error
                                    TechnicalInspectionStatus.Inspecting -> MaterialTheme.colorScheme.tertiary
                                    TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiary
                                    TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primary
                                    TechnicalInspectionStatus.ReadyToSend -> MaterialTheme.colorScheme.primary
                                    else -> MaterialTheme.colorScheme.onSurface
                                }
                            ),
                            RoundedCornerShape(16.dp)
                        )
                        .padding(top = 6.dp, bottom = 6.dp, start = 10.dp, end = 10.dp),
                    text = nullCheck(entity.statusName),
                    fontSize = 12.sp,
                    color = when (entity.technicalInspectionStatus) {
                        // Text color always matches the border color for the same status. Any
                        // status not listed in these whens falls to else and gets onSurface for
                        // border and text on a surfaceContainerLow background. That includes enum
                        // constants added later, since the else branch keeps the when compiling.
                        TechnicalInspectionStatus.DriverInspectionExpired -> MaterialTheme.colorScheme.error
                        TechnicalInspectionStatus.SentWithError -> MaterialTheme.colorScheme.error
                        TechnicalInspectionStatus.Cancelled -> MaterialTheme.colorScheme.error
                        TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.error
                        TechnicalInspectionStatus.FailedToSend -> MaterialTheme.colorScheme.error
                        TechnicalInspectionStatus.Inspecting -> MaterialTheme.colorScheme.tertiary
                        TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiary
                        TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primary
                        TechnicalInspectionStatus.ReadyToSend -> MaterialTheme.colorScheme.primary
                        else -> MaterialTheme.colorScheme.onSurface
                    }
                )
            }

            // This 5dp spacer plus the next row's 12.5dp top padding give a 17.5dp gap under the
            // header. Each later row is spaced only by its own 12.5dp.
            Spacer(modifier = Modifier.height(5.dp))

            // Every label/value row follows the same pattern: a bold label at the start, a regular
            // value at the end, and values passed through nullCheck.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_created_date_time),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Ltr text direction keeps the date and time characters in left-to-right order
                // whatever the layout direction. Only the three date/time values (this one, the
                // expiration and the sent-to-sabaf time) set it.
                labelW400MelnoTia(
                    text = nullCheck(entity.createdTime),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textDirection = TextDirection.Ltr
                )
            }

            // The driver inspection expiration time, shown with the same Ltr handling as the
            // created time.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_driver_inspection_expire_date_time),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                labelW400MelnoTia(
                    text = nullCheck(entity.driverInspectionExpirationDateTime),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textDirection = TextDirection.Ltr
                )
            }

            // The smart card number does not set a text direction, so it follows the default
            // direction resolution of the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_smart_card_number),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                labelW400MelnoTia(
                    text = nullCheck(entity.vehicleSmartCardNumber),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The loader name row nests its value and optional icon in an inner Row. SpaceBetween
            // therefore pushes them to the end together instead of separating them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_loader_name),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // Centers the 20dp icon vertically against the name text.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The loader name sits first, so the icon, when shown, follows it on the end
                    // side.
                    labelW400MelnoTia(
                        text = nullCheck(entity.loaderName),
                        fontFamily = FontsIranSansFaNumFamily,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    // Warning icon for dangerous goods
                    if (entity.isDangerousGoods == true) {
                        // Comparing with true treats both null and false as no icon. When the icon
                        // is shown, the 4dp spacer plus the 20dp icon widen the value group by
                        // 24dp.
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(CoreR.drawable.ic_warning_v2),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }
                }
            }

            // The driver's full name comes from a single field, driverFullName.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_driver_name),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Like the other text values, the name uses the FontsIranSansFaNumFamily font.
                labelW400MelnoTia(
                    text = nullCheck(entity.driverFullName),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The company name is shown as given, with no text direction set.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_company),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                labelW400MelnoTia(
                    text = nullCheck(entity.companyName),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The city name is shown the same way as the company.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_city),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                labelW400MelnoTia(
                    text = nullCheck(entity.cityName),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The sabaf status is shown as its name string. The numeric badge colors at the top
            // depend only on technicalInspectionStatus, not on this value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_sabaf_sent_status),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                labelW400MelnoTia(
                    text = nullCheck(entity.sabafStatusName),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The tracking code has no Ltr setting, unlike the date rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_sabaf_tracking_code),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                labelW400MelnoTia(
                    text = nullCheck(entity.trackingCode),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Last row. The panel adds no bottom padding, so the arrow from ExpandButtonView
            // follows directly under this row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_sabaf_sent_date_time),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The sent-to-sabaf time uses the same Ltr handling as the other two date/time
                // values.
                labelW400MelnoTia(
                    text = nullCheck(entity.sentToSabafDateTime),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textDirection = TextDirection.Ltr
                )
            }
        }
    }
}
