/*
 * Renders one current-inspection row of a lazy list. It takes the item at the given index, casts
 * it to MyTechnicalInspectionValueItemEntity and passes it to CurrentTechnicalInspectionItem along
 * with four callbacks, each wrapped in a small action class.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.feature.ui.component.CurrentTechnicalInspectionItem

class MyCurrentTechnicalInspectionItemContent(
    private val items: List<Any?>,

    private val navigateToMyCurrentTechnicalInspectionDetailsScreen: (String) -> Unit,

    private val approveTechnicalInspection: (String) -> Unit,

    private val refreshScreen: () -> Unit,

    private val navigateToLogOutDialogScreen: () -> Unit
) {

    /**
     * items must hold a MyTechnicalInspectionValueItemEntity at every index it is called with,
     * because a null or any other type fails the cast.
     */
    @Composable
    operator fun invoke(lazyListItemScope: LazyItemScope, index: Int) {
        CurrentTechnicalInspectionItem(
            data = items[index] as MyTechnicalInspectionValueItemEntity,
            navigateToMyCurrentTechnicalInspectionDetailsScreen = remember(navigateToMyCurrentTechnicalInspectionDetailsScreen) {
                // remember keyed on the callback keeps the same wrapper across recompositions and
                // builds a new one only when a different callback is passed.
                NavigateToDetailsAction(navigateToMyCurrentTechnicalInspectionDetailsScreen)
            },
            approveTechnicalInspection = remember(approveTechnicalInspection) {
                ApproveInspectionAction(approveTechnicalInspection)
            },
            refreshScreen = remember(refreshScreen) {
                RefreshScreenAction(refreshScreen)
            },
            navigateToLogOutDialogScreen = remember(navigateToLogOutDialogScreen) {
                NavigateToLogOutAction(navigateToLogOutDialogScreen)
            }
        )
    }
}
