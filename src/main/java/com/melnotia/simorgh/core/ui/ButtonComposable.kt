/*
 * Shared button family built on Material 3 buttons. The elevated, outlined and text variants all
 * hand their inner content to ButtonContent, which decides whether to draw an icon, a label, or
 * both with an 8dp gap between them. The wrappers differ only in container type, fixed or free
 * height, and which colour and size settings they expose to callers. The vertical and icon-only
 * variants draw their own content instead, so ButtonContent's colour and spacing rules do not
 * reach them. The preview stacks one of each in a column and a row.
 */
package com.melnotia.simorgh.core.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia

// Icon (when given) and text of a button, in the content colour unless textColor is set.
@Composable
private fun ButtonContent(text: String, @DrawableRes icon: Int?, fontSize: TextUnit, textColor: Color, icSize: Dp) {
    // takeOrElse falls back only when textColor is Color.Unspecified. In that case the label and
    // icon use LocalContentColor, which the enclosing Material button provides from its colours,
    // including its disabled colour. Any explicit textColor is used exactly as given, whether or
    // not the button is enabled.
    val color = textColor.takeOrElse { LocalContentColor.current }
    // A null icon draws label only; with icon set and text "" (the wrappers' default) the button
    // is icon-only and no Spacer is added, so the gap appears only when both parts are present.
    if (icon != null) {
        Icon(painter = painterResource(id = icon), contentDescription = null, tint = color, modifier = Modifier.size(icSize))
        if (text.isNotEmpty()) Spacer(Modifier.width(8.dp))
    }
    // An empty text draws no label at all, rather than an empty one that would still take up
    // space.
    if (text.isNotEmpty()) labelW700MelnoTia(text = text, fontSize = fontSize, color = color)
}

@Composable
fun MelnoTiaElevatedButton(
    modifier: Modifier = Modifier,
    text: String = "",
    @DrawableRes icon: Int? = null,
    fontSize: TextUnit = 14.sp,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    shape: Shape = RoundedCornerShape(12.dp),
    height: Dp = 48.dp,
    icSize: Dp = 24.dp,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // The caller's modifier comes before height(height), so a height set by the caller is applied
    // first and takes precedence over the height parameter.
    ElevatedButton(
        onClick = onClick,
        modifier = modifier.height(height),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.elevatedButtonColors(containerColor = backgroundColor, contentColor = textColor),
    ) {
        // textColor is passed both here and as the colours' contentColor above, so the icon, the
        // label and any other content colour agree.
        ButtonContent(text, icon, fontSize, textColor, icSize)
    }
}

@Composable
fun MelnoTiaOutLinedButton(
    modifier: Modifier = Modifier,
    text: String = "",
    @DrawableRes icon: Int? = null,
    fontSize: TextUnit = 14.sp,
    textColor: Color = MaterialTheme.colorScheme.primary,
    backgroundColor: Color = Color.Transparent,
    shape: Shape = RoundedCornerShape(12.dp),
    border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
    onClick: () -> Unit = {},
) {
    // Height is fixed at 48dp and the icon at 24dp, and enabled is not passed, so this button is
    // always enabled. Unlike MelnoTiaElevatedButton, callers cannot change any of these three
    // through parameters.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        shape = shape,
        border = border,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = backgroundColor, contentColor = textColor),
    ) {
        ButtonContent(text, icon, fontSize, textColor, 24.dp)
    }
}

@Composable
fun MelnoTiaTextButton(
    modifier: Modifier = Modifier,
    text: String = "",
    @DrawableRes icon: Int? = null,
    fontSize: TextUnit = 14.sp,
    textColor: Color = MaterialTheme.colorScheme.primary,
    icSize: Dp = 24.dp,
    onClick: () -> Unit = {},
) {
    // No shape, height or colours are set, so the TextButton defaults apply. Only the icon and
    // label colour come from textColor, by way of ButtonContent.
    TextButton(onClick = onClick, modifier = modifier) {
        ButtonContent(text, icon, fontSize, textColor, icSize)
    }
}

// Icon above the text.
@Composable
fun MelnoTiaVerticalElevatedButton(
    modifier: Modifier = Modifier,
    text: String = "",
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit = {},
) {
    // The label is drawn even when text is empty, and it is always 14sp in the primary colour
    // whatever the button's content colour is. The icon has no size or tint set, so it takes the
    // Icon defaults and LocalContentColor.
    ElevatedButton(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(12.dp)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            if (icon != null) Icon(painter = painterResource(id = icon), contentDescription = null)
            labelW700MelnoTia(text = text, fontSize = 14.sp, color = MaterialTheme.colorScheme.primary)
        }
    }
}

@Composable
fun MelnoTiaElevatedIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    onClick: () -> Unit = {},
) {
    // The icon has no tint or size set, so it uses the IconButton's content colour and the default
    // Icon size.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(painter = painterResource(id = icon), contentDescription = null)
    }
}

@Preview
@Composable
private fun ButtonsPreview() {
    // Previews the buttons in the light theme: three stacked full-width variants, then three
    // smaller ones side by side in a row.
    SimorghTheme(darkTheme = false, false, true) {
        Column {
            ComposableSingletonsButtonComposable.elevatedButtonLambda()
            ComposableSingletonsButtonComposable.outLinedButtonLambda()
            ComposableSingletonsButtonComposable.verticalElevatedButtonLambda()
            Row {
                ComposableSingletonsButtonComposable.textButtonLambda()
                ComposableSingletonsButtonComposable.secondTextButtonLambda()
                ComposableSingletonsButtonComposable.elevatedIconButtonLambda()
            }
        }
    }
}
