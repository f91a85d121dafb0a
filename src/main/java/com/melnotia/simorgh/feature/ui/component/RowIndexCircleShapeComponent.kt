/*
 * Draws two kinds of round 54dp step buttons for a checklist row. One kind stands for a checklist
 * item: its colour comes from that item's health value and its label shows the item's position.
 * The other is a summary button with a check icon. Both dim to 20 percent opacity unless their
 * selected flag is set, and both report taps only through the callback passed in, so navigation
 * and selection state stay with the caller. The previews render each button in sample states
 * inside the app theme.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.data.enums.InspectionStatus
import com.melnotia.simorgh.core.data.enums.InspectionType
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.model.MappedChecklistValueItem
import com.melnotia.simorgh.technical.core.R

/**
 * Renders one item's circle, and a tap passes checkListItem.id to navigateToSelectedCheckList. The
 * label is built from index and listSize exactly as given, with no range check, so index 3 and
 * listSize 10 show "3/10".
 */
@Composable
fun RowIndexCircleShapeComponent(
    modifier: Modifier = Modifier,
    listSize: Int,
    index: Int,
    checkListItem: MappedChecklistValueItem,
    isCurrentChekListItemSelected: Boolean = false,
    navigateToSelectedCheckList: (checkListItemID: String) -> Unit
) {
    // The nullable health value has three outcomes. Null gets its own neutral status rather than
    // falling into the healthy or unhealthy colours.
    val checkListItemStatus = when (checkListItem.technicalManagerIsHealthy) {
        true -> InspectionStatus.IsHealthy
        false -> InspectionStatus.IsNotHealthy
        null -> InspectionStatus.IsNull
    }

    // Fill and border are both picked from the same status. A healthy item gets the tertiary pair,
    // an unhealthy one the error pair, and an undecided one a surface fill with an outline border.
    val circleFillColor = when (checkListItemStatus) {
        InspectionStatus.IsHealthy -> MaterialTheme
            .colorScheme
            .onTertiaryContainer

        InspectionStatus.IsNotHealthy -> MaterialTheme
            .colorScheme
            .onErrorContainer

        InspectionStatus.IsNull -> MaterialTheme
            .colorScheme
            .surfaceContainerLow
    }

    val circleBorderColor = when (checkListItemStatus) {
        InspectionStatus.IsHealthy -> MaterialTheme
            .colorScheme
            .tertiaryContainer

        InspectionStatus.IsNotHealthy -> MaterialTheme
            .colorScheme
            .errorContainer

        InspectionStatus.IsNull -> MaterialTheme
            .colorScheme
            .outline
    }

    // Modifier order matters here. The outer 3dp padding sits outside the clickable area. Alpha
    // comes before background, so fill, border and label all fade together. The final 6dp padding
    // only insets the label. RoundedCornerShape(50) means 50 percent corners, which on this square
    // 54dp box makes a full circle.
    Box(modifier = modifier
        .padding(3.dp)
        .width(54.dp)
        .height(54.dp)
        .alpha(
            if (isCurrentChekListItemSelected) {
                1F
            } else {
                0.2F
            }
        )
        .background(
            color = circleFillColor,
            shape = RoundedCornerShape(
                50
            )
        )
        .border(
            width = 3.dp,
            color = circleBorderColor,
            shape = RoundedCornerShape(
                50
            )
        )
        .clickable(
            onClick = {
                navigateToSelectedCheckList(
                    checkListItem.id
                )
            }
        )
        .padding(6.dp), contentAlignment = Alignment.Center
    ) {
        // The label gets the same fill colour in a rounded shape so it blends into the circle
        // behind it. It is limited to one line, and the text colour is onSurface whatever the
        // status.
        labelW700MelnoTia(
            modifier = Modifier.background(
                color = circleFillColor,
                shape = RoundedCornerShape(
                    50
                )
            ),
            text = "$index/$listSize",
            fontSize = 14.sp,
            fontFamily = FontsIranSansFaNumFamily,
            maxLines = 1,
            color = MaterialTheme
                .colorScheme.onSurface
        )
    }
}

