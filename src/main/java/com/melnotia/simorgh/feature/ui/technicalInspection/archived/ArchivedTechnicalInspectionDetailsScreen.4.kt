package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R

/**
 * The expanded details of an archived inspection: a header with the inspection number
 * and a status badge, followed by label/value rows.
 */
@Composable
private fun ExpandedDetails(
    entity: MyTechnicalInspectionValueItemEntity,
    isExpanded: Boolean,
) {

    // Content is composed only while isExpanded is true, or while the exit animation runs.
    // Toggling the flag animates it in and out rather than swapping it instantly.
    AnimatedVisibility(visible = isExpanded) {

        // The 22.5 dp horizontal padding applies to every row in the details, including the
        // header.
        Column(
            modifier = Modifier.padding(horizontal = 22.5.dp)
        ) {

            // SpaceBetween pins the number to the start edge and the badge to the end edge. These
            // edges swap sides under a right-to-left layout direction.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The label string and the inspection number are joined with no separator here.
                // Any spacing between them has to come from the string resource itself.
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
                                // The badge modifier order matters: background and border are
                                // applied before padding, so the fill and outline cover the 10 by
                                // 6 dp inset around the text. Moving padding first would make them
                                // hug the text. Statuses fall into three groups: error-style,
                                // tertiary and primary. The background uses the Container variant
                                // of each group's color.
                                TechnicalInspectionStatus.DriverInspectionExpired -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.SentWithError -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.Cancelled -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.FailedToSend -> MaterialTheme.colorScheme.errorContainer
                                TechnicalInspectionStatus.Inspecting -> MaterialTheme.colorScheme.tertiaryContainer
                                TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiaryContainer
                                TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primaryContainer
                                TechnicalInspectionStatus.ReadyToSend -> MaterialTheme.colorScheme.primaryContainer
                                else -> MaterialTheme.colorScheme.onSurface
                            },
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            BorderStroke(
                                width = 1.dp,
                                color = when (entity.technicalInspectionStatus) {
                                    // Border colors must use the same status grouping as the
                                    // background and text colors. Each group takes the strong
                                    // color rather than its Container variant. When a status is
                                    // added to one of the three whens, add it to the other two as
                                    // well.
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
                        // background, border and text alike. That includes enum constants added
                        // later, since the else branch keeps the when compiling.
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

            // This 5 dp spacer adds to the first detail row's 12.5 dp top padding. That gives 17.5
            // dp between the header and the first row, while later rows are separated by 12.5 dp
            // only.
            Spacer(modifier = Modifier.height(5.dp))

            // Each detail row is a label at the start and a value at the end. Every row after the
            // header repeats the same 12.5 dp top padding, which keeps the spacing between rows
            // uniform.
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
                // Only the date/time values force TextDirection.Ltr, so their parts keep
                // left-to-right order inside a right-to-left layout. The other value rows use the
                // default direction resolved from their content.
                labelW400MelnoTia(
                    text = nullCheck(entity.createdTime),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textDirection = TextDirection.Ltr
                )
            }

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

                // The nested Row keeps the loader name and the optional icon together as one
                // trailing group. Without it, SpaceBetween on the outer Row would spread three
                // children across the width instead of two.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    labelW400MelnoTia(
                        text = nullCheck(entity.loaderName),
                        fontFamily = FontsIranSansFaNumFamily,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    // Warning icon for dangerous goods
                    if (entity.isDangerousGoods == true) {
                        // The icon appears only when isDangerousGoods is exactly true; false and
                        // null both show nothing. The spacer sits inside the condition so no stray
                        // 4 dp gap is left after the name when the icon is absent.
                        Spacer(modifier = Modifier.width(4.dp))
                        // With a null contentDescription, accessibility services treat the icon as
                        // decorative. The dangerous-goods state is therefore shown visually only.
                        Icon(
                            painter = painterResource(CoreR.drawable.ic_warning_v2),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }
                }
            }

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
                labelW400MelnoTia(
                    text = nullCheck(entity.driverFullName),
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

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
