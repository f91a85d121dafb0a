package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.melnotia.simorgh.core.designSystem.fontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia

private fun startConstraintSet(): ConstraintSet {
    return ConstraintSet {
        // These ids must equal the layoutId strings on the composables, or the constraints attach
        // to nothing.
        val loginDateTitle = createRefFor(id = "loginDateEditTitle")
        val loginDateTime = createRefFor(id = "loginDateEditTime")

        constrain(ref = loginDateTitle) {
            top.linkTo(anchor = parent.top, margin = 10.dp)
            start.linkTo(anchor = parent.start, margin = 8.dp)
            end.linkTo(anchor = parent.end, margin = 8.dp)
            width = Dimension.fillToConstraints
        }

        constrain(ref = loginDateTime) {
            // The time is chained 6dp under the title and pinned to the parent bottom, so the
            // block's height follows both texts.
            top.linkTo(anchor = loginDateTitle.bottom, margin = 6.dp)
            start.linkTo(anchor = parent.start, margin = 8.dp)
            end.linkTo(anchor = parent.end, margin = 8.dp)
            width = Dimension.fillToConstraints
            bottom.linkTo(anchor = parent.bottom, margin = 8.dp)
        }
    }
}

@Composable
fun LoginDateTimeEdit(modifier: Modifier = Modifier,
                      label: String = "",
                      valueOfData: String = "",
                      valueOfTime: String = "") {

    // This 4dp padding adds to the Column's own 4dp, leaving 8dp between the caller's bounds and
    // the bordered card.
    Box(
        modifier = modifier.padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The clip comes before background and border, so both are cut to the 8dp rounded corners.
        Column(
            modifier = Modifier
                .padding(4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondaryContainer)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(8.dp))
            labelW400MelnoTia(text = label, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(12.dp))
            // Time comes before date, joined by " - "; with both defaults left empty the line
            // still shows " - ".
            labelW400MelnoTia(modifier = Modifier.padding(start = 19.dp, end = 19.dp), text = "$valueOfTime - $valueOfData", fontSize = 16.sp, fontFamily = fontsIranSansFaNumFamily, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(7.dp))
        }

    }
}
