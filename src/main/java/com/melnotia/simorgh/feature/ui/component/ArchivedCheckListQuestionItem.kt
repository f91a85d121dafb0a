/*
 * Renders one archived inspection checklist group: a parent question card followed by its child
 * cards, indented 16dp. Each card takes its colours and status label from the technical manager's
 * nullable health verdict. It shows the question name, a status chip, a code chip, an optional
 * dangerous-goods tooltip, and the manager's description and image thumbnails. It also shows the
 * driver's answer and images, but only while the caller's hasDriverInspection flag is true.
 * Tapping a thumbnail records which image, which list and which source were tapped in per-card
 * state, then opens a full-screen image dialog starting at that image.
 */
package com.melnotia.simorgh.feature.ui.component

import android.content.res.Configuration.UI_MODE_NIGHT_YES

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale

import com.melnotia.simorgh.core.data.enums.CheckListImageSource
import com.melnotia.simorgh.core.data.enums.InspectionStatus
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.model.MappedChecklistValueItem
import com.melnotia.simorgh.core.ui.component.DashDivider
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Draws the parent first, then every child in list order, all through ArchivedCheckListItem.
 * indexOfItem and listCount are force-unwrapped for the parent and for each child, so any node
 * with either value null throws during composition. isParent is true only when the node has at
 * least one child, and children always pass isChild = true.
 */
@Composable
fun ArchivedCheckListQuestionItem(
    checkListItem: ArchiveChecklistNode,
    hasDriverInspection: MutableState<Boolean>,
) {
    // Starts false. The effect below only ever writes true, and only when the whole group is
    // healthy.
    val parentIsOK = remember { mutableStateOf(false) }
    // Recomputed only when checkListItem changes; otherwise the remembered count is reused across
    // recompositions.
    val childCount = remember(checkListItem) { checkListItem.children.size }

    // Runs again whenever checkListItem changes. It finds the first child whose verdict is not
    // exactly true, so both false and null count as not healthy. For example, a parent that is
    // true with children [true, null] finds the null child, and the flag stays false. A parent
    // that is true with no children finds nothing, so the flag becomes true.
    LaunchedEffect(checkListItem) {
        val item = checkListItem.children.firstOrNull { it.technicalManagerIsHealthy != true }

        if (checkListItem.parent.technicalManagerIsHealthy == true && item == null)
            parentIsOK.value = true
    }
    // The parent row uses the parent's own index and list size. It is marked as a parent only when
    // children exist.
    ArchivedCheckListItem(
        checkListItem = checkListItem.parent,
        hasDriverInspection = hasDriverInspection,
        index = checkListItem.parent.indexOfItem!!,
        listSize = checkListItem.parent.listCount!!,
        isParent = childCount > 0
    )
    // Each child gets its own ArchivedCheckListItem call. Each call therefore keeps its own
    // remembered dialog and image state.
    checkListItem.children.forEach {
        ArchivedCheckListItem(
            Modifier.padding(start = 16.dp),
            checkListItem = it,
            hasDriverInspection,
            index = it.indexOfItem!!,
            listSize = it.listCount!!,
            isChild = true
        )
    }
}

