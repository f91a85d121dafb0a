/*
 * Shows a filter chip labelled with the chosen item's name, in primary colors when selected. A tap
 * always calls unSelectRadioMenuItem, whether or not the chip is selected. The two previews render
 * each state.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem

/**
 * Chip of the chosen filter item; tapping it clears the choice.
 */
@Composable
fun FilterChipMelnoTia(
    selectedRadioMenuItem: ResponseEnumInfoItem,
    selected: Boolean,
    unSelectRadioMenuItem: () -> Unit,
) {
    FilterChip(
        selected = selected,
        onClick = unSelectRadioMenuItem,
        label = { labelW500MelnoTia(text = selectedRadioMenuItem.name.orEmpty()) },
        trailingIcon = if (selected) ComposableSingletonsFilterChip.closeIcon else null,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = MaterialTheme.colorScheme.primary,
            selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
        ),
    )
}

@Preview
@Composable
private fun FilterChipMelnoTiaPreview() {
    // The previews fix light mode, the app palette and no dynamic colors, so they look the same on
    // every device.
    SimorghTheme(darkTheme = false, false, true) { ComposableSingletonsFilterChip.initialRejection() }
}

@Preview
@Composable
private fun FilterChipMelnoTiaSelectedPreview() {
    SimorghTheme(darkTheme = false, false, true) { ComposableSingletonsFilterChip.selectedInitialRejection() }
}
