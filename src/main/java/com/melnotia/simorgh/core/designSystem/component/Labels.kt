/*
 * Shared text composables in the app's font. Each public label only supplies defaults and forwards
 * every argument, positionally and in the same order, to LabelMelnoTia, which calls Material Text.
 * Across all four, the defaults are a 12sp size, onSurface color, no line limit, clipped overflow
 * and content-based direction. fontWeight is also a parameter, so callers can override the weight
 * by name.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily

/**
 * Text in the app's font at one weight; labelW400..W900 differ only in that weight.
 */
@Composable
private fun LabelMelnoTia(
    modifier: Modifier,
    text: String,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    color: Color,
    fontFamily: FontFamily,
    fontWeight: FontWeight,
    textAlign: TextAlign?,
    maxLines: Int,
    overflow: TextOverflow,
    textDirection: TextDirection,
    textDecoration: TextDecoration?,
    style: TextStyle,
) {
    // Explicit arguments override the matching properties of style. Text direction is merged into
    // style because Text has no separate direction parameter.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        style = style.merge(TextStyle(textDirection = textDirection)),
    )
}

/**
 * The forwarding is positional and depends on LabelMelnoTia's parameter order. Swapping two
 * parameters of the same type there, such as fontSize and lineHeight, would still compile and
 * silently mix them up. style defaults to LocalTextStyle.current, so an enclosing text style still
 * supplies properties that are not set here.
 */
@Composable
fun labelW400MelnoTia(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 12.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontFamily: FontFamily = FontsIranSansFamily,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textDirection: TextDirection = TextDirection.Content,
    textDecoration: TextDecoration? = null,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight = FontWeight.W400,
) = LabelMelnoTia(
    modifier, text, fontSize, lineHeight, color, fontFamily, fontWeight, textAlign, maxLines,
    overflow, textDirection, textDecoration, style,
)

/**
 * FilterChipMelnoTia uses this weight for its chip label.
 */
@Composable
fun labelW500MelnoTia(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 12.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontFamily: FontFamily = FontsIranSansFamily,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textDirection: TextDirection = TextDirection.Content,
    textDecoration: TextDecoration? = null,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight = FontWeight.W500,
) = LabelMelnoTia(
    modifier, text, fontSize, lineHeight, color, fontFamily, fontWeight, textAlign, maxLines,
    overflow, textDirection, textDecoration, style,
)

/**
 * The OTP boxes use this weight, at 20sp and with the Persian-digit family.
 */
@Composable
fun labelW700MelnoTia(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 12.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontFamily: FontFamily = FontsIranSansFamily,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textDirection: TextDirection = TextDirection.Content,
    textDecoration: TextDecoration? = null,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight = FontWeight.W700,
) = LabelMelnoTia(
    modifier, text, fontSize, lineHeight, color, fontFamily, fontWeight, textAlign, maxLines,
    overflow, textDirection, textDecoration, style,
)

/**
 * Heaviest of the four labels, with the same defaults as the others.
 */
@Composable
fun labelW900MelnoTia(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 12.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontFamily: FontFamily = FontsIranSansFamily,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textDirection: TextDirection = TextDirection.Content,
    textDecoration: TextDecoration? = null,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight = FontWeight.W900,
) = LabelMelnoTia(
    modifier, text, fontSize, lineHeight, color, fontFamily, fontWeight, textAlign, maxLines,
    overflow, textDirection, textDecoration, style,
)