@Preview(
    showBackground = true
)
@Composable
fun RowIndexCircleShapeComponentPreviewIsHealthyTrue() = SimorghTheme {
    // Sample item for the preview. With index 3 and listSize 10 the circle reads "3/10", and
    // because isCurrentChekListItemSelected keeps its default of false, the circle is drawn at 0.2
    // opacity.
    val sampleCheckListItem = MappedChecklistValueItem(
        id = "CL000001",
        title = "بازرسی لوله ها",
        category = "Pipes",
        inspectionType = InspectionType.INTERNAL.name,
        visibleText = "Aliquam lobortis. Donec orci lectus, aliquam ut, faucibus non, euismod id, nulla.",
        attachment = "Vestibulum quis",
        hide = true,
        hideOption = "Ut eu sem.",
        initialInspectionValue = true,
        initialInspectionDescription = "fdf",
        technicalManagerValue = true,
        technicalManagerDescription = "fv"
    )

    RowIndexCircleShapeComponent(
        checkListItem = sampleCheckListItem,
        listSize = 10,
        index = 3,
        navigateToSelectedCheckList = {

        }
    )
}

@Preview(
    showBackground = true
)
@Composable
fun RowIndexCircleShapeComponentPreviewDarkIsHealthyTrue() = SimorghTheme {
    // Uses the same sample item, arguments and theme wrapper as the preceding preview.
    val sampleCheckListItem = MappedChecklistValueItem(
        id = "CL000001",
        title = "بازرسی لوله ها",
        category = "Pipes",
        inspectionType = InspectionType.INTERNAL.name,
        visibleText = "Aliquam lobortis. Donec orci lectus, aliquam ut, faucibus non, euismod id, nulla.",
        attachment = "Vestibulum quis",
        hide = true,
        hideOption = "Ut eu sem.",
        initialInspectionValue = true,
        initialInspectionDescription = "fdf",
        technicalManagerValue = true,
        technicalManagerDescription = "fv"
    )

    RowIndexCircleShapeComponent(
        checkListItem = sampleCheckListItem,
        listSize = 10,
        index = 3,
        navigateToSelectedCheckList = {

        }
    )
}


/**
 * Uses the same circle geometry, padding and dimming rule as the item circle, but with a fixed
 * primary container fill and outline variant border, so its look depends on no checklist data. A
 * tap calls showSummaryScreen.
 */
@Composable
fun RowSummaryCircleShapeComponent(
    modifier: Modifier = Modifier,
    isSummaryScreenShow: Boolean = false,
    showSummaryScreen:() -> Unit,
) {

    Box(modifier = modifier
        .padding(3.dp)
        .width(54.dp)
        .height(54.dp)
        .alpha(
            if (isSummaryScreenShow) {
                1F
            } else {
                0.2F
            }
        )
        .background(

            color = MaterialTheme.colorScheme.primaryContainer,
            shape = RoundedCornerShape(
                50
            )
        )
        .border(
            width = 3.dp,
            color = MaterialTheme.colorScheme.outlineVariant,
            shape = RoundedCornerShape(
                50
            )
        )
        .clickable(
            onClick = {
                showSummaryScreen()
            }
        )
        .padding(6.dp), contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the check icon as decorative to accessibility services.
        // It is tinted with the primary colour over the primary container fill.
        Icon(
            painter = painterResource(
                id = R.drawable.outline_check_24
            ),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

}

@Preview(
    showSystemUi = false,
    showBackground = true
)
/**
 * Shows the summary circle fully opaque, as when the summary screen is showing.
 */
@Composable
fun RowSummaryCircleShapeComponentPreviewTrue(
    modifier: Modifier = Modifier
) = SimorghTheme {
    RowSummaryCircleShapeComponent(
        showSummaryScreen = {

        },
        isSummaryScreenShow = true
    )
}

@Preview(
    showSystemUi = false,
    showBackground = true
)
/**
 * Shows the summary circle at 0.2 opacity, its unselected state.
 */
@Composable
fun RowSummaryCircleShapeComponentPreviewFalse(
    modifier: Modifier = Modifier
) = SimorghTheme {
    RowSummaryCircleShapeComponent(
        showSummaryScreen = {

        },
        isSummaryScreenShow = false
    )
}
