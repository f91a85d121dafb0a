package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.DetailVisible
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.feature.ui.component.PlaqueComponent
import com.melnotia.simorgh.technical.feature.R

// Details card for a successful result: a header row with a button and the vehicle plaque,
// followed by the expandable container.
@Composable
private fun TechnicalInspectionDetails(
    myTechnicalInspection: ApiResult<MyTechnicalInspectionValueItemEntity>,
    showCurrentTechnicalInspectionBottomSheetScreen: () -> Unit,
    openQuickAnswerDialog: () -> Unit,
) {
    // Remembered without a key, so the expanded or hidden state survives recomposition and new
    // results, and starts Hidden.
    var detailVisible by remember { mutableStateOf(DetailVisible.Hidden) }
    var hasDriverInspection by remember { mutableStateOf(false) }

    // Loading and error results render nothing here; only a Success shows the card.
    if (myTechnicalInspection is ApiResult.Success) {
        val item = myTechnicalInspection.data

        // Keyed on the result, so the flag is copied again only when a different result arrives;
        // the first frame still sees false.
        LaunchedEffect(myTechnicalInspection) {
            hasDriverInspection = item.hasDriverInspection
        }

        Card(
            modifier = Modifier,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp, start = 8.dp)
            ) {
                Spacer(Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is a close mark, but the click opens the current inspection bottom
                    // sheet.
                    IconButton(
                        onClick = { showCurrentTechnicalInspectionBottomSheetScreen() }
                    ) {
                        Icon(
                            Icons.Outlined.Close,
                            contentDescription = ""
                        )
                    }
                    // Field mapping crosses names: plaqueLetterText reads vehiclePlaqueOne and
                    // plaqueOneText reads vehiclePlaqueThree. Keep these pairs aligned when
                    // changing the plaque fields.
                    PlaqueComponent(
                        plaqueBackgroundColor = colorResource(R.color.plaque_yellow),
                        plaqueSerialText = item.vehiclePlaqueSerial.nullCheck(),
                        plaqueTwoText = item.vehiclePlaqueTwo.nullCheck(),
                        plaqueLetterText = item.vehiclePlaqueOne.nullCheck(),
                        plaqueOneText = item.vehiclePlaqueThree.nullCheck()
                    )
                }
                Spacer(Modifier.height(8.dp))
                ExpandableContainerView(detailVisible, item, { openQuickAnswerDialog() }) {
                    // Only Expanded goes back to Hidden; Hidden or any other DetailVisible value
                    // switches to Expanded.
                    detailVisible =
                        if (detailVisible == DetailVisible.Expanded) DetailVisible.Hidden
                        else DetailVisible.Expanded
                }
                Spacer(Modifier.height(4.dp))
            }
        }
    }
}
