/*
 * Draws a dashed horizontal line across the full available width, on a Canvas whose height equals
 * the stroke thickness.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Horizontal dashed line.
 */
@Composable
fun DashDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = MaterialTheme.colorScheme.outlineVariant,
) {
    // The line runs through the vertical middle with a stroke as wide as the canvas is high, so
    // the dashes fill the canvas exactly.
    Canvas(modifier = modifier.fillMaxWidth().height(thickness)) {
        // The pattern is an 8dp dash followed by a 4dp gap, repeating; a 120dp wide divider
        // therefore shows 10 dashes.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(8.dp.toPx(), 4.dp.toPx())),
        )
    }
}
