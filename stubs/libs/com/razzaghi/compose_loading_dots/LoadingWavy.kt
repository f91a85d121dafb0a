// Stand-in for the Compose loading-dots library (com.razzaghi.compose_loading_dots), which no
// registry serves: a small working replacement written from its callers, called members only.
package com.razzaghi.compose_loading_dots

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.razzaghi.compose_loading_dots.core.DotsLoadingController

/** A row of dots rising and falling one after another, as the controller sets them. */
@Composable
fun LoadingWavy(controller: DotsLoadingController, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "LoadingWavy")
    val size = controller.dotsSize
    Row(
        modifier = modifier.padding(vertical = size / 2),
        horizontalArrangement = Arrangement.spacedBy(size / 2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(controller.dotsCount) { index ->
            val offset by transition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(controller.dotsDuration, easing = controller.easing),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(index * controller.dotsDuration / 2)
                ),
                label = "dot$index"
            )
            Box(
                modifier = Modifier
                    .graphicsLayer { translationY = -offset * size.toPx() / 2 }
                    .size(size)
                    .background(controller.dotsColor, CircleShape)
            )
        }
    }
}
