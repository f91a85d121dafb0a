/*
 * Defines the app's two font families and a Material type scale that uses one of them. Each family
 * maps six weights, ExtraLight through Black, to separate font resources. SimorghTypography copies
 * all 15 styles of Material's default Typography, keeping their sizes and spacing, and swaps in
 * only the font family and text direction.
 */
package com.melnotia.simorgh.core.designSystem

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import com.melnotia.simorgh.technical.core.R

/**
 * For a weight not listed here, Compose picks the closest listed weight.
 */
val FontsIranSansFamily = FontFamily(
    Font(R.font.iran_sans_mobile_ultra_light, FontWeight.ExtraLight),
    Font(R.font.iran_sans_mobile_light, FontWeight.Light),
    Font(R.font.iran_sans_mobile, FontWeight.Normal),
    Font(R.font.iran_sans_mobile_medium, FontWeight.Medium),
    Font(R.font.iran_sans_mobile_bold, FontWeight.Bold),
    Font(R.font.iran_sans_mobile_black, FontWeight.Black),
)

// Persian digits
val FontsIranSansFaNumFamily = FontFamily(
    Font(R.font.iran_sans_mobile_fa_num_ultra_light, FontWeight.ExtraLight),
    Font(R.font.iran_sans_mobile_fa_num_light, FontWeight.Light),
    Font(R.font.iran_sans_mobile_fa_num, FontWeight.Normal),
    Font(R.font.iran_sans_mobile_fa_num_medium, FontWeight.Medium),
    Font(R.font.iran_sans_mobile_fa_num_bold, FontWeight.Bold),
    Font(R.font.iran_sans_mobile_fa_num_black, FontWeight.Black),
)

private val base = Typography()

/**
 * ContentOrRtl takes the direction from the text's first strong character and falls back to
 * right-to-left, so Latin text still lays out left-to-right.
 */
private fun TextStyle.rtl() = copy(fontFamily = FontsIranSansFamily, textDirection = TextDirection.ContentOrRtl)

// Material type scale in the app's font, right-to-left by default.
val SimorghTypography = Typography(
    displayLarge = base.displayLarge.rtl(),
    displayMedium = base.displayMedium.rtl(),
    displaySmall = base.displaySmall.rtl(),
    headlineLarge = base.headlineLarge.rtl(),
    headlineMedium = base.headlineMedium.rtl(),
    headlineSmall = base.headlineSmall.rtl(),
    titleLarge = base.titleLarge.rtl(),
    titleMedium = base.titleMedium.rtl(),
    titleSmall = base.titleSmall.rtl(),
    bodyLarge = base.bodyLarge.rtl(),
    bodyMedium = base.bodyMedium.rtl(),
    bodySmall = base.bodySmall.rtl(),
    labelLarge = base.labelLarge.rtl(),
    labelMedium = base.labelMedium.rtl(),
    labelSmall = base.labelSmall.rtl(),
)
