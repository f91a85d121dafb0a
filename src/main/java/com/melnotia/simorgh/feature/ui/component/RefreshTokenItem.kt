/*
 * Shows one refresh-token session in a card. The card holds two label-value rows, one for the IP
 * address and one for dateJalali, and an outlined revoke button. Both values pass through
 * nullCheck before display. The button hands the whole item, not just an id, to onRevokeClickItem,
 * so the caller chooses what to read from it when revoking.
 */
package com.melnotia.simorgh.feature.ui.component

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.responseModel.profile.MyRefreshTokensValueItem
import com.melnotia.simorgh.core.ui.MelnoTiaOutLinedButton
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.feature.R

/** One session of the user: its IP, its creation time and a button that revokes it. */
@Composable
fun RefreshTokenItem(
    item: MyRefreshTokensValueItem,
    onRevokeClickItem: (MyRefreshTokensValueItem) -> Unit,
) {
    // The card itself has no width modifier. The inner column's fillMaxWidth makes the card span
    // its parent, and the 4dp elevation sets it apart from the list background.
    Card(
        modifier = Modifier.padding(top = 8.dp, bottom = 10.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            // SpaceBetween places each label at the start and its value at the end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(text = stringResource(R.string.my_current_refresh_tokens_ip))
                labelW400MelnoTia(text = item.ipAddress.nullCheck(), fontFamily = FontsIranSansFaNumFamily)
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                labelW700MelnoTia(text = stringResource(R.string.my_current_refresh_tokens_created_time))
                // Forcing left-to-right direction keeps the date and time parts in their written
                // order inside a right-to-left screen. Without it, bidirectional reordering can
                // move separators such as slashes and colons.
                labelW400MelnoTia(
                    text = item.dateJalali.nullCheck(),
                    fontFamily = FontsIranSansFaNumFamily,
                    textDirection = TextDirection.Ltr
                )
            }
            Spacer(Modifier.height(12.dp))
            // The lambda captures this item, so each card revokes only its own session when
            // tapped.
            MelnoTiaOutLinedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.my_current_refresh_tokens_revoke_button),
                onClick = { onRevokeClickItem(item) }
            )
        }
    }
}
