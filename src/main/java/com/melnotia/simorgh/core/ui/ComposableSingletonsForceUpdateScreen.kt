/*
 * Holds one lambda that draws a fixed-height logo image meant to sit inside a Row, since its
 * receiver is RowScope.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.technical.core.R

object ComposableSingletonsForceUpdateScreen {

    /**
     * Height is pinned at 56dp while weight(1f) gives the image its share of the Row's width.
     * ContentScale.Fit keeps the whole image inside that box. The transparent background draws
     * nothing visible, and clip then rounds the corners of the image drawn after it to 32dp. A
     * null contentDescription leaves the image out of accessibility labels.
     */
    internal val bazaarLogoLambda: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.pic_bazar_logo),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .height(56.dp)
                .weight(1f)
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(32.dp)
                )
                .clip(shape = RoundedCornerShape(32.dp))
        )
    }
}
