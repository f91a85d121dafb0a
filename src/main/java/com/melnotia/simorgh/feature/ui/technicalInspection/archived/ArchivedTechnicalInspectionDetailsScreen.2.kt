package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.feature.ui.component.PlaqueComponent
import com.melnotia.simorgh.technical.feature.R

/**
 * Emits no layout of its own, so the animated block and the collapsed header are placed straight
 * into the caller's Column. The header row appears in both states; only the arrow drawable
 * differs.
 */
@Composable
fun ExpandableContainerView(
    isExpanded: Boolean,
    item: MyTechnicalInspectionValueItemEntity,
    changeExpandMode: () -> Unit,
) {
    val context = LocalContext.current
    // Holds the header plus the details, expanding from and shrinking back to zero height.
    AnimatedVisibility(isExpanded, enter = expandVertically(), exit = shrinkVertically()) {
        Column(Modifier) {
            Column(Modifier.padding(top = 5.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Absolute.Left ){
                    Row(modifier = Modifier.height(20.dp), verticalAlignment = Alignment.CenterVertically ){
                        Text(text = getTypeInspectionTitle(item.type, context), modifier = Modifier.padding(start = 5.dp))
                        Spacer(modifier = Modifier.width(13.dp))
                        Text(text = ":", modifier = Modifier.padding(start = 3.dp))
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(text = nullCheck(item.date))
                        Spacer(modifier = Modifier.width(3.dp))
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
                        // The expanded state uses ic_arrow_down; both arrows call the same toggle.
                        Icon(painterResource(R.drawable.ic_arrow_down), "arrow", Modifier.clickable { changeExpandMode() }.then(Modifier.size(20.dp)))
                    }
                }
                Divider(Modifier.padding(top = 4.dp))
                Column() {
                    InspectionItem(getVideoTitle(context), item.reportAddress){

                    }

                }
            }
        }
    }
    // This header sits outside AnimatedVisibility, so it appears at once on collapse while the
    // expanded block is still shrinking. Both headers are briefly visible during that exit.
    if (!isExpanded) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Absolute.Left ){
            Row(modifier = Modifier.height(20.dp), verticalAlignment = Alignment.CenterVertically ){
                Text(text = getTypeInspectionTitle(item.type, context), modifier = Modifier.padding(start = 5.dp))
                Spacer(modifier = Modifier.width(13.dp))
                Text(text = ":", modifier = Modifier.padding(start = 3.dp))
                Spacer(modifier = Modifier.width(6.dp))
                Text(text = nullCheck(item.date))
                Spacer(modifier = Modifier.width(3.dp))
            }
            Spacer(modifier = Modifier.width(10.dp))
            Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
                Icon(painterResource(R.drawable.ic_arrow_bottom), "arrow", Modifier.clickable { changeExpandMode() }.then(Modifier.size(20.dp)))
            }
        }
    }
}

@Composable
fun MyArchivedTechnicalInspectionDetails(
    myTechnicalInspection: ApiResult<MyTechnicalInspectionValueItemEntity>
) {
    // Starts collapsed. It is not keyed to the result, so the open or closed state carries over
    // when a new result arrives.
    var expanded by remember { mutableStateOf(false) }
    var hasDriverInspection by remember { mutableStateOf(false) }

    // Results other than Success render nothing.
    when (myTechnicalInspection) {
        is ApiResult.Success -> {
            val data = myTechnicalInspection.data
            // Runs again only when the result changes by equality. Because the flag is copied
            // after composition, the first frame still sees false.
            LaunchedEffect(myTechnicalInspection) {
                hasDriverInspection = data.hasDriverInspection
            }

            Card(
                modifier = Modifier,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content =  {
                    Column(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(Modifier.height(8.dp))

                        PlaqueComponent(Modifier.fillMaxWidth(), plaqueColor = colorResource(
                            R.color.plaque_yellow
                        ), vehiclePlaqueThree = nullCheck(data.vehiclePlaqueThree),
                            vehiclePlaqueOne = nullCheck(data.vehiclePlaqueOne),
                            vehiclePlaqueTwo = nullCheck(data.vehiclePlaqueTwo),
                            vehiclePlaqueSerial = nullCheck(data.vehiclePlaqueSerial))
                        Spacer(Modifier.height(8.dp))

                        // Flipping the local state is the only way the view changes mode;
                        // ExpandableContainerView does not track it.
                        ExpandableContainerView(expanded, data, {expanded=!expanded})

                        Spacer(Modifier.height(4.dp))
                    }
                }
            )
        }
        else -> {}
    }
}
