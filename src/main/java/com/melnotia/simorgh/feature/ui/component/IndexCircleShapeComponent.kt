/*
 * Draws an item's number inside a filled, bordered circle whose size comes from the list length
 * rather than from the index.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia

/**
 * The item's number in a circle. The circle grows a little when the list needs three digits.
 */
@Composable
fun IndexCircleShapeComponent(
    modifier: Modifier = Modifier,
    listSize: Int,
    index: Int,
    circleShapeColor: Color = MaterialTheme.colorScheme.surfaceContainerLow,
    circleShapeBorderColor: Color = MaterialTheme.colorScheme.outline,
) {
    // The size depends on listSize, not on index. A list of 100 gives even item 1 the 36dp circle,
    // so all circles in one list match.
    Box(
        modifier = modifier
            .size(if (listSize > 99) 36.dp else 30.dp)
            .background(circleShapeColor, CircleShape)
            .border(BorderStroke(2.dp, circleShapeBorderColor), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // index is printed as given, so a caller wanting counting from 1 must pass a one-based
        // value.
        labelW700MelnoTia(text = index.toString(), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface)
    }
}
