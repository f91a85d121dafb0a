/*
 * Renders one current technical inspection as a card. A header row holds the number plate and the
 * status name, and below it are four label-value rows, an optional dangerous-goods note and one
 * full-width button. Each nullable field goes through nullCheck, which yields the String that the
 * labels and plate require. technicalInspectionStatus picks the button: Pending gets a start
 * button wired to approveTechnicalInspection, and every other status gets a details button wired
 * to navigateToMyCurrentTechnicalInspectionDetailsScreen. Both callbacks receive data.id.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.technical.feature.R

/**
 * One current inspection: plate, the main rows and one action. A pending inspection is approved
 * first (approve, then open); any other status opens the checklist directly.
 */
@Composable
fun CurrentTechnicalInspectionItem(
    data: MyTechnicalInspectionValueItemEntity,
    navigateToMyCurrentTechnicalInspectionDetailsScreen: (String) -> Unit,
    approveTechnicalInspection: (String) -> Unit,
    refreshScreen: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit,
) {
    // The tag embeds data.id so a UI test can find the card for one inspection; for example, id
    // "42" gives "currentInspection_42".
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 10.dp)
            .testTag("currentInspection_${data.id}"),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // SpaceBetween pushes the plate to the start edge and the status name to the end edge
            // of the full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The plate slots are filled like this: vehiclePlaqueOne goes to the letter, Two
                // and Three go to the two digit groups, and Serial goes to the text under the
                // emblem after the divider.
                PlaqueComponent(
                    plaqueSerialText = data.vehiclePlaqueSerial.nullCheck(),
                    plaqueTwoText = data.vehiclePlaqueTwo.nullCheck(),
                    plaqueLetterText = data.vehiclePlaqueOne.nullCheck(),
                    plaqueThreeText = data.vehiclePlaqueThree.nullCheck()
                )
                labelW400MelnoTia(text = data.statusName.nullCheck(), fontSize = 12.sp)
            }
            Spacer(Modifier.height(12.dp))
            ItemRow(stringResource(R.string.my_current_technical_inspection_list_inspection_number), data.inspectionNumber.nullCheck())
            ItemRow(stringResource(R.string.my_current_technical_inspection_list_driver_name), data.driverFullName.nullCheck())
            ItemRow(stringResource(R.string.my_current_technical_inspection_list_company), data.companyName.nullCheck())
            ItemRow(stringResource(R.string.my_current_technical_inspection_list_city), data.cityName.nullCheck())
            // The comparison with true makes a null isDangerousGoods hide the note, just as false
            // does.
            if (data.isDangerousGoods == true) {
                labelW400MelnoTia(
                    text = stringResource(R.string.my_current_technical_inspection_list_is_dangerous_goods),
                    color = MaterialTheme.colorScheme.secondary
                )
            }
            Spacer(Modifier.height(12.dp))
            // Only Pending shows the start button. Every other status value falls into the else
            // branch and shows the details button.
            if (data.technicalInspectionStatus == TechnicalInspectionStatus.Pending) {
                // The prefixes approve_ and details_ let a test tell which of the two buttons was
                // rendered for a given id.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("approve_${data.id}"),
                    onClick = { approveTechnicalInspection(data.id) }
                ) { Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_start_inspection)) }
            } else {
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("details_${data.id}"),
                    onClick = { navigateToMyCurrentTechnicalInspectionDetailsScreen(data.id) }
                ) { Text(stringResource(com.melnotia.simorgh.technical.core.R.string.button_show_details)) }
            }
        }
    }
}

/**
 * One label-value line: a bold label at the start and a regular value at the end, both in
 * onSurfaceVariant. The value must already be a non-null String.
 */
@Composable
private fun ItemRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        labelW700MelnoTia(text = label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        labelW400MelnoTia(text = value, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
