/*
 * Renders one checklist node as a vertical run of rows: the node's parent entry first, then one
 * row per child. Each row pairs a numbered circle in a timeline column with a clickable card.
 * CurrentCheckListQuestionItem chooses the timeline shape for each row and passes down the item's
 * own index and list count. CurrentCheckListItem maps the item's nullable
 * technicalManagerIsHealthy flag to an InspectionStatus, and that status drives every colour and
 * the status label. Tapping a card reports that row's item id through onQuestionDetails, and the
 * preview stacks three sample nodes with one, two and three children.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.data.enums.InspectionStatus
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.model.MappedChecklistValueItem
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.core.R
import com.melnotia.simorgh.technical.feature.R as FeatureR

/**
 * Emits the rows directly, with no wrapping layout, so the caller's container stacks them. The
 * modifier reaches only the parent row. indexOfItem and listCount are force-unwrapped on the
 * parent and on every child, so a null in either throws during composition.
 */
@Composable
fun CurrentCheckListQuestionItem(
    checkListItem: ArchiveChecklistNode,
    onQuestionDetails: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept across recompositions without a key. Only the effect below writes it, and it only ever
    // sets the value to true.
    val allItemIsHealthy = remember { mutableStateOf(false) }
    // Recomputed only when checkListItem changes. Zero children means the parent row is drawn as a
    // plain circle with no connector line.
    val childCount = remember(checkListItem) { checkListItem.children.size }

    // Keyed on checkListItem, so the check reruns when a different node is passed. A null parent
    // flag counts as false. With no children, find returns null and the parent flag decides alone.
    // Example: parent true with children [true, null] fails, because find returns the null child.
    LaunchedEffect(checkListItem) {
        // The node counts as healthy only when the parent and every child are marked healthy
        if (
            (checkListItem.parent.technicalManagerIsHealthy ?: false) &&
            checkListItem.children.find { it.technicalManagerIsHealthy != true } == null
        ) {
            allItemIsHealthy.value = true
        }
    }

    // The parent row is drawn first. isParent is set only when children exist, which gives it a
    // line running from its circle down into the child rows.
    CurrentCheckListItem(
        modifier = modifier,
        item = checkListItem.parent,
        onQuestionDetails = onQuestionDetails,
        index = checkListItem.parent.indexOfItem!!,
        listSize = checkListItem.parent.listCount!!,
        isParent = childCount > 0,
    )

    if (childCount > 0) {
        // Children keep their list order. Each is drawn with isChild, and each uses its own index
        // and list count rather than its position in this list.
        checkListItem.children.forEach { child ->
            CurrentCheckListItem(
                item = child,
                onQuestionDetails = onQuestionDetails,
                index = child.indexOfItem!!,
                listSize = child.listCount!!,
                isChild = true,
            )
        }
    }
}

/**
 * Draws one row: a timeline column of circle and connector dividers, an 8dp gap, then the card.
 * isParent and isChild both default to false. If both were true, the when below takes the isParent
 * branch first.
 */
