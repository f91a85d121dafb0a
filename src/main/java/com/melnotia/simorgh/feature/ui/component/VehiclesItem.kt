/*
 * Renders one card in a vehicle list from a MyVehiclesValueItem, with a colored half-oval tab on
 * the left holding the caller-supplied index and a details column on the right. The column shows a
 * plate through PlaqueComponent, then rows for active status, activity type and smart card number,
 * each built with DetailsRowItem. A button at the bottom hands the vehicle's id back to the caller
 * through onVehicleDetails. Each text field passes through nullCheck before it is displayed.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.responseModel.myVehicles.MyVehiclesValueItem
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.component.DetailsRowItem
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.feature.R
import com.melnotia.simorgh.technical.core.R as technicalCoreR

@Composable
fun VehiclesItem(item: MyVehiclesValueItem, onVehicleDetails: (String) -> Unit, index: Int) {
    // Padding comes before border in the chain, so the 8dp gap lies outside the border line, and
    // the surface background is drawn under the border.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .border(
                BorderStroke(1.dp, MaterialTheme.colorScheme.secondary),
                shape = RoundedCornerShape(4.dp)
            )
            .background(
                MaterialTheme.colorScheme.surface
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A fixed-width tab. The Column below takes all remaining row width through
            // weight(1f).
            Box(modifier = Modifier.width(30.dp)) {
                val primary = MaterialTheme.colorScheme.primary
                // The primary color is read outside the Canvas because the draw lambda is not a
                // composable scope and cannot read MaterialTheme.
                Canvas(modifier = Modifier.size(60.dp)) {
                    val maxWidth = this.size.width
                    val maxHeight = this.size.height
                    // The arc starts at 90 degrees and sweeps 180, so it runs from bottom through
                    // left to top. The oval is twice the canvas width, so its vertical diameter
                    // falls on the canvas's right edge. With useCenter false and the default fill,
                    // the chord closes that diameter, and the shape is a solid half-oval whose
                    // flat side is on the right.
                    drawArc(
                        color = primary,
                        startAngle = 90f,
                        sweepAngle = 180f,
                        useCenter = false,
                        size = Size(maxWidth * 2, maxHeight) // left half of a double-width oval
                    )
                }
                // The index is shown exactly as passed, with no offset added. Callers that want
                // numbering from 1 must pass index + 1.
                labelW700MelnoTia(
                    modifier = Modifier.align(Alignment.Center),
                    text = index.toString(),
                    fontSize = 18.sp,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }

            Column(
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp, bottom = 8.dp)
                    .weight(weight = 1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // The four plate parts are passed to PlaqueComponent as the slots serial, first,
                // second and third.
                PlaqueComponent(
                    backgroundColor = colorResource(R.color.plaque_yellow),
                    serial = nullCheck(item.plaqueSerial),
                    first = nullCheck(item.plaqueTwo),
                    second = nullCheck(item.plaqueOne),
                    third = nullCheck(item.plaqueThree)
                )
                Spacer(modifier = Modifier.height(8.dp))
                DetailsRowItem(
                    detailKey = stringResource(id = R.string.my_vehicles_is_active),
                    imageId = technicalCoreR.drawable.ic_profile_received_place_name
                ) {
                    // isActive is nullable, so the comparison with true sends both false and null
                    // to the close icon. Only an explicit true shows the check mark.
                    Icon(
                        painter = if (item.isActive == true) {
                            painterResource(id = technicalCoreR.drawable.outline_check_24)
                        } else {
                            painterResource(id = technicalCoreR.drawable.outline_close_24)
                        },
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The freight icon is chosen only when activityType equals one of the two fixed
                // literals. Any other value, including null, gets the passenger icon.
                DetailsRowItem(
                    detailKey = stringResource(id = R.string.my_vehicles_loader_type),
                    imageId = if (item.activityType == "\u0628\u0627\u0631\u06cc" || item.activityType == "\u0645\u0633\u0627\u0641\u0631\u06cc") R.drawable.ic_transportation_freight else R.drawable.ic_transportation_passenger
                ) {
                    // basicMarquee scrolls text that is too long horizontally instead of cutting
                    // it off, because the column width is limited by the weight.
                    labelW700MelnoTia(
                        text = nullCheck(item.activityType),
                        color = MaterialTheme.colorScheme.secondary,
                        modifier = Modifier.basicMarquee()
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                DetailsRowItem(
                    detailKey = stringResource(id = R.string.my_vehicles_smart_card),
                    imageId = R.drawable.ic_smart_card
                ) {
                    labelW700MelnoTia(
                        text = nullCheck(item.smartCardNumber),
                        color = MaterialTheme.colorScheme.secondary,
                        modifier = Modifier.basicMarquee()
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // remember keyed on the callback and the item rebuilds the click lambda only when
                // either changes. This gives the button a stable onClick across recompositions.
                // When a new item arrives, the lambda captures its id instead of a stale one.
                MelnoTiaElevatedButton(
                    text = stringResource(R.string.my_vehicles_details_button),
                    icon = technicalCoreR.drawable.ic_outline_info_24,
                    onClick = remember(
                        onVehicleDetails,
                        item
                    ) { { onVehicleDetails(item.id) } }
                )
            }

        }

    }
}

/**
 * A preview entry point for the design tool that applies SimorghTheme.
 */
@Preview
@Composable
fun PreviewVehiclesItem(modifier: Modifier = Modifier) {
    SimorghTheme {

    }
}
