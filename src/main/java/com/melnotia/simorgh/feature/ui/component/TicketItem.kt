/*
 * Draws one support ticket from a MyTicketsValueItem as a Material 3 card. The raw ticketStatus
 * string is first matched to a TicketStatus. That status picks the fill and border colours of the
 * status badge. The card has a header showing subject, badge, creation time and ticket number,
 * then a body on the surface colour showing type, description and, only when present, the initial
 * feedback. Two preview functions render sample tickets inside SimorghTheme.
 */
package com.melnotia.simorgh.feature.ui.component

import android.content.res.Configuration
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.data.enums.TicketStatus
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.responseModel.profile.MyTicketsValueItem
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.feature.R

/**
 * Stateless composable: everything shown comes from item, and the colours are read from the
 * current MaterialTheme, so it must be called inside a theme such as SimorghTheme.
 */
@Composable
fun TicketItem(modifier: Modifier = Modifier, item: MyTicketsValueItem) {
    // Compares the raw string against each constant's statusName in order, and the first equal one
    // wins. For example, a value equal to TicketStatus.Completed.statusName yields Completed and
    // therefore the outline/onSurface colour pair.
    val status = when (item.ticketStatus) {
        TicketStatus.New.statusName -> TicketStatus.New
        TicketStatus.UnderReview.statusName -> TicketStatus.UnderReview
        TicketStatus.Completed.statusName -> TicketStatus.Completed
        TicketStatus.Cancelled.statusName -> TicketStatus.Cancelled
        // Unknown statuses are shown as cancelled
        else -> {
            TicketStatus.Cancelled
        }
    }

    // Neither this nor the next when has an else branch, so adding a TicketStatus constant
    // requires new branches in both or the code will not compile.
    val backgroundColor: Color = when (status) {
        TicketStatus.New -> MaterialTheme.colorScheme.tertiaryFixed
        TicketStatus.UnderReview -> MaterialTheme.colorScheme.secondaryContainer
        TicketStatus.Completed -> MaterialTheme.colorScheme.outline
        TicketStatus.Cancelled -> MaterialTheme.colorScheme.errorContainer
    }
    // Doubles as the badge text colour, so each status's border and label always match.
    val borderColor: Color = when (status) {
        TicketStatus.New -> MaterialTheme.colorScheme.tertiary
        TicketStatus.UnderReview -> MaterialTheme.colorScheme.secondary
        TicketStatus.Completed -> MaterialTheme.colorScheme.onSurface
        TicketStatus.Cancelled -> MaterialTheme.colorScheme.error
    }

    // The outer padding sits outside the card, giving 8dp above and 10dp below each card when they
    // are stacked in a list; the horizontal edges stay flush.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
        modifier = modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 10.dp)
    ) {
        // Header section. It keeps the card's primaryContainer colour, unlike the lower section,
        // which paints its own surface background.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 10.5.dp)) {
            // Ticket subject and status badge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(
                    text = item.ticketSubject,
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onSurface

                )

                // Modifier order matters here: the rounded background and border are applied
                // before the padding, so the 10dp by 6dp padding lies inside the pill shape rather
                // than around it.
                labelW400MelnoTia(
                    modifier = Modifier.background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(
                            size = 16.dp
                        )
                    ).border(
                        BorderStroke(1.dp, borderColor),
                        shape = RoundedCornerShape(16.dp)
                    ).padding(10.dp, 6.dp, 10.dp, 6.dp),
                    text = nullCheck(item.ticketStatusName),
                    color = borderColor
                )
            }
            // With Arrangement.Start the date comes first and the ticket number follows after a
            // 6dp gap; under a right-to-left layout, start is the right edge.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 7.5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                labelW400MelnoTia(
                    text = nullCheck(item.createdTime),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontFamily = FontsIranSansFaNumFamily
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The localized prefix is concatenated before the number, so the resource text
                // must carry any separator or space it needs.
                labelW400MelnoTia(
                    text = stringResource(R.string.my_ticket_number) + nullCheck(item.ticketNumber),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontFamily = FontsIranSansFaNumFamily
                )
            }
        }
        // Card content stacks vertically, so this 13dp gap separates the header block from the
        // body block below it.
        Spacer(modifier = Modifier.height(13.dp))
        // Body section, full width with a surface background, set apart from the primaryContainer
        // header around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            // Passed straight through without nullCheck, unlike the other item fields shown here.
            labelW700MelnoTia(
                text = item.ticketTypeName,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(modifier = Modifier.height(6.dp))
            labelW400MelnoTia(
                text = stringResource(R.string.my_ticket_description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontFamily = FontsIranSansFaNumFamily
            )
            labelW400MelnoTia(
                text = nullCheck(item.ticketContent),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontFamily = FontsIranSansFaNumFamily
            )
            // The whole feedback bubble, including its spacer and heading, is composed only when
            // ticketInitialFeedback is non-null; when it is null the body ends after the
            // description.
            item.ticketInitialFeedback?.let {
                Spacer(modifier = Modifier.height(25.dp))
                // The corners are asymmetric: topStart is 0dp and the others are rounded, giving a
                // speech-bubble shape. Start follows the layout direction, so in right-to-left
                // text the square corner is at the top right. The clip comes before the background
                // so the fill takes that shape.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 24.dp,
                                    bottomEnd = 24.dp,
                                    bottomStart = 19.dp,
                                )
                            )
                            .background(MaterialTheme.colorScheme.primaryContainer)
                            .padding(horizontal = 24.dp, vertical = 12.dp)
                ) {
                    labelW700MelnoTia(
                        text = stringResource(R.string.my_ticket_feedback),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontFamily = FontsIranSansFaNumFamily
                    )
                    Spacer(
                        modifier = Modifier.height(6.dp)
                    )
                    labelW400MelnoTia(
                        text = nullCheck(item.ticketInitialFeedback),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontFamily = FontsIranSansFaNumFamily
                    )
                }
            }
        }
    }

}


