/*
 * Wraps a text field's input in a full-width box and pins a tappable icon, tinted with the theme's
 * primary colour, to the box's vertical-centre end. The caller supplies the drawable resource id
 * and the click callback. The decorator keeps no state of its own, so each recomposition lays out
 * the same structure.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/* ---- Decorator with trailing icon ---- */
internal class TrailIconDecorator(
    private val trailIcon: Int,
    private val trailIconClicked: () -> Unit,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The input sits at the centre-start. The 48dp end inset keeps text from running under
            // the 20dp icon, which shares the same parent box at its end.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, end = 48.dp)
            ) {
                innerTextField()
            }
            // Because requiredSize comes before clickable, the icon is forced to 20dp whatever the
            // incoming constraints, and its tap area is that same 20dp square.
            Icon(
                painter = painterResource(trailIcon),
                contentDescription = "Toggle Trail Icon",
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .requiredSize(20.dp)
                    .padding(0.dp)
                    .clickable { trailIconClicked() },
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
