package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity

@Composable
fun ExpandableContainerView(expanded: Boolean, item: MyTechnicalInspectionValueItemEntity, changeExpandMode: () -> Unit) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        ExpandedDetails(expanded, item)

        ExpandButtonView(expanded) {
            changeExpandMode()
        }

    }
}

@Composable
fun ExpandButtonView(isExpanded: Boolean = false, changeExpandMode: () -> Unit) {
    // Rotating 0 to 180 degrees turns the same chevron upside down, animated instead of swapping
    // icons.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f, label = ""
    )
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(imageVector = Icons.Filled.ExpandMore, contentDescription = null, modifier = Modifier
            .rotate(rotation)
            .clickable { changeExpandMode() }, tint = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
fun ExpandedDetails(isExpanded: Boolean, item: MyTechnicalInspectionValueItemEntity) {
    // Remembered so the enter and exit specs are built once, not on every recomposition. Both last
    // 300 ms so opening and closing mirror each other.
    val enter = remember {
        expandVertically(animationSpec = tween(300), expandFrom = Alignment.Top).plus(
            fadeIn(
                animationSpec = tween(300), initialAlpha = 0.0f
            )
        )
    }
    val exit = remember {
        // Shrinks toward the top to reverse the top-anchored expansion, keeping the button
        // directly under the content.
        shrinkVertically(animationSpec = tween(300), shrinkTowards = Alignment.Top).plus(
            fadeOut(
                animationSpec = tween(300), targetAlpha = 0.0f
            )
        )
    }
    AnimatedVisibility(
        visible = isExpanded, enter = enter, exit = exit
    ) {
        // The content stays composed while the exit animation runs, so during collapse it receives
        // isExpanded as false.
        ExpandableContainerViewBackground(isExpanded, item)
    }
}
