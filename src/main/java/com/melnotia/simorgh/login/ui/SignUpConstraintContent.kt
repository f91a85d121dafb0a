/*
 * Builds the sign-up header's children inside a caller-owned ConstraintLayoutScope and records
 * that this content has been composed. Each run writes to contentTracker, claims the composition
 * source if it is still unknown, clears and refills the scope with two references, and then
 * schedules a ConstraintSetSideEffect. The caller shares start, end and channel with that side
 * effect. On its first run it seeds start and end, and on later runs it sends each fresh
 * constraint set to the channel.
 */
package com.melnotia.simorgh.login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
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

// Content of the sign-up header: a box with the header picture and the top app bar,
// and the app logo placed on the box's bottom edge.
internal class SignUpConstraintContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val appBarButtonAction: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Marks the content as recomposed.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass left in the scope before createRefs runs, so the
        // references and constraints below start fresh on each composition.
        scope.reset()
        with(scope) {
            val (headerBox, logo) = createRefs()
            // ParentTopBoxConstraints is a singleton object, so the same constraint lambda is
            // handed to constrainAs on every recomposition.
            val headerBoxConstraints = remember { ParentTopBoxConstraints }
            Box(modifier = Modifier.constrainAs(headerBox, headerBoxConstraints)) {
                Image(
                    painter = painterResource(R.drawable.pic_profile_header),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Inside,
                )
                ApplicationTopAppBar(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    iconColor = Color.White,
                    titleColor = Color.White,
                    showNavigateUp = true,
                    isTransparent = true,
                    appBarButtonAction = appBarButtonAction,
                )
            }
            // Keyed on headerBox, so a new lambda is made only when the box reference changes. Top
            // and bottom both link to the box's bottom, which centres the logo vertically on that
            // edge.
            val logoConstraints = remember(headerBox) { LogoConstraints(headerBox) }
            Image(
                painter = painterResource(R.drawable.ic_app_logo),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(logo, logoConstraints)
                    .size(104.dp, 131.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // Only scope and channel are keys, so changing just start or end reuses the earlier
        // instance.
        val sideEffect = remember(scope, channel) {
            ConstraintSetSideEffect(scope, start, end, channel)
        }
        // SideEffect runs after each applied composition, so the scope is cloned only after every
        // constrainAs call above has filled it.
        SideEffect(sideEffect)
    }
}
