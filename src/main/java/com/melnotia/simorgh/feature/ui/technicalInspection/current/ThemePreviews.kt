package com.melnotia.simorgh.feature.ui.technicalInspection.current

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Previews a composable in the light and the dark theme.
 */
@Preview(name = "light")
@Preview(name = "dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews

/**
 * Sizes shared by the screens of this package.
 */
object SizeDefaults {
    val IconSmall = 18.dp
}
