package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.DetailVisible
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.network.retrofit.ApiResult

/**
 * Each preview wraps content in SimorghTheme and a full-size Surface so colors match the app.
 */
@Preview
@Composable
fun TechnicalInspectionDetailsInProgressPreview() {
    SimorghTheme {

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.surface
                ) {

                    // Both callbacks are no-ops, so taps in the preview have no effect.
                    TechnicalInspectionDetails(
                        ApiResult.Success(
                            MyTechnicalInspectionValueItemEntity(
                                daysLeft = 1,
                                value = TechnicalInspectionStatus.InProgress,
                                technicalInspectionId = "",
                                bodyNumber = "",
                                chassisNumber = "",
                                plate = "",
                                brand = "",
                                model = ""
                            )
                        ),
                        {  },
                        {  }
                    )


                }

            }
}

@Preview
@Composable
fun TechnicalInspectionDetailsReadyToSendPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {

            // Only value differs from the InProgress preview, so comparing the two isolates how
            // status alone changes the details layout.
            TechnicalInspectionDetails(
                ApiResult.Success(
                    MyTechnicalInspectionValueItemEntity(
                        daysLeft = 1,
                        value = TechnicalInspectionStatus.ReadyToSend,
                        technicalInspectionId = "",
                        bodyNumber = "",
                        chassisNumber = "",
                        plate = "",
                        brand = "",
                        model = ""
                    )
                ),
                {  },
                {  }
            )


        }

    }
}

@Preview
@Composable
fun TechnicalInspectionDetailsLoadingPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {
            // Loading carries no entity, so this preview needs no sample data and shows the state
            // before a result arrives.
            TechnicalInspectionDetails(
                ApiResult.Loading,
                {  },
                {  }
            )

        }

    }
}

@Preview
@Composable
fun ExpandButtonPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {
            // entries.first() renders whichever DetailVisible constant is declared first, so
            // reordering that enum changes what this preview shows.
            ExpandButtonView(
                DetailVisible.entries.first(),
                {  }
            )

        }

    }
}

@Preview
@Composable
fun CheckListInProgressPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {

           // 0.5f previews a partly completed checklist rather than either end of the bar.
           CheckListBottomBar(
               progress = 0.5f
           )

        }

    }
}
