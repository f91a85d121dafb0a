/*
 * Renders one archived technical-inspection record as a Material 3 card with a status chip, the
 * vehicle plate, a bordered table of label/value rows and a details button. Every value comes from
 * a single MyTechnicalInspectionValueItemEntity, and the card keeps no state of its own, so it
 * redraws purely from the item it is given. Three parallel when expressions pick the chip's fill,
 * border and text color from technicalInspectionStatus. Two table sections appear only when their
 * fields are non-null. The button hands item.id back through onTechnicalInspectionDetails, so the
 * caller handles what happens next. Three previews drive the card with fixed sample entities in
 * light and dark themes.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW500MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import com.melnotia.simorgh.technical.feature.R
import java.util.UUID

/**
 * Takes the entity to show and a callback that receives the item's id string; the composable does
 * no loading or navigation itself. Most text values go through nullCheck before display, so what a
 * missing field looks like on screen is decided by that function, not here.
 */
@Composable
fun ArchivedTechnicalInspectionItem(
    item: MyTechnicalInspectionValueItemEntity,
    onTechnicalInspectionDetails: (String) -> Unit,
) {
    // This padding sits outside the card's shape, so it spaces cards from their neighbours (8dp
    // above, 10dp below) rather than insetting the content; the card itself has 16dp corners and
    // 4dp elevation.
    Card(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 10.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // Inner 8dp padding on every side; the sections below stack in this column in a fixed
        // order: header, plate, detail table, button.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
        ) {
            // SpaceBetween pushes the inspection number to the start edge and the status chip to
            // the end edge, and these edges swap under a right-to-left layout direction. The 25dp
            // top padding adds to the column's 8dp, leaving 33dp above the header.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 25.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label resource and the number are joined with no separator in code, so any
                // space or colon between them has to come from the string resource itself.
                labelW700MelnoTia(
                    text = "${stringResource(R.string.my_current_technical_inspection_list_inspection_number)}" +
                            "${item.inspectionNumber.nullCheck()}",
                    fontSize = 16.sp,
                    fontFamily = FontsIranSansFaNumFamily,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // Modifier order matters for the chip. Background and border are applied first, so
                // they cover the full chip bounds, and then padding insets the text by 10dp
                // horizontally and 6dp vertically. Moving the padding before them would shrink the
                // colored area down to the text. Both shapes use 16dp corners, so the outline
                // follows the fill exactly.
                labelW400MelnoTia(
                    modifier = Modifier
                        .background(
                            color = when (item.technicalInspectionStatus) {
                                // This background mapping, the border mapping below and the text
                                // color mapping further down must list the same statuses in the
                                // same groups. If a status is added to only one of them, the chip
                                // mixes color roles. Any status not listed falls to the else
                                // branch: onSurface text and outline on surfaceContainerLow.
                                TechnicalInspectionStatus.ReadyToSend,
                                TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primaryContainer

                                // These two statuses share the tertiary role. For example, an
                                // Inspecting item gets a tertiaryContainer fill here, a tertiary
                                // border and tertiary text.
                                TechnicalInspectionStatus.Inspecting,
                                TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiaryContainer

                                // Five statuses share errorContainer as the fill, which matches
                                // the error border and error text below. The SentWithError preview
                                // shows this group in the dark scheme.
                                TechnicalInspectionStatus.SentWithError,
                                TechnicalInspectionStatus.Cancelled,
                                TechnicalInspectionStatus.FailedToSend,
                                TechnicalInspectionStatus.DriverInspectionExpired,
                                TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.errorContainer

                                else -> MaterialTheme.colorScheme.surfaceContainerLow
                            },
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            border = BorderStroke(
                                1.dp, when (item.technicalInspectionStatus) {
                                    // The outline follows the same grouping as the fill, one step
                                    // stronger: the fill uses the container variant of a role, and
                                    // the 1dp outline uses the plain role color.
                                    TechnicalInspectionStatus.ReadyToSend,
                                    TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primary

                                    TechnicalInspectionStatus.Inspecting,
                                    TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiary

                                    TechnicalInspectionStatus.SentWithError,
                                    TechnicalInspectionStatus.Cancelled,
                                    TechnicalInspectionStatus.FailedToSend,
                                    TechnicalInspectionStatus.DriverInspectionExpired,
                                    TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.error

                                    else -> MaterialTheme.colorScheme.onSurface
                                }
                            ),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(
                            start = 10.dp,
                            top = 6.dp,
                            end = 10.dp,
                            bottom = 6.dp
                        ),
                    text = item.statusName.nullCheck(),
                    color = when (item.technicalInspectionStatus) {
                        // The text color repeats the border mapping case for case, so the chip's
                        // text and outline always share a color. The displayed word comes from
                        // statusName, while the color comes from the enum. The two fields are read
                        // independently, so the color does not depend on the text.
                        TechnicalInspectionStatus.ReadyToSend,
                        TechnicalInspectionStatus.SendInProgress -> MaterialTheme.colorScheme.primary

                        TechnicalInspectionStatus.Inspecting,
                        TechnicalInspectionStatus.SentSuccessfully -> MaterialTheme.colorScheme.tertiary

                        TechnicalInspectionStatus.SentWithError,
                        TechnicalInspectionStatus.Cancelled,
                        TechnicalInspectionStatus.FailedToSend,
                        TechnicalInspectionStatus.DriverInspectionExpired,
                        TechnicalInspectionStatus.RejectedByTechnicalManager -> MaterialTheme.colorScheme.error

                        else -> MaterialTheme.colorScheme.onSurface
                    },
                )
            }
            // Spacers of 12.5dp separate the header, plate, table and button. The three at this
            // level share that value, so change them together to keep the spacing even.
            Spacer(modifier = Modifier.height(12.5.dp))
            // The same fields go to the same slots as on the current list's item.
            PlaqueComponent(
                plaqueTwoText = item.vehiclePlaqueTwo.nullCheck(),
                plaqueLetterText = item.vehiclePlaqueOne.nullCheck(),
                plaqueThreeText = item.vehiclePlaqueThree.nullCheck(),
                plaqueSerialText = item.vehiclePlaqueSerial.nullCheck(),
                plaqueBackgroundColor = colorResource(R.color.plaque_yellow),
            )
            Spacer(modifier = Modifier.height(12.5.dp))
            // The nested card for the detail table has a 1dp gray border and a surfaceContainerLow
            // fill, which set it apart from the outer surfaceContainerHigh card. Its 2dp elevation
            // is lower than the outer card's.
            Card(
                border = BorderStroke(1.dp, Color.Gray),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                // Rows are separated by a 6dp spacer, a 0.5dp divider and another 6dp spacer. A
                // row added here needs the same three items before it to match the others.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp)
                ) {
                    // Every table row uses SpaceBetween, which puts the label at the start edge
                    // and the value at the end edge, vertically centered against each other.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            text = stringResource(R.string.my_current_technical_inspection_list_created_date_time),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // When createdTime is null, the conversion is skipped, pair stays null and
                        // the value shows "--". Otherwise the converted result supplies
                        // jalaliFullDate and jalaliTime, which are joined as "date - time".
                        val pair = item.createdTime?.let { PersianDateUtils.serverDateTimeToJalali(it) }
                        // TextDirection.Ltr keeps the date, the dash and the time in left-to-right
                        // order, so the parts do not reorder inside a right-to-left layout.
                        labelW700MelnoTia(
                            text = pair?.let { "${it.jalaliFullDate} - ${it.jalaliTime}" } ?: "--",
                            fontFamily = FontsIranSansFaNumFamily,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textDirection = TextDirection.Ltr
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            text = stringResource(R.string.my_current_technical_inspection_list__is_dangerous),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // Only an explicit true shows the yes string. Both false and null fall
                        // through to the no string, so a missing flag reads as not dangerous.
                        labelW700MelnoTia(
                            text =
                                if (item.isDangerousGoods == true) {
                                    stringResource(R.string.my_current_technical_inspection_list__is_dangerous_yes)
                                } else {
                                    stringResource(R.string.my_current_technical_inspection_list__is_dangerous_no)
                                },
                            fontFamily = FontsIranSansFaNumFamily,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            text = stringResource(R.string.my_current_technical_inspection_list_smart_card_number),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // This value and those of the loader, driver, company and city rows below
                        // all go through nullCheck, so the handling of a missing field is the same
                        // in each of these rows.
                        labelW700MelnoTia(
                            fontFamily = FontsIranSansFaNumFamily,
                            text = item.vehicleSmartCardNumber.nullCheck(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            text = stringResource(R.string.my_current_technical_inspection_list_loader_name),
                        )
                        labelW700MelnoTia(
                            fontFamily = FontsIranSansFaNumFamily,
                            text = item.loaderName.nullCheck(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            text = stringResource(R.string.my_current_technical_inspection_list_driver_name),
                        )
                        labelW700MelnoTia(
                            fontFamily = FontsIranSansFaNumFamily,
                            text = item.driverFullName.nullCheck(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            text = stringResource(R.string.my_current_technical_inspection_list_company),
                        )
                        labelW700MelnoTia(
                            fontFamily = FontsIranSansFaNumFamily,
                            text = item.companyName.nullCheck(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        labelW500MelnoTia(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            text = stringResource(R.string.my_current_technical_inspection_list_city),
                        )
                        labelW700MelnoTia(
                            fontFamily = FontsIranSansFaNumFamily,
                            text = item.cityName.nullCheck(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    // The divider and the row both sit inside this branch, so when no expiration
                    // date-time is present nothing is drawn and no trailing divider is left
                    // behind.
                    if (item.driverInspectionExpirationDateTime != null) {
                        Spacer(modifier = Modifier.height(6.dp))
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            labelW500MelnoTia(
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                text = stringResource(R.string.my_current_technical_inspection_driver_inspection_expire_date_time),
                            )
                            // Uses the same conversion and "date - time" formatting as the
                            // created-date row above, so the two dates on the card read the same
                            // way.
                            val pair = item.driverInspectionExpirationDateTime?.let {
                                PersianDateUtils.serverDateTimeToJalali(it)
                            }
                            // Like the created-date value, this one is forced left-to-right so the
                            // date and time keep their order.
                            labelW700MelnoTia(
                                text = pair?.let { "${it.jalaliFullDate} - ${it.jalaliTime}" } ?: "--",
                                fontFamily = FontsIranSansFaNumFamily,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textDirection = TextDirection.Ltr
                            )
                        }
                    }
                    // The second optional block is shown only when trackingCode is non-null.
                    // Unlike the other rows, it stacks a centered label over its value inside a
                    // separate shaded box.
                    if (item.trackingCode != null) {
                        Spacer(modifier = Modifier.height(6.dp))
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // The two vertical paddings do different jobs because of modifier order.
                        // The first 8dp sits outside the surface-colored rounded background as a
                        // margin, and the second 8dp sits inside it around the text. Both are
                        // needed for the box to have space both outside and inside.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(4.dp))
                                .padding(vertical = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            labelW500MelnoTia(
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                text = stringResource(R.string.my_current_technical_inspection_list_sabaf_tracking_code)
                            )
                            Spacer(Modifier.height(10.dp))
                            labelW700MelnoTia(
                                fontFamily = FontsIranSansFaNumFamily,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                text = item.trackingCode.nullCheck(),
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.5.dp))
            // The button is full width and a fixed 40dp tall, and clicking it passes item.id to
            // onTechnicalInspectionDetails. Its text and icon come from the core module's R class,
            // not this feature's R, so those resources must exist in that module.
            MelnoTiaElevatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                text = stringResource(com.melnotia.simorgh.technical.core.R.string.button_just_show),
                icon = com.melnotia.simorgh.technical.core.R.drawable.ic_book_open,
                fontSize = 12.sp,
                onClick = {
                    onTechnicalInspectionDetails(item.id)
                }
            )
        }
    }
}

/**
 * This preview uses ReadyToSend in the light theme, which shows the primary color group.
 * createdTime, driverInspectionExpirationDateTime and trackingCode are all set, so both optional
 * blocks render. statusCode is taken from the same enum value, so the two fields agree.
 */
@Preview
@Composable
fun PreviewArchivedTechnicalInspectionItemReadyToSend(modifier: Modifier = Modifier) {
    SimorghTheme(darkTheme = false, disableDynamicTheming = false) {
        // The id is a fresh random UUID on each render. It only reaches the click callback, which
        // does nothing here.
        ArchivedTechnicalInspectionItem(
            item = MyTechnicalInspectionValueItemEntity(
                id = UUID.randomUUID().toString(),
                cityName = "تهران",
                companyName = "شرکت حمل و نقل نمونه",
                createdTime = "2023-10-27T10:30:00",
                trackingCode = "سفارش تستی",
                driverInspectionExpirationDateTime = "2023-10-27T10:30:00",
                technicalInspectionStatus = TechnicalInspectionStatus.ReadyToSend,
                statusCode = TechnicalInspectionStatus.ReadyToSend.statusCode,
                isEligibleToSend = false,
                driverFullName = "کاربر نمونه",
                isDangerousGoods = true,
                inspectionNumber = "3000034001",
                loaderName = "شرکت",
                statusName = "قابل ارسال",
                vehiclePlaqueOne = "1",
                vehiclePlaqueTwo = "11",
                vehiclePlaqueSerial = "12",
                vehiclePlaqueThree = "911",
                vehicleSmartCardNumber = "12072002",
            ),
            onTechnicalInspectionDetails = {}
        )
    }
}

/**
 * Uses the same sample data with the SentWithError status in the dark theme, so the error group is
 * checked against the dark scheme. isDangerousGoods is false, so the row shows the no string.
 */
@Preview
@Composable
fun PreviewArchivedTechnicalInspectionItemSentWithError(modifier: Modifier = Modifier) {
    SimorghTheme(darkTheme = true, disableDynamicTheming = false) {
        ArchivedTechnicalInspectionItem(
            item = MyTechnicalInspectionValueItemEntity(
                id = UUID.randomUUID().toString(),
                cityName = "تهران",
                companyName = "شرکت حمل و نقل نمونه",
                createdTime = "2023-10-27T10:30:00",
                trackingCode = "سفارش تستی",
                driverInspectionExpirationDateTime = "2023-10-27T10:30:00",
                technicalInspectionStatus = TechnicalInspectionStatus.SentWithError,
                statusCode = TechnicalInspectionStatus.SentWithError.statusCode,
                isEligibleToSend = false,
                driverFullName = "کاربر نمونه",
                isDangerousGoods = false,
                inspectionNumber = "3000034001",
                loaderName = "شرکت",
                statusName = "خطا",
                vehiclePlaqueOne = "1",
                vehiclePlaqueTwo = "11",
                vehiclePlaqueSerial = "12",
                vehiclePlaqueThree = "911",
                vehicleSmartCardNumber = "12072002",
            ),
            onTechnicalInspectionDetails = {}
        )
    }
}

/**
 * The Inspecting status in the light theme shows the tertiary group. Together with the other two
 * previews, each named color group is shown once, while the else branch of the color mappings is
 * not covered by any preview.
 */
@Preview
@Composable
fun PreviewArchivedTechnicalInspectionItemInspecting(modifier: Modifier = Modifier) {
    SimorghTheme(darkTheme = false, disableDynamicTheming = false) {
        ArchivedTechnicalInspectionItem(
            item = MyTechnicalInspectionValueItemEntity(
                id = UUID.randomUUID().toString(),
                cityName = "تهران",
                companyName = "شرکت حمل و نقل نمونه",
                createdTime = "2023-10-27T10:30:00",
                trackingCode = "سفارش تستی",
                driverInspectionExpirationDateTime = "2023-10-27T10:30:00",
                technicalInspectionStatus = TechnicalInspectionStatus.Inspecting,
                statusCode = TechnicalInspectionStatus.Inspecting.statusCode,
                isEligibleToSend = false,
                driverFullName = "کاربر نمونه",
                isDangerousGoods = false,
                inspectionNumber = "3000034001",
                loaderName = "شرکت",
                statusName = "در حال ارسال",
                vehiclePlaqueOne = "1",
                vehiclePlaqueTwo = "11",
                vehiclePlaqueSerial = "12",
                vehiclePlaqueThree = "911",
                vehicleSmartCardNumber = "12072002",
            ),
            onTechnicalInspectionDetails = {}
        )
    }
}
