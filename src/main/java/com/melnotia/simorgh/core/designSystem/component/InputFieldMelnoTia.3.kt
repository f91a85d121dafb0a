package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily

import kotlinx.coroutines.flow.distinctUntilChanged

// Search input field with a hint and a close button; every distinct text change
// is reported through onValueChange.
@Composable
fun InputFieldSearchMelnoTia(
    modifier: Modifier = Modifier
        .fillMaxWidth(),
    onValueChange: (String) -> Unit,
    closeSearchButtonIconClicked: () -> Unit,
    hintText: String,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    fontFamily: FontFamily = remember { FontsIranSansFaNumFamily },
    fontFamilyLabel: FontFamily = remember { FontsIranSansFamily },
    textStyle: TextStyle = LocalTextStyle.current,
    inputTransformation: InputTransformation? = InputTransformation,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeKeyAction: () -> Unit = {},
    textDirection: TextDecoration = TextDecoration.None,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    interactionSource: MutableInteractionSource? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
) {
    // The state has no remember keys, so it is created once per composition and always starts
    // empty. Typed text survives recomposition but is lost when the field leaves composition.
    val state = remember {
        TextFieldState(
            initialText = "",
            initialSelection = TextRange(0),
        )
    }


    // snapshotFlow first emits the current text, so onValueChange("") runs once when the field
    // enters composition. After that it only re-emits on text changes, and distinctUntilChanged
    // drops repeats of the same string.
    LaunchedEffect(key1 = state) {
        snapshotFlow { state.text.toString() }
            .distinctUntilChanged()
            .collect { onValueChange(it) }
    }

    // The same source is passed to BasicTextField below, so focused tracks this field even when
    // the caller supplies no source.
    val interSource = interactionSource ?: remember { MutableInteractionSource() }
    val focused = interSource.collectIsFocusedAsState().value

    // A color set explicitly in textStyle wins. The colors lookup applies only when that color is
    // unspecified, and a disabled field takes the disabled color even while focused.
    val textColor = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            focused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }

    // merge lets these values override textStyle, so a caller's fontSize, weight, family,
    // decoration and alignment are always replaced; textDirection is applied as the text
    // decoration.
    val mergedTextStyle = textStyle.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textDecoration = textDirection,
            textAlign = TextAlign.Start,
            textMotion = TextMotion.Animated
        )
    )


    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {

        // Fixed 8dp gaps above and below the field.
        Spacer(modifier = Modifier.height(8.dp))

        val keyboardActionHandler = remember {
            KeyboardActionHandler {
                onImeKeyAction()
            }
        }

        // Shows the hint while the field is empty, next to a button that closes the search
        val decorator = TextFieldDecorator { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    // The hint sits in the same Box beneath the inner field and disappears as soon
                    // as any character is typed, including a space.
                    if (state.text.isEmpty()) {
                        Text(text = hintText)
                    }
                    innerTextField()
                }
                // The close button only calls the callback; it does not clear the typed text.
                IconButton(onClick = closeSearchButtonIconClicked) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        BasicTextField(
            state = state,
            modifier = modifier
                .border(
                    1.dp,
                    Brush.horizontalGradient(
                        listOf(
                            MaterialTheme.colorScheme.outlineVariant,
                            MaterialTheme.colorScheme.outlineVariant,
                        )
                    ),
                    RoundedCornerShape(16.dp)
                )
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            enabled = enabled,
            readOnly= readOnly,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = keyboardActionHandler,
            lineLimits = lineLimits,
            interactionSource = interSource,
            decorator = decorator
        )

        Spacer(modifier = Modifier.height(8.dp))

    }

}
