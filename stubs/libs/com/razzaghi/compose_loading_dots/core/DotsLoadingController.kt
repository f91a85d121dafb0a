// Stand-in for the Compose loading-dots library (com.razzaghi.compose_loading_dots), which no
// registry serves: a small working replacement written from its callers, called members only.
package com.razzaghi.compose_loading_dots.core

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Settings of a dots loader; every update recomposes the loaders that read it. */
@Stable
class DotsLoadingController {
    var dotsCount by mutableStateOf(3)
        private set
    var dotsDuration by mutableStateOf(300)
        private set
    var easing: Easing by mutableStateOf(LinearEasing)
        private set
    var dotsColor by mutableStateOf(Color.Gray)
        private set
    var dotsSize by mutableStateOf(12.dp)
        private set

    fun updateSelectedDotsCount(count: Int) { dotsCount = count }
    fun updateSelectedDotsDuration(duration: Int) { dotsDuration = duration }
    fun updateSelectedEasing(easing: Easing) { this.easing = easing }
    fun updateSelectedDotsColor(color: Color) { dotsColor = color }
    fun updateSelectedDotsSize(size: Dp) { dotsSize = size }
}

@Composable
fun rememberDotsLoadingController(): DotsLoadingController = remember { DotsLoadingController() }