/**
 * Draws one checklist row: an index circle beside a card. The four remembered values are private
 * to this row. They are written together when a thumbnail is tapped and cleared together when the
 * dialog is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArchivedCheckListItem(
    modifier: Modifier = Modifier,
    checkListItem: MappedChecklistValueItem,
    hasDriverInspection: MutableState<Boolean>,
    index: Int,
    listSize: Int,
    isParent: Boolean = false,
    isChild: Boolean = false,
) {
    // Defaults to DRIVER_INQUIRY, but every thumbnail tap overwrites it before the dialog opens.
    // The dialog therefore always sees the source of the image that was actually tapped.
    val checkListImageSource = remember{ mutableStateOf(CheckListImageSource.DRIVER_INQUIRY) }
    val showCheckListImageDialog = remember{ mutableStateOf(false) }
    // Null means no preferred first image. The dialog can move it through setImageForShow while it
    // is open.
    val imageIdForShow = remember{ mutableStateOf<String?>(null) }
    val imagesIdList = remember{ mutableStateOf<List<String>>(listOf()) }

    // Composed on every pass and shown only while the flag is true. onDismiss clears the id and
    // the list before hiding the dialog, so the next opening starts only from the values written
    // by the next tap.
    FullScreenCheckListImageDialog(
        showDialog = showCheckListImageDialog.value,
        checkListImageSource = checkListImageSource.value,
        showThisImageFirst = imageIdForShow.value,
        imagesIdList = imagesIdList.value,
        setImageForShow = { imageId ->
            imageIdForShow.value = imageId
        },
        onDismiss = {
            imageIdForShow.value = null
            imagesIdList.value = listOf()
            showCheckListImageDialog.value = false
        }
    )

    // Turns the nullable verdict into three cases: true becomes IsHealthy, false becomes
    // IsNotHealthy, and null becomes IsNull. Every colour and label below switches on this single
    // value.
    val state = when(checkListItem.technicalManagerIsHealthy){
        true -> InspectionStatus.IsHealthy
        false -> InspectionStatus.IsNotHealthy
        null -> InspectionStatus.IsNull
    }
    // In the IsNull case the circle's border is surfaceContainerLow and its fill is outline. This
    // is the reverse of the card, whose fill is surfaceContainerLow and whose border is outline.
    val circleBorderColor = when(state){
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.onTertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.onErrorContainer
        InspectionStatus.IsNull-> MaterialTheme.colorScheme.surfaceContainerLow
    }

    // For a healthy or unhealthy verdict, the circle fill equals the card fill, so the circle and
    // the card read as one colour.
    val circleColor = when(state){
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
        InspectionStatus.IsNull-> MaterialTheme.colorScheme.outline
    }

    val cardColor = when(state){
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
        InspectionStatus.IsNull-> MaterialTheme.colorScheme.surfaceContainerLow
    }

    // For a healthy or unhealthy verdict, the border matches the card fill and blends into it.
    // Only the IsNull card gets a distinct outline border.
    val cardBorderColor = when(state){
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
        InspectionStatus.IsNull-> MaterialTheme.colorScheme.outline
    }

    // Used as the background of the manager status chip, and as both the border and the text
    // colour of the driver status chip.
    val statusColor = when(state){
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiary
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.onErrorContainer
        InspectionStatus.IsNull -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    // The index circle sits on the leading side, and the card takes all the width left after the
    // 8dp spacer.
    Row(
        modifier = modifier.background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Receives the row's index, its list size and the two state-dependent colours.
        IndexCircleShapeComponent(
            listSize = listSize,
            index = index,
            circleShapeColor = circleColor,
            circleShapeBorderColor = circleBorderColor,
        )
        Spacer(modifier = Modifier.width(8.dp))

        // The 9dp vertical padding is the gap that separates cards stacked in the same group.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 9.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = cardColor,
            ),
            border = BorderStroke(1.dp, cardBorderColor)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 11.dp, vertical = 9.dp),
            ) {
                // Allows up to eight lines, so long question names wrap instead of being cut after
                // one line.
                labelW700MelnoTia(
                    text = nullCheck(checkListItem.name),
                    fontFamily = FontsIranSansFaNumFamily,
                    maxLines = 8,
                )

                Spacer(Modifier.height(8.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // The chip's background follows the state, but its text is always onTertiary,
                    // whatever the state.
                    labelW400MelnoTia(
                        Modifier
                            .background(statusColor, RoundedCornerShape(12.dp))
                            .padding(horizontal = 14.dp, vertical = 4.dp),
                        text = when(state) {
                            InspectionStatus.IsHealthy -> stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_details_is_healthy)
                            InspectionStatus.IsNotHealthy -> stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_details_is_not_healthy)
                            InspectionStatus.IsNull -> stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_is_null)
                        },
                        color = MaterialTheme.colorScheme.onTertiary

                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Shows a fixed prefix followed by the item code, or "--" when the code is
                    // null.
                    labelW400MelnoTia(
                        Modifier
                            .background(MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(12.dp))
                            .padding(horizontal = 15.dp, vertical = 4.dp),
                        text = "\u06a9\u062f ${checkListItem.code ?: "--"}",
                        fontFamily = FontsIranSansFaNumFamily,
                        color = MaterialTheme.colorScheme.primary
                    )
                    // The warning icon appears only when the flag is exactly true; both false and
                    // null hide it.
                    if (checkListItem.isDangerousGoodsChecklist == true)
                    {
                        Spacer(modifier = Modifier.width(4.dp))
                        // A persistent tooltip stays visible until it is dismissed instead of
                        // closing on a timeout. Both remembers sit inside the if, so they exist
                        // only while the icon is shown.
                        val tooltipState = rememberTooltipState(isPersistent = true)
                        val scope = rememberCoroutineScope()

                        TooltipBox(
                            positionProvider = TooltipDefaults.rememberTooltipPositionProvider(
                                TooltipAnchorPosition.Above,
                                8.dp
                            ),
                            tooltip = ComposableSingletonsArchivedCheckListQuestionItem.dangerousGoodsTooltip,
                            state = tooltipState,
                        ){
                            Icon(
                                painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.ic_warning_v2),
                                null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable {
                                        // show() is a suspend function and the click lambda is not
                                        // a coroutine, so the call is launched in the
                                        // composition-bound scope. That scope is cancelled if the
                                        // icon leaves composition.
                                        scope.launch {
                                            tooltipState.show()
                                        }
                                    },
                                tint = MaterialTheme.colorScheme.secondary
                            )
                        }
                    }
                }

                // Read once into a local and reused in three conditions below.
                val technicalManagerDescription = checkListItem.technicalManagerDescription
                // The dashed divider appears only when at least one section follows it: a manager
                // description, manager images, or the driver section. For example, with no
                // description, no images and hasDriverInspection false, no divider is drawn.
                if (!technicalManagerDescription.isNullOrEmpty() || !checkListItem.technicalManagerImageIdsList.isNullOrEmpty() || hasDriverInspection.value) {
                    Spacer(Modifier.height(12.dp))
                    DashDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant
                    )
                }

                // The manager's answer heading and text appear only for a non-empty description.
                if (!technicalManagerDescription.isNullOrEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    labelW700MelnoTia(
                        text = stringResource(com.melnotia.simorgh.technical.feature.R.string.archived_technical_inspection_technical_manager_answer),
                        fontSize = 12.sp
                    )
                    labelW400MelnoTia(
                        Modifier.padding(top = 4.dp),
                        text = nullCheck(checkListItem.technicalManagerDescription),
                        fontSize = 12.sp,
                        fontFamily = FontsIranSansFaNumFamily,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // This 12dp gap is added whether or not any section around it is drawn.
                Spacer(modifier = Modifier.height(12.dp))

                // At most two thumbnails per row. Each thumbnail is 0.48 of the width, and
                // SpaceBetween pushes the pair to opposite edges. Rows are 16dp apart.
                if (!checkListItem.technicalManagerImageIdsList.isNullOrEmpty()) {
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        maxItemsInEachRow = 2
                    ) {
                        // The isNullOrEmpty guard above ensures the list is non-null here.
                        checkListItem.technicalManagerImageIdsList!!.forEach { imageId ->
                            Timber.d("SubcomposeAsyncImage $imageId")
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(0.48f)
                                    .border(
                                        BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                                        RoundedCornerShape(12.dp)
                                    )
                                    .padding(8.dp)
                                    .clip(
                                        RoundedCornerShape(12.dp)
                                    )
                            ) {
                                // Built on each composition. The image id is appended to the
                                // manager checklist-image download path. With the disk cache
                                // enabled, showing the same id again can be served locally instead
                                // of downloaded again.
                                val requester = ImageRequest.Builder(LocalContext.current)
                                    .data("https://api.inspection-host.example/Inspection/api/TechnicalInspectionChecklistImage/DownloadById/$imageId")
                                    .crossfade(true)
                                    .diskCachePolicy(CachePolicy.ENABLED)
                                    .scale(Scale.FIT)
                                    .build()

                                // A 48dp-high, cropped thumbnail. Its content is
                                // loadingImageContentFullWidth, whereas the driver thumbnails use
                                // loadingImageContent.
                                SubcomposeAsyncImage(
                                    model = requester,
                                    contentDescription = stringResource(com.melnotia.simorgh.technical.feature.R.string.archived_technical_inspection_show_image),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(48.dp)
                                        .clickable {
                                            // The source, the tapped id and the full list are all
                                            // set before the show flag. This lets the dialog page
                                            // through every manager image, starting at the tapped
                                            // one.
                                            checkListImageSource.value =
                                                CheckListImageSource.TECHNICAL_MANAGER
                                            imageIdForShow.value = imageId
                                            imagesIdList.value =
                                                checkListItem.technicalManagerImageIdsList!!
                                            showCheckListImageDialog.value = true
                                        }
                                        .clip(
                                            RoundedCornerShape(12.dp)
                                        ),
                                    contentScale = ContentScale.Crop,
                                    content = ComposableSingletonsArchivedCheckListQuestionItem.loadingImageContentFullWidth
                                )
                            }
                        }
                    }
                }

                // A solid divider closes the manager section, but only when that section had a
                // description or images.
                if (!technicalManagerDescription.isNullOrEmpty() || !checkListItem.technicalManagerImageIdsList.isNullOrEmpty()) {
                    Spacer(Modifier.height(12.dp))

                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outlineVariant,
                    )
                    Spacer(Modifier.height(12.dp))
                }

                // Reading .value here makes the row recompose whenever the caller toggles the
                // flag.
                if (hasDriverInspection.value) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight with fill = false lets the heading shrink, so that the status
                        // chip beside it keeps its own width.
                        labelW700MelnoTia(
                            modifier = Modifier.weight(1f, false),
                            text = stringResource(com.melnotia.simorgh.technical.feature.R.string.archived_technical_inspection_driver_answer),
                            fontSize = 12.sp
                        )
                        // The outlined form of the status chip: the border and the text take
                        // statusColor, and the background stays clear. Its label is chosen from
                        // the same state as the filled chip above.
                        labelW400MelnoTia(
                            Modifier
                                .border(
                                    1.dp,
                                    statusColor,
                                    RoundedCornerShape(12.dp)
                                )
                                .padding(horizontal = 14.dp, vertical = 4.dp),
                            text = when(state) {
                                InspectionStatus.IsHealthy -> stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_details_is_healthy)
                                InspectionStatus.IsNotHealthy -> stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_details_is_not_healthy)
                                InspectionStatus.IsNull -> stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_is_null)
                            },
                            color = statusColor
                        )
                    }

                    // The driver's description is capped at six lines and is skipped entirely when
                    // it is null or empty.
                    if (!checkListItem.driverDescription.isNullOrEmpty()) {
                        labelW400MelnoTia(
                            Modifier.padding(top = 4.dp),
                            text = nullCheck(checkListItem.driverDescription),
                            fontSize = 12.sp,
                            fontFamily = FontsIranSansFaNumFamily,
                            maxLines = 6,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // The driver images use the same two-per-row grid as the manager images, but
                    // spaced 8dp apart.
                    if (!checkListItem.driverInquiryImageIdsList.isNullOrEmpty()) {
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            maxItemsInEachRow = 2
                        ) {
                            // The isNullOrEmpty guard above ensures the list is non-null here.
                            checkListItem.driverInquiryImageIdsList!!.forEach { imageId ->
                                Timber.d("SubcomposeAsyncImage $imageId")
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth(0.48f)
                                        .border(
                                            BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                                            RoundedCornerShape(12.dp)
                                        )
                                        .padding(8.dp)
                                        .clip(
                                            RoundedCornerShape(12.dp)
                                        )
                                ) {
                                    // The same request setup as the manager thumbnails, but the
                                    // image id is appended to the driver inquiry-image download
                                    // path.
                                    val requester = ImageRequest.Builder(LocalContext.current)
                                        .data("https://api.inspection-host.example/Inspection/api/TechnicalInspectionChecklistInquiryImage/DownloadById/$imageId")
                                        .crossfade(true)
                                        .diskCachePolicy(CachePolicy.ENABLED)
                                        .scale(Scale.FIT)
                                        .build()

                                    SubcomposeAsyncImage(
                                        model = requester,
                                        contentDescription = stringResource(com.melnotia.simorgh.technical.feature.R.string.archived_technical_inspection_show_image),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(48.dp)
                                            .clickable {
                                                // DRIVER_INQUIRY tells the dialog that the ids in
                                                // imagesIdList come from the driver's inquiry images
                                                // rather than the manager's.
                                                checkListImageSource.value =
                                                    CheckListImageSource.DRIVER_INQUIRY
                                                imageIdForShow.value = imageId
                                                imagesIdList.value =
                                                    checkListItem.driverInquiryImageIdsList!!
                                                showCheckListImageDialog.value = true
                                            }
                                            .clip(
                                                RoundedCornerShape(12.dp)
                                            ),
                                        contentScale = ContentScale.Crop,
                                        content = ComposableSingletonsArchivedCheckListQuestionItem.loadingImageContent
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A light-mode preview at a fixed 411x891dp device size. The themed block is empty, so only the
 * theme background and the system UI are drawn.
 */
@Preview(
    device = "spec:width=411dp,height=891dp",
    showSystemUi = true,
    showBackground = true
)
@Composable
fun CheckListQuestionItemPreview() {
    SimorghTheme(false, false, true) {

    }
}

/**
 * Matches the light preview except for the night uiMode and the first theme argument.
 */
@Preview(
    device = "spec:width=411dp,height=891dp",
    showSystemUi = true,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
fun CheckListQuestionItemPreviewDark() {
    SimorghTheme(true, false, true) {

    }
}
