package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.fontsIranSansFamily
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.technical.core.R

import timber.log.Timber

/**
 * Outlined input with a clickable trailing icon. trailIconRes must be a drawable resource id
 * because painterResource loads it.
 */
@Composable
private fun ColumnScope.trailIconContent(
    modifier: Modifier,
    value: TextFieldState,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    interactionSource: MutableInteractionSource,
    onAction: () -> Unit,
    trailIconRes: Int,
    onTrailClick: () -> Unit,
) {
    Timber.d("state.text ${value.text}")
    // Modifier order matters here: the background is drawn first, then the 1dp border over it, and
    // the padding comes last so the 12.5dp gap sits inside the outline. The gradient lists the
    // same primary color twice, so the border shows as one solid color.
    BasicTextField(
        state = value,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .border(
                width = 1.dp,
                brush = Brush.horizontalGradient(
                    listOf(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.primary
                    )
                ),
                shape = RoundedCornerShape(5.dp)
            )
            .padding(12.5.dp),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        // The handler is created once and kept across recompositions
        onKeyboardAction = remember { KeyboardActionHandler { onAction() } },
        interactionSource = interactionSource,
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the text all the width the icon leaves, so the icon stays
                    // at the row's end however long the text grows.
                    Box(modifier = Modifier.weight(1f)) { innerTextField() }
                    // Only the icon runs onTrailClick; taps anywhere else go to the text field
                    // itself.
                    Icon(
                        painter = painterResource(trailIconRes),
                        contentDescription = null,
                        modifier = Modifier.clickable { onTrailClick() }
                    )
                }
            }
        }
    )
}

/**
 * The callbacks do nothing, and the wrapper keeps its default values.
 */
@Preview
@Composable
fun InputFieldTrailIconMelnoTiaPreview(
    modifier: Modifier = Modifier,
) {
    SimorghTheme {
        InputFieldTrailIconMelnoTia(
            trailIconRes = R.drawable.arrow_down,
            inputWrapper = InputWrapper(),
            onValueChange = {},
            onTrailClick = {},
        )
    }
}

/**
 * softWrap false with maxLines 1 keeps the title on one line and cuts long text with an ellipsis
 * instead of wrapping it. With no text given, the input_hint string is shown.
 */
@Composable
fun textFieldTitle(
    text: String = stringResource(id = R.string.input_hint),
    fontSize: TextUnit = 14.sp,
) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onBackground,
        fontFamily = fontsIranSansFamily,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Uses the same one-line, ellipsized layout as the title, but start-aligned and in the error
 * color. With no text given, the input_error string is shown.
 */
@Composable
fun TextFieldError(text: String = stringResource(id = R.string.input_error)) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.error,
        fontFamily = fontsIranSansFamily,
        fontWeight = FontWeight.Thin,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
    )
}
