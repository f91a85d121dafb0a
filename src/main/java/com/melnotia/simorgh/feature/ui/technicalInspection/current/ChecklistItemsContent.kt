/*
 * Fills a lazy list with a title row followed by one card per checklist item. Each item's nullable
 * technicalManagerIsHealthy flag is turned into a three-way InspectionStatus, and that status
 * picks the card's background and border from the Material color scheme. Clicking a card runs a
 * remembered NavigateCheckListItemAction built from the navigation callback and that item.
 * ChecklistItemCardContent supplies the card body.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.enums.InspectionStatus
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMissingItemsItem
import com.melnotia.simorgh.feature.R

private class ChecklistItemsContent(
    private val list: List<ResponseMissingItemsItem>,
    private val navigateCheckListItem: (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Header
        scope.item {
            // The title comes from a string resource and is padded on the sides and top only.
            Text(
                text = stringResource(R.string.the_check_list),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 9.dp, end = 9.dp, top = 10.dp),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // The index is ignored. An empty list still shows the title row with no cards below it.
        scope.itemsIndexed(list) { _, item: ResponseMissingItemsItem ->
            val status = when (item.technicalManagerIsHealthy) {
                true -> InspectionStatus.IsHealthy
                false -> InspectionStatus.IsNotHealthy
                null -> InspectionStatus.IsNull
            }
            val containerColor = when (status) {
                InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
                InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
                InspectionStatus.IsNull -> MaterialTheme.colorScheme.surfaceContainerLow
            }
            // For IsHealthy and IsNotHealthy the border uses the same color as the background, so
            // it blends into the card. Only IsNull items show a contrasting outline.
            val borderColor = when (status) {
                InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiaryContainer
                InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.errorContainer
                InspectionStatus.IsNull -> MaterialTheme.colorScheme.outline
            }
            val iconTint = when (status) {
                InspectionStatus.IsHealthy -> MaterialTheme.colorScheme.tertiary
                InspectionStatus.IsNotHealthy -> MaterialTheme.colorScheme.onErrorContainer
                InspectionStatus.IsNull -> MaterialTheme.colorScheme.onSurfaceVariant
            }
            // The click action is remembered with the callback and the item as keys. A new action
            // is built only when one of those two changes.
            val cardModifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 9.dp)
                .clickable(onClick = remember(navigateCheckListItem, item) {
                    NavigateCheckListItemAction(navigateCheckListItem, item)
                })

            Card(
                modifier = cardModifier,
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = containerColor),
                border = BorderStroke(1.dp, borderColor),
                content = ChecklistItemCardContent(item)
            )
        }
    }
}
