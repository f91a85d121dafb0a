package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Note
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.DetailVisible

/**
 * The details sit above the toggle button, so they open directly over it.
 */
@Composable
private fun ExpandableContainerView(
    visible: DetailVisible,
    entity: MyTechnicalInspectionValueItemEntity,
    openQuickAnswerDialog: () -> Unit,
    changeExpandMode: () -> Unit,
) {
    Column {
        ExpandedDetails(visible, entity)
        Spacer(Modifier.height(12.dp))
        ExpandButtonView(visible, { changeExpandMode() })
    }
}

@Composable
fun ExpandedDetails(
    isExpanded: DetailVisible,
    item: MyTechnicalInspectionValueItemEntity
) {
    // The transitions are remembered so recomposition does not rebuild them. Both run for 300 ms
    // and are anchored to the top, so the details grow and shrink from their top edge.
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
    AnimatedVisibility(
        visible = isExpanded == DetailVisible.Expanded,
        enter = enterTransition,
        exit = exitTransition
    ) {
        // When no entry in TI_STANDARD_VIOLATIONS_LIST has this item's violationItemId, nothing is
        // drawn, so expanding shows an empty area.
        TI_STANDARD_VIOLATIONS_LIST
            .find { it.violationId == item.violationItemId }?.let { violationItem ->
                val valueColor =
                    item.selectedValue.getViolationItemValueColor(violationItem.violationType)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    HorizontalDivider()
                    Spacer(Modifier.height(4.dp))
                    // The explanation is centred once a value is chosen and start-aligned while it
                    // is NOT_SELECTED. In both cases its colour comes from the selected value and
                    // the violation type.
                    if (item.selectedValue != ViolationItemValue.NOT_SELECTED) {
                        Text(
                            text = violationItem.roadSafetyExplanation,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                            color = valueColor
                        )
                    } else {
                        Text(
                            text = violationItem.roadSafetyExplanation,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            lineHeight = 20.sp,
                            color = valueColor
                        )
                    }
                    // NOT_CHECKED items also get the "fix the issue later" quick answer below the
                    // explanation.
                    if (item.selectedValue == ViolationItemValue.NOT_CHECKED) {
                        QuickAnswerView(BaseApplication.commonApp.getFixTheIssueLater())
                    }
                    // Each extra section needs two things: the violation must define it, and a
                    // value must be selected. If either is missing, neither the section nor its
                    // divider is drawn.
                    if (violationItem.eventsAndDistractions != null && item.selectedValue != ViolationItemValue.NOT_SELECTED) {
                        HorizontalDivider()
                        Spacer(Modifier.height(4.dp))
                        EventsAndDistraction(violationItem)
                    }
                    if (violationItem.technicalTips != null && item.selectedValue != ViolationItemValue.NOT_SELECTED) {
                        HorizontalDivider()
                        Spacer(Modifier.height(4.dp))
                        TechnicalTips(violationItem)
                    }
                    if (violationItem.causesAndReasons != null && item.selectedValue != ViolationItemValue.NOT_SELECTED) {
                        HorizontalDivider()
                        Spacer(Modifier.height(4.dp))
                        CausesAndReason(violationItem)
                    }
                    // The note is shown only when the selected value asks the user for a note and
                    // the violation has note text.
                    if (violationItem.notes.isNotEmpty() && item.selectedValue.requireUserToFillNote) {
                        HorizontalDivider()
                        Spacer(Modifier.height(8.dp))
                        Row(modifier = Modifier.padding(horizontal = 24.dp)) {
                            Icon(
                                imageVector = Icons.Default.Note,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onSurface,
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = violationItem.notes,
                                fontSize = 12.sp,
                                modifier = Modifier.fillMaxWidth(),
                                lineHeight = 20.sp
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                }
            }
    }
}

@Composable
fun ExpandButtonView(
    isExpanded: DetailVisible? = DetailVisible.Hidden,
    changeExpandMode: () -> Unit
) {
    // The arrow turns to 180° only for Expanded. Hidden and a null value both keep it at 0°, and
    // each change animates.
    val expandButtonRotation by animateFloatAsState(
        targetValue = if (isExpanded == DetailVisible.Expanded) 180F else 0F, label = ""
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the icon itself reacts to taps, not the full-width row around it.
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
