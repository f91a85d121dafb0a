/*
 * Wraps the Material 3 sheet hide call so callers can suspend until the sheet finishes hiding.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