/**
 * Carries two Preview annotations, one with the night UI mode, but both call SimorghTheme with no
 * arguments. Any difference between them depends on how SimorghTheme reacts to the configuration.
 */
@Preview(name = "Persian Light Theme")
@Preview(name = "Persian Dark Theme", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TicketItemPreviewLight(modifier: Modifier = Modifier) {
    // The sample sets ticketInitialFeedback, so this preview also shows the optional feedback
    // bubble.
    SimorghTheme {
        TicketItem(
            item = MyTicketsValueItem(
                ticketNumber = "12345",
                ticketContent = "سلام…اینجا یه مشکل پیش اومده، از سر کار بیرون بود که…",
                createdTime = "سه شنبه ۲۲ بهمن ۱۴۰۳",
                ticketStatusName = "بسته شده",
                ticketStatus = "3",
                ticketType = 2,
                ticketTypeName = "گزارش باگی اتفاق افتاده",
                ticketInitialFeedback = "پشتیبان پیام را دریافت کرد",
                ticketSubject = "مشکل پیش اومده"
            )
        )
    }
}

/**
 * Forces the dark palette explicitly through darkTheme = true rather than through the preview's
 * uiMode.
 */
@Preview(name = "Persian Dark Theme")
@Composable
fun TicketItemPreviewDark(modifier: Modifier = Modifier) {
    SimorghTheme(darkTheme = true) {
        // Same sample data as the other preview apart from ticketStatus and ticketStatusName, so
        // the two previews differ only in how the status badge is coloured and labelled.
        TicketItem(
            item = MyTicketsValueItem(
                ticketNumber = "12345",
                ticketContent = "سلام…اینجا یه مشکل پیش اومده، از سر کار بیرون بود که…",
                createdTime = "سه شنبه ۲۲ بهمن ۱۴۰۳",
                ticketStatusName = "جدید",
                ticketStatus = "1",
                ticketType = 2,
                ticketTypeName = "گزارش باگی اتفاق افتاده",
                ticketInitialFeedback = "پشتیبان پیام را دریافت کرد",
                ticketSubject = "مشکل پیش اومده"
            )
        )
    }
}
