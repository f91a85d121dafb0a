package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.designSystem.fontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import com.melnotia.simorgh.technical.feature.R

// Expanded details block of a technical inspection entry: its rows of labels and values,
// the status pill and the dangerous-goods warning with its tooltip.
@Composable
private fun AnimatedVisibilityScope.expandedDetailsContent(
    item: MyTechnicalInspectionValueItemEntity,
) {
    Column(
        modifier = Modifier.padding(horizontal = 22.5.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The first row gets 20dp of top space and 17.5dp below it. Every later row is separated
        // by 12.5dp, so a new row should follow that spacing to match.
        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label resource and the inspection number are concatenated with nothing between
            // them. Any spacing or separator must come from the string resource.
            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_list_inspection_number) +
                        nullCheck(item.inspectionNumber),
                fontSize = 16.sp,
                fontFamily = fontsIranSansFaNumFamily,
            )

            // All three when blocks in this pill (background, border and text colour) compare
            // status by exact, case-sensitive string. Adding or renaming a status means updating
            // all three. Any other value, including null, takes the else branch of each.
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

                            else -> MaterialTheme.colorScheme.onSurface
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

            // If createdTime is null no conversion is attempted and the row shows "--". It also
            // shows "--" if the conversion yields null. Otherwise it shows the Jalali full date
            // and time joined by " - ".
            val dateTime = item.createdTime?.let { PersianDateUtils.serverDateTimeToJalali(it) }

            // Forcing LTR keeps the date, the dash and the time in their written order inside a
            // right-to-left layout. The other date rows do the same.
            labelW400MelnoTia(
                text = (dateTime?.let { "${it.jalaliFullDate} - ${it.jalaliTime}" } ?: "--"),
                fontFamily = fontsIranSansFaNumFamily,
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

            // This value is passed through nullCheck as-is, unlike the created time above, so it
            // is shown in whatever format it arrives in.
            labelW400MelnoTia(
                text = nullCheck(item.driverInspectionExpirationDateTime),
                fontFamily = fontsIranSansFaNumFamily,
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

            // Unlike the date rows, this value and the name rows below keep the layout's own text
            // direction.
            labelW400MelnoTia(
                text = nullCheck(item.vehicleSmartCardNumber),
                fontFamily = fontsIranSansFaNumFamily,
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

            // The loader name and the warning icon share an inner row. The outer SpaceBetween then
            // treats them as one block, keeping the icon right beside the name instead of
            // spreading them apart.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                labelW400MelnoTia(
                    text = nullCheck(item.loaderName),
                    fontFamily = fontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // isDangerousGoods is nullable, so both null and false hide the warning icon and
                // its tooltip. Only an explicit true shows them.
                if (item.isDangerousGoods == true) {
                    // The 4dp gap exists only together with the icon, so the name gets no trailing
                    // space when the icon is hidden.
                    Spacer(modifier = Modifier.width(4.dp))

                    // A persistent tooltip does not dismiss itself after a timeout; it stays until
                    // dismissed. This state and the scope below are remembered only while this
                    // branch is composed, so they are discarded when the flag stops being true.
                    val tooltipState = rememberTooltipState(isPersistent = true)
                    // Showing a tooltip is a suspend call, so the click handler needs a scope tied
                    // to this composition. Work started from it is cancelled when the icon leaves
                    // composition.
                    val coroutineScope = rememberCoroutineScope()

                    // The tooltip is placed above the icon with an 8dp gap, and its width is
                    // capped at 220dp so long warning text wraps.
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
                        // With a null contentDescription, accessibility services do not announce
                        // this icon. The warning is reachable only by tapping it to open the
                        // tooltip.
                        Icon(
                            painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.ic_warning_v2),
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .clickable(
                                    onClick = remember(coroutineScope, tooltipState) {
                                        {
                                            // The click lambda is remembered and keyed on the
                                            // scope and tooltip state. It keeps the same identity
                                            // across recompositions and is rebuilt only if either
                                            // key changes.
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
                fontFamily = fontsIranSansFaNumFamily,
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
                fontFamily = fontsIranSansFaNumFamily,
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
                fontFamily = fontsIranSansFaNumFamily,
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

            // This row and the next two show the sabaf status, tracking code and sent time as
            // separate fields. Any of them can be null independently and fall back through
            // nullCheck.
            labelW400MelnoTia(
                text = nullCheck(item.sabafStatusName),
                fontFamily = fontsIranSansFaNumFamily,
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
                fontFamily = fontsIranSansFaNumFamily,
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

            // The sent time is also shown raw with no Jalali conversion, in the same LTR direction
            // as the other date rows.
            labelW400MelnoTia(
                text = nullCheck(item.sentToSabafDateTime),
                fontFamily = fontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDirection = TextDirection.Ltr
            )

        }

    }
}
