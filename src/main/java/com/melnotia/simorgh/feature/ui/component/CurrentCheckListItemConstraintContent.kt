/*
 * Emits one checklist row's content into a ConstraintLayout scope and hands its constraints to the
 * layout. Each composition resets the scope, creates four references and draws a circle with
 * connecting dividers chosen by the parent and child flags. A SideEffect then wraps the scope in a
 * ConstraintSet. The first set seeds both the start and end states, and later ones go through the
 * channel. The tracker and composition-source refs are written before any content is emitted.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.State
import kotlinx.coroutines.channels.Channel

class CurrentCheckListItemConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isParent: Boolean,
    private val listSize: Int,
    private val index: Int,
    private val circleShapeColor: Color,
    private val circleShapeBorderColor: Color,
    private val isChild: Boolean,
) {

    @Composable
    operator fun invoke() {
        // Writes the shared tracker on every composition of this content.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears references and constraints left by the previous composition, so constraints from
        // earlier runs do not pile up in the scope.
        scope.reset()
        with(scope) {
            // All four references are made every time, though each branch constrains only some of
            // them.
            val (startDot, centerDot, bottomDot, centerImportantDot) = createRefs()
            // isParent is checked first, so a row with both flags set is drawn as a parent.
            if (isParent) {
                IndexCircleShapeComponent(
                    modifier = Modifier.constrainAs(centerDot) {},
                    listSize = listSize,
                    index = index,
                    circleShapeColor = circleShapeColor,
                    circleShapeBorderColor = circleShapeBorderColor
                )
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .constrainAs(bottomDot) {
                            top.linkTo(centerDot.bottom)
                            centerHorizontallyTo(centerDot)
                        },
                    thickness = 4.dp,
                    color = circleShapeBorderColor,
                )
            } else if (isChild) {
                // A child row draws a line above the circle, then the circle, a line below it and
                // a 14 dp stub at the foot of the lower line.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .constrainAs(startDot) {
                            bottom.linkTo(centerDot.top)
                            centerHorizontallyTo(centerDot)
                        },
                    thickness = 4.dp,
                    color = circleShapeBorderColor,
                )
                IndexCircleShapeComponent(
                    modifier = Modifier.constrainAs(centerDot) {},
                    listSize = listSize,
                    index = index,
                    circleShapeColor = circleShapeColor,
                    circleShapeBorderColor = circleShapeBorderColor
                )
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .constrainAs(bottomDot) {
                            top.linkTo(centerDot.bottom)
                            centerHorizontallyTo(centerDot)
                        },
                    thickness = 4.dp,
                    color = circleShapeBorderColor,
                )
                HorizontalDivider(
                    modifier = Modifier
                        .constrainAs(centerImportantDot) {
                            top.linkTo(bottomDot.bottom)
                            // Here start is the constrain scope's anchor, not the start state
                            // field, so the stub extends rightward from the lower line's end.
                            start.linkTo(bottomDot.end)
                        }
                        .width(14.dp),
                    thickness = 4.dp,
                    color = circleShapeBorderColor,
                )
            } else {
                // Rows that are neither parent nor child show only the circle.
                IndexCircleShapeComponent(
                    modifier = Modifier.constrainAs(centerDot) {},
                    listSize = listSize,
                    index = index,
                    circleShapeColor = circleShapeColor,
                    circleShapeBorderColor = circleShapeBorderColor
                )
            }
        }

        // Hands the constraints collected in this composition over to the layout.
        SideEffect {
            // The set keeps a reference to the scope, so it applies whatever constraints the scope
            // holds when the layout calls it. The measurables are ignored.
            val constraintSet = object : ConstraintSet {
                override fun applyTo(state: State, measurables: List<Measurable>) {
                    scope.applyTo(state)
                }
            }
            // On the first run both states are null and receive the same set. After that, each new
            // set is sent without suspending. If the channel cannot take it, trySend returns a
            // failure and the set is dropped.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = constraintSet
            } else {
                channel.trySend(constraintSet)
            }
        }
    }
}
