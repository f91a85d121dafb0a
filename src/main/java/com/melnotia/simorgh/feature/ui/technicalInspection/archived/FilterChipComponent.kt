/*
 * Renders one status chip of the archive filter as a Material3 FilterChip whose click runs
 * setState. The selected state shows through the primary container colour, onPrimary label text
 * and a trailing close icon, and disabled turns the chip off.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.core.R

/** One status chip of the archive's filter box; a selected chip shows a close icon. */
@Composable
fun FilterChipComponent(
    disabled: Boolean,
    title: String?,
    setState: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean
) {
    // The label colour follows isSelected so the text stays readable on the primary container when
    // selected. A null title is passed through nullCheck, which supplies the shown text.
    FilterChip(
        modifier = modifier,
        enabled = !disabled,
        selected = isSelected,
        onClick = setState,
        label = {
            labelW400MelnoTia(
                text = title.nullCheck(),
                color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
            )
        },
        trailingIcon = if (isSelected) {
            {
                // The icon is decorative, so it has no content description, and it takes the
                // chip's standard icon size.
                Icon(
                    painter = painterResource(R.drawable.outline_close_24),
                    contentDescription = null,
                    modifier = Modifier.size(FilterChipDefaults.IconSize),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        } else null,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = MaterialTheme.colorScheme.primary
        )
    )
}
