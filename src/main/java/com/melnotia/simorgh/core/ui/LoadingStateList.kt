/*
 * Small loading placeholder: an indeterminate spinner, optionally followed by a message that
 * defaults to the loading_data string. It has no modifier parameter, so callers control spacing
 * only through the horizontal and vertical paddings. Both paddings default to 0dp.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.component.labelW500MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Loading state: a progress indicator padded by horizontal and vertical, and message under it
 * unless showMessage is false.
 */
@Composable
fun LoadingStateList(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp,
    showMessage: Boolean = true,
    message: String = stringResource(id = R.string.loading_data),
) {
    // The column has no width modifier, so it is only as wide as the spinner or message. Centring
    // it within a larger area is left to the parent layout.
    Column(
        modifier = Modifier.padding(horizontal = horizontal, vertical = vertical),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No progress value is passed, so the indicator spins without end until the caller stops
        // composing it.
        CircularProgressIndicator(modifier = Modifier.size(32.dp), strokeWidth = 3.dp)
        // When showMessage is false, the 8dp Spacer is dropped too, so no empty gap is left under
        // the spinner.
        if (showMessage) {
            Spacer(Modifier.height(8.dp))
            labelW500MelnoTia(text = message, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
