/*
 * Builds the look of a search text field: a leading magnifying-glass icon, the editable text with
 * a hint under it while empty, and a trailing cancel button. The text field calls Decoration with
 * its own inner field. The decorator reads the shared TextFieldState to decide whether the hint
 * appears, and passes cancel clicks to the given callback.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.technical.core.R

/**
 * The state should be the same TextFieldState the text field edits, because the hint's visibility
 * is read from it.
 */
class SearchFieldDecorator(
    private val closeSearchButtonIconClicked: () -> Unit,
    private val state: TextFieldState,
    private val hintText: String,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .padding(8.dp),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_magnifying_glass),
                contentDescription = "Toggle Trail Icon",
                modifier =
                    Modifier
                        .size(20.dp)
                        .padding(0.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives this box all the row width left after the two fixed 20dp icons and
            // the 8dp spacers.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Hint is shown only while the field is empty
                if (state.text.isEmpty()) {
                    labelW400MelnoTia(
                        text = hintText,
                        fontSize = 12.sp,
                        maxLines = 1,
                        color = MaterialTheme.colorScheme.outline,
                    )
                }
                // The inner field is drawn after the hint, so it sits on top of it; both are
                // aligned CenterStart, so the hint appears where typing begins.
                innerTextField()
            }
            Spacer(Modifier.width(8.dp))
            // The click only calls the callback; the state's text is not changed here.
            IconButton(
                onClick = { closeSearchButtonIconClicked() },
                modifier =
                    Modifier
                        .size(20.dp)
                        .padding(end = 0.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_outline_cancel_24),
                    contentDescription = null,
                )
            }
        }
    }
}
