/*
 * Supplies the body of a ConstraintLayout: a profile header image with the top app bar drawn over
 * it, and a clickable app logo straddling the header's bottom edge. Each call records that content
 * ran, tags the composition source, resets the scope and rebuilds refs and constraints. A side
 * effect then snapshots the resulting constraints.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.technical.core.R

import kotlinx.coroutines.channels.Channel

private class LoginLayoutContent(private val contentTracker: MutableState<Unit?>, private val compositionSource: Ref<CompositionSource?>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val startSet: MutableState<RawConstraintSet?>, private val endSet: MutableState<RawConstraintSet?>, private val onImageLogoClicked: () -> Unit, private val appBarButtonAction: (ApplicationBarAction) -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value is always Unit, so only the change from null tells readers that content has
        // been composed.
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source recorded earlier is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears refs and constraints from the previous pass so the ones below start from an empty
        // scope.
        scope.reset()
        with(scope) {
            val (profileRef, logoRef) = scope.createRefs()
            Box(modifier = Modifier.constrainAs(profileRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }, contentAlignment = Alignment.TopStart) {
                Image(painterResource(id = R.drawable.pic_profile_header), null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Inside)
                ApplicationTopAppBar(modifier = Modifier.padding(horizontal = 24.dp), colorAppIcon = Color.White, colorIconButtonAction = Color.White, isShowButtonActionStart = true, isShowButtonActionEnd = true, actionButton = appBarButtonAction)
            }
            Image(painter = painterResource(id = R.drawable.ic_app_logo), contentDescription = null, modifier = Modifier.constrainAs(logoRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Top and bottom both link to the header's bottom, so the 131dp logo is centered
                // on that edge, about 65.5dp above and 65.5dp below it.
                top.linkTo(profileRef.bottom)
                bottom.linkTo(profileRef.bottom)
            }
                .size(width = 104.dp, height = 131.dp)
                .clickable(onClick = onImageLogoClicked), contentScale = ContentScale.Fit)
        }
        // The first composition seeds both sets; later ones send the new set to the animation channel
        SideEffect {
            // The clone keeps this snapshot apart from the container, which the next reset clears.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // The check covers either set being null, not just the first pass; trySend never
            // suspends, and a set the channel cannot take is dropped.
            if (startSet.value == null || endSet.value == null) {
                startSet.value = constraintSet
                // End takes the same snapshot, so start and end match and there is no change to
                // animate yet.
                endSet.value = startSet.value
            } else channel.trySend(constraintSet)
        }
    }
}
