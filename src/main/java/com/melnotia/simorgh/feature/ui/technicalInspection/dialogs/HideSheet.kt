package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's hide animation ends or is cancelled.
 */
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
