/*
 * Draws a number plate as a single row. The row runs through a blue strip with the flag, the first
 * digit text, the letter, the second digit text and a divider, then ends with a column holding an
 * emblem image above the serial text. IntrinsicSize.Min on the row's height sizes the row to its
 * tallest child, so the blue strip and the divider stretch to that height rather than to the
 * parent's.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.feature.R

/**
 * Iranian number plate: two digits, the letter, three digits, then the province code beside the
 * flag. Texts are shown as given.
 */
@Composable
fun PlaqueComponent(
    modifier: Modifier = Modifier,
    plaqueBackgroundColor: Color = colorResource(R.color.plaque_yellow),
    plaqueSerialText: String,
    plaqueTwoText: String,
    plaqueLetterText: String,
    plaqueThreeText: String,
) {
    // The background and the border share the same 6dp corner shape, so the fill does not show
    // outside the black outline at the corners.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .background(plaqueBackgroundColor, RoundedCornerShape(6.dp))
            .border(BorderStroke(1.dp, Color.Black), RoundedCornerShape(6.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the start corners are rounded, matching the plate's outer corners on that side.
        // fillMaxHeight works here because the row's height is bounded by IntrinsicSize.Min.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(colorResource(R.color.plaque_blue), RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(R.drawable.plaque_iran_flag), contentDescription = null, modifier = Modifier.width(14.dp))
        }
        // These labels follow the layout direction, so under right-to-left layout the first one is
        // placed rightmost, next to the blue strip.
        labelW700MelnoTia(modifier = Modifier.padding(horizontal = 6.dp), text = plaqueTwoText, fontSize = 16.sp, color = Color.Black)
        labelW700MelnoTia(modifier = Modifier.padding(horizontal = 2.dp), text = plaqueLetterText, fontSize = 16.sp, color = Color.Black)
        labelW700MelnoTia(modifier = Modifier.padding(horizontal = 6.dp), text = plaqueThreeText, fontSize = 16.sp, color = Color.Black)
        // The divider fills the row's bounded height, separating the serial column from the main
        // digits.
        VerticalDivider(thickness = 1.dp, color = Color.Black)
        Column(
            modifier = Modifier.padding(horizontal = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(R.drawable.plaque_iran_persian), contentDescription = null, modifier = Modifier.width(20.dp))
            // plaqueSerialText is shown below the emblem image, in a slightly smaller size than
            // the main groups.
            labelW700MelnoTia(text = plaqueSerialText, fontSize = 14.sp, color = Color.Black)
        }
    }
}