@Composable
private fun CurrentCheckListItem(
    modifier: Modifier = Modifier,
    item: MappedChecklistValueItem,
    onQuestionDetails: (id: String) -> Unit,
    index: Int,
    listSize: Int,
    isParent: Boolean = false,
    isChild: Boolean = false,
) {
    // Three-way mapping, so null stays distinct from false. Null is an unanswered item, shown with
    // neutral colours and its own label.
    val status = if (item.technicalManagerIsHealthy == true) {
        InspectionStatus.IsHealthy
    } else if (item.technicalManagerIsHealthy == false) {
        InspectionStatus.IsNotHealthy
    } else {
        InspectionStatus.IsNull
    }
    // The five colour choices below all switch on the same status. The circle fill and card
    // container use surfaceContainerLow in the null case. The circle border and card border use
    // outline instead.
    val circleShapeColor = when (status) {
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.onTertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.onErrorContainer
        else -> MaterialTheme.colorScheme.surfaceContainerLow
    }
    val circleShapeBorderColor = when (status) {
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
        else -> MaterialTheme.colorScheme.outline
    }
    val cardContainerColor = when (status) {
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
        else -> MaterialTheme.colorScheme.surfaceContainerLow
    }
    val borderColor = when (status) {
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
        else -> MaterialTheme.colorScheme.outline
    }
    val statusColor = when (status) {
        InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiary
        InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.onErrorContainer
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    // IntrinsicSize.Max makes the row as tall as its tallest child, normally the padded card. The
    // fillMaxHeight and fillToConstraints dividers rely on this bounded height to stretch the full
    // row.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .background(Color.Transparent),
        horizontalArrangement =  Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No size modifier is set, so the timeline column's width comes from the circle and
        // dividers inside it.
        ConstraintLayout(
            modifier = Modifier
        ) {
            // All four references are created for every row. Only the child branch uses
            // refCardSpace and refHorizontalDivider, and there refCardSpace tags a divider.
            val (refCardSpace, refCircleShape, refVerticalDivider, refHorizontalDivider) = createRefs()
            when{
                // Parent layout: the circle sits at the top-start. One line runs from the circle's
                // bottom to the row's bottom, so it meets the first child row's upper segment.
                isParent ->{
                    IndexCircleShapeComponent(
                        modifier = Modifier
                            .constrainAs(refCircleShape){
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                        listSize = listSize,
                        index = index,
                        circleShapeColor = circleShapeColor,
                        circleShapeBorderColor = circleShapeBorderColor,
                    )
                    VerticalDivider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .constrainAs(refVerticalDivider){
                                // Linking both start and end to the circle centres the 4dp line
                                // under it. fillToConstraints then stretches it between the circle
                                // and the row bottom.
                                top.linkTo(refCircleShape.bottom)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(refCircleShape.end)
                                start.linkTo(refCircleShape.start)
                                height = Dimension.fillToConstraints
                            },
                        thickness = 4.dp,
                        color = circleShapeBorderColor,
                    )
                }
                // Child layout: a lower line, a vertically centred circle, an upper segment and a
                // short horizontal stub. ConstraintLayout resolves references regardless of
                // declaration order, so this line can refer to the circle declared after it.
                isChild ->{
                    VerticalDivider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .constrainAs(refCardSpace){
                                // Runs from the circle's bottom to the row's bottom, carrying the
                                // timeline on to the next child row.
                                top.linkTo(refCircleShape.bottom)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(refCircleShape.end)
                                start.linkTo(refCircleShape.start)
                                height = Dimension.fillToConstraints
                            },
                        thickness = 4.dp,
                        color = circleShapeBorderColor,
                    )
                    // Linking both top and bottom to the parent centres the circle vertically in
                    // the row, unlike the parent branch, which pins it to the top.
                    IndexCircleShapeComponent(
                        modifier = Modifier
                            .constrainAs(refCircleShape){
                                top.linkTo(parent.top)
                                // The 8dp start margin shifts child circles inward relative to
                                // parent and plain circles.
                                start.linkTo(parent.start, 8.dp)
                                bottom.linkTo(parent.bottom)
                            },
                        listSize = listSize,
                        index = index,
                        circleShapeColor = circleShapeColor,
                        circleShapeBorderColor = circleShapeBorderColor,
                    )
                    // This segment runs from the row's top to the top of the circle. It is
                    // pinned 7dp from the layout's end instead of to the circle.
                    VerticalDivider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .constrainAs(refVerticalDivider){
                                top.linkTo(parent.top)
                                bottom.linkTo(refCircleShape.top)
                                end.linkTo(parent.end, 7.dp)
                                height = Dimension.fillToConstraints
                            },
                        thickness = 4.dp,
                        color = circleShapeBorderColor,
                    )
                    // The stub is 14dp wide and hangs from the bottom of the upper segment. Its
                    // end is aligned with that segment's end, so it extends toward the start side.
                    HorizontalDivider(
                        modifier = Modifier
                            .constrainAs(refHorizontalDivider){
                                top.linkTo(refVerticalDivider.bottom)
                                end.linkTo(refVerticalDivider.end)
                            }
                            .width(14.dp),
                        thickness = 4.dp,
                        color = circleShapeBorderColor,
                    )
                }
                else ->{
                    // Plain layout, used for a parent with no children: a top-aligned circle with
                    // no connector lines.
                    IndexCircleShapeComponent(
                        modifier = Modifier
                            .constrainAs(refCircleShape){
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                        listSize = listSize,
                        index = index,
                        circleShapeColor = circleShapeColor,
                        circleShapeBorderColor = circleShapeBorderColor,
                    )
                }
            }
        }
        // Fixed gap between the timeline column and the card.
        Spacer(modifier = Modifier.width(8.dp))
        // Uses the same modifier passed to the outer Row, so a caller-supplied modifier applies to
        // both the Row and the Card.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = 9.dp)
                .clickable(
                    onClick = {
                        onQuestionDetails.invoke(item.id)
                    },
                ),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = cardContainerColor,
            ),
            border = BorderStroke(1.dp, borderColor),
        ){
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all the width left after the chevron icon, so
                // long names wrap instead of pushing the chevron off.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The name is capped at two lines and passed through nullCheck before display.
                    labelW700MelnoTia(
                        text = item.name.nullCheck(),
                        fontFamily = FontsIranSansFaNumFamily,
                        maxLines = 2,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        // Status chip. The label comes from the same status as the colours, so
                        // text and background always agree. Text colour stays onTertiary in all
                        // three states.
                        labelW400MelnoTia(
                            text = when(status){
                                InspectionStatus.IsHealthy -> stringResource(FeatureR.string.my_current_technical_inspection_check_list_details_is_healthy)
                                InspectionStatus.IsNotHealthy -> stringResource(FeatureR.string.my_current_technical_inspection_check_list_details_is_not_healthy)
                                else -> stringResource(FeatureR.string.my_current_technical_inspection_check_list_is_null)
                            },
                            modifier = Modifier
                                .background(
                                    color = statusColor,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(
                                    horizontal = 15.dp,
                                    vertical = 4.dp,
                                ),
                            color = MaterialTheme.colorScheme.onTertiary,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // Code chip. A fixed label precedes the item code, and a null code shows
                        // "--".
                        labelW400MelnoTia(
                            text = "کد ${item.code ?: "--"}",
                            modifier = Modifier
                                .background(
                                    color = MaterialTheme.colorScheme.outlineVariant,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(
                                    horizontal = 15.dp,
                                    vertical = 4.dp,
                                ),
                            fontFamily = FontsIranSansFaNumFamily,
                            color = MaterialTheme.colorScheme.primary,
                        )
                        // The warning icon appears only when the flag is exactly true. False and
                        // null both hide it along with its spacer.
                        if (item.isDangerousGoodsChecklist == true){
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(
                                painter = painterResource(id = R.drawable.ic_warning_v2),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colorScheme.secondary,
                            )
                        }
                    }
                }
                // Decorative chevron with no content description. The whole card is the click
                // target, not the icon.
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 7.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * Preview that renders sample nodes inside the app theme.
 */
@SimorghPreviewsUiMode
@Composable
fun CurrentCheckListQuestionItemPreview(){
    SimorghTheme {
        // Zero spacing lets consecutive rows touch, so the connector lines of one node's rows join
        // without gaps.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Three sample nodes with one, two and three children, covering the parent and child
            // connector layouts. The arguments are positional and follow the
            // MappedChecklistValueItem constructor order.
            val checklist = listOf(
                ArchiveChecklistNode(
                    parent =
                        MappedChecklistValueItem(
                            null, true, 26, null, 2, null, null,
                            "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
                            true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                            "سلامت عملکرد ترمزهای پایی و دستی خودرو",
                            "test", "test-1", null, 5, true, null, null, 2, 40, true, true,
                        ),
                    children =  listOf(
                        MappedChecklistValueItem(
                            null, true, 26, null, 2, null, null,
                            "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
                            true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                            "سلامت عملکرد ترمزهای پایی و دستی خودرو",
                            "test", "test-1", null, 5, true, null, null, 3, 40, true, true,
                        ),
                    ),
                ),
                ArchiveChecklistNode(
                    parent =
                        MappedChecklistValueItem(
                            null, true, 13, null, 0, null, null, "",
                            false, ImageFrameType.VehicleFrontView, null, "test-2", null,
                            "عدم نصب تجهیزات غیر ضروری که مانع دید راننده می\u200cشود",
                            "test", "test-2", null, 3, false, null, null, 2, 40, null, null,
                        ),
                    children =  listOf(
                        MappedChecklistValueItem(
                            null, true, 13, null, 0, null, null, "",
                            false, ImageFrameType.VehicleFrontView, null, "test-2", null,
                            "عدم نصب تجهیزات غیر ضروری که مانع دید راننده می\u200cشود",
                            "test", "test-2", null, 3, false, null, null, 3, 40, null, null,
                        ),
                        MappedChecklistValueItem(
                            null, true, 13, null, 0, null, null, "",
                            false, ImageFrameType.VehicleFrontView, null, "test-2", null,
                            "عدم نصب تجهیزات غیر ضروری که مانع دید راننده می\u200cشود",
                            "test", "test-2", null, 3, false, null, null, 4, 40, null, null,
                        ),
                    ),
                ),
                ArchiveChecklistNode(
                    parent =
                        MappedChecklistValueItem(
                            null, false, 23, null, 0, null, null,
                            "بررسی کارکرد صحیح تمامی درب\u200cها و قفل\u200cهای ایمنی",
                            false, ImageFrameType.VehicleFrontView, null, "test-3", null,
                            "سلامت عملکرد درب\u200cهای جلو و عقب (دستی و برقی)",
                            "test", "test-3", null, 0, null, null, null, 2, 40, null, null,
                        ),
                    children =  listOf(
                        MappedChecklistValueItem(
                            null, false, 23, null, 0, null, null,
                            "بررسی کارکرد صحیح تمامی درب\u200cها و قفل\u200cهای ایمنی",
                            false, ImageFrameType.VehicleFrontView, null, "test-3", null,
                            "سلامت عملکرد درب\u200cهای جلو و عقب (دستی و برقی)",
                            "test", "test-3", null, 0, null, null, null, 5, 40, null, null,
                        ),
                        MappedChecklistValueItem(
                            null, false, 23, null, 0, null, null,
                            "بررسی کارکرد صحیح تمامی درب\u200cها و قفل\u200cهای ایمنی",
                            false, ImageFrameType.VehicleFrontView, null, "test-3", null,
                            "سلامت عملکرد درب\u200cهای جلو و عقب (دستی و برقی)",
                            "test", "test-3", null, 0, null, null, null, 6, 40, null, null,
                        ),
                        MappedChecklistValueItem(
                            null, false, 23, null, 0, null, null,
                            "بررسی کارکرد صحیح تمامی درب\u200cها و قفل\u200cهای ایمنی",
                            false, ImageFrameType.VehicleFrontView, null, "test-3", null,
                            "سلامت عملکرد درب\u200cهای جلو و عقب (دستی و برقی)",
                            "test", "test-3", null, 0, null, null, null, 7, 40, null, null,
                        ),
                    ),
                ),
            )
            // Each sample goes through the public entry point, so the preview exercises the same
            // path as real callers, including the force-unwrapped index and count values.
            checklist.forEach {
                CurrentCheckListQuestionItem(
                    checkListItem = it,
                    onQuestionDetails = {},
                )
            }
        }
    }
}
