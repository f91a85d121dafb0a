package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily

/**
 * Labelled outlined text field backed by a String state, with an optional warning row under it.
 * The text color follows the field's enabled, error and focus state unless the style sets its own
 * color.
 */
@Composable
fun InputFieldMelnoTia(
    modifier: Modifier = Modifier,
    stateText: MutableState<String>,
    label: String,
    fontFamily: FontFamily = FontsIranSansFaNumFamily,
    fontFamilyLabel: FontFamily = FontsIranSansFamily,
    supportingText: String? = null,
    style: TextStyle = if (SystemTheme.isDarkTheme) InputTextStyleDarkMelnoTia else InputTextStyleLightMelnoTia,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeActionPerformed: (KeyboardActionScope.() -> Unit)? = null,
    textDecoration: TextDecoration? = TextDecoration.None,
    textDirection: TextDirection = TextDirection.Rtl,
    singleLine: Boolean = true,
    shape: Shape = RoundedCornerShape(5.dp),
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    onChange: ((String) -> String)? = null,
    isError: Boolean = false,
    errorDescriptionState: IError? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        focusedBorderColor = MdPreColorPrimaryMelnoTia,
        unfocusedBorderColor = MdPreColorOnSurfaceVariant,
        disabledBorderColor = MdPreColorOutline
    )
) {

    // A fallback source is remembered so focus tracking survives recomposition. The same source is
    // handed to the field, so isFocused reflects that field's focus.
    val mutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused = mutableInteractionSource.collectIsFocusedAsState()

    // Used only when style.color is Unspecified. The order decides which state wins: disabled
    // beats error, error beats focused. Here only isError drives the error color, not
    // errorDescriptionState.
    val textColor = style.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            isError -> colors.errorTextColor
            isFocused.value -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }


    // merge lets the values given here win over style. Font size 12sp, normal weight and start
    // alignment therefore replace whatever the caller's style sets. A null textDecoration is left
    // unspecified, so the style's own decoration is kept.
    val mergedStyle = style.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Normal,
            textDirection = textDirection,
            textMotion = TextMotion.Animated
        )
    )

    // The caller's modifier is applied to the text field, not to this column.
    Column(
        modifier = Modifier.background(Color.Transparent)
    ) {

        labelW400MelnoTia(
            text = label
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Each edit goes through onChange when it is given, and its return value is what gets
        // stored. For example, returning the input with spaces removed means spaces never reach
        // stateText.
        OutlinedTextField(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            value = stateText.value,
            onValueChange = {
                stateText.value = if (onChange != null) onChange.invoke(it) else it
            },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedStyle,
            singleLine = singleLine,
            shape = shape,
            colors = colors,
            interactionSource = mutableInteractionSource,
            trailingIcon = trailingIcon,
            leadingIcon = leadingIcon,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onImeActionPerformed)
        )

        // The warning row takes space only when an error is supplied. It adds 12dp above and 4dp
        // below.
        if (errorDescriptionState != null) {
            Spacer(modifier = Modifier.size(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // No content description, because the error text beside the icon carries the
                // message.
                Icon(
                    painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.size(6.dp))

                TextFieldError(getErrorDescription(errorDescriptionState))

            }
            Spacer(modifier = Modifier.size(4.dp))

        }
    }
}

/**
 * Labelled outlined field backed by a TextFieldState. A non-null errorDescriptionState is a string
 * resource id that both switches the text to the error color and shows the warning row.
 */
@Composable
fun InputFieldStateMelnoTia(
    modifier: Modifier = Modifier,
    labelResId: Int,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    fontFamily: FontFamily = remember { FontsIranSansFaNumFamily },
    fontFamilyLabel: FontFamily = remember { FontsIranSansFamily },
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    inputTransformation: InputTransformation? = InputTransformation.Companion,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeKeyAction: () -> Unit = {},
    textDecoration: TextDecoration? = TextDecoration.None,
    textDirection: TextDirection = TextDirection.Rtl,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    interactionSource: MutableInteractionSource? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        focusedBorderColor = MaterialTheme.colorScheme.primary,
        unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant,
        disabledBorderColor = MaterialTheme.colorScheme.outline
    ),
    state: TextFieldState = remember { TextFieldState() },
    errorDescriptionState: Int? = null
) {

    // Remembered fallback so the focus state stays tied to this field across recompositions.
    val mutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused = mutableInteractionSource.collectIsFocusedAsState()

    // Same precedence as above. Here a non-null errorDescriptionState alone selects the error
    // color.
    val textColor = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            errorDescriptionState != null -> colors.errorTextColor
            isFocused.value -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }

    // The 12sp size, normal weight and start alignment override the matching values in textStyle.
    val mergedStyle = textStyle.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Normal,
            textDirection = textDirection,
            textMotion = TextMotion.Animated
        )
    )

    Column(
        modifier = Modifier.background(Color.Transparent)
    ) {

        labelW400MelnoTia(
            text = stringResource(labelResId),
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Without a caller-supplied state, the text lives in the remembered default and is lost
        // when this call leaves composition. Pass state to read or keep the text.
        OutlinedTextField(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            state = state,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = remember { KeyboardActionHandler { onImeKeyAction() } },
            lineLimits = lineLimits,
            shape = RoundedCornerShape(5.dp),
            colors = colors,
            interactionSource = mutableInteractionSource,
        )

        if (errorDescriptionState != null) {
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(6.dp))

                TextFieldError(stringResource(errorDescriptionState))

            }
            Spacer(modifier = Modifier.height(4.dp))

        }
    }
}

/**
 * The getter is composable, so the padding is read on each access rather than stored.
 */
object ContentPadding {
    val value @Composable get() = TextFieldDefaults.contentPaddingWithoutLabel()
}

/**
 * Fills the width so that TextAlign.Start places the message at the layout's start edge. In
 * right-to-left layouts that is the right side.
 */
@Composable
fun TextFieldError(text: String) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = MdPreColorErrorMelnoTia,
        textAlign = TextAlign.Start,
        fontSize = 12.sp,
        fontWeight = FontWeight.W400,
        fontFamily = FontsIranSansFaNumFamily
    )
}

@Preview
@Composable
fun InputFieldPreviewMelnoTia(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // Each field gets its own state, so typing in one preview field does not change the other.
        val state = remember { mutableStateOf("") }
        val state2 = remember { mutableStateOf("") }
        InputFieldMelnoTia(
            stateText = state,
            label = "نام کاربری"
        )

        InputFieldMelnoTia(
            stateText = state2,
            label = "رمز عبور",
            errorDescriptionState = null
        )
    }


}
