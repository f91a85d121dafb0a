/*
 * Fills the available space with a surface color, which defaults to the theme's surface.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Full-size background of the app's content.
 */
@Composable
fun AppBackground(
    color: Color = MaterialTheme.colorScheme.surface,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(color = color, modifier = modifier.fillMaxSize()) {
        // Resetting the absolute tonal elevation to 0 makes nested surfaces compute their tint
        // from zero, not from the elevation of any enclosing surface.
        CompositionLocalProvider(LocalAbsoluteTonalElevation provides 0.dp) {
            content()
        }
    }
}
