package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily
import com.melnotia.simorgh.core.designSystem.R
import com.melnotia.simorgh.core.ui.utils.RightToLeftLayout
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Outlined, right-to-left text field bound to an InputWrapper. The field keeps its own editing
 * state, reports each distinct text through onValueChange, and reloads the wrapper's text whenever
 * a different wrapper arrives.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun InputFieldMelnoTia(
    modifier: Modifier = Modifier,
    labelResId: Int,
    inputWrapper: InputWrapper,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    fontFamily: FontFamily = remember { FontsIranSansFaNumFamily },
    fontFamilyLabel: FontFamily = remember { FontsIranSansFamily },
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    @Suppress("NullableProblems")
    supportingText: (@Composable () -> Unit)? = null,

    @Suppress("NullableProblems")
    textStyle: TextStyle = LocalTextStyle.current,
    inputTransformation: InputTransformation? = InputTransformation,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeKeyAction: () -> Unit = {},
    textDecoration: TextDecoration? = TextDecoration.None,
    textDirection: TextDirection = TextDirection.Rtl,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    @Suppress("NullableProblems")
    interactionSource: MutableInteractionSource? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        focusedBorderColor = MaterialTheme.colorScheme.primary,
        unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant,
        disabledBorderColor = MaterialTheme.colorScheme.outline
    )
) {
    // Remembered without keys, so this state is created once and outlives later inputWrapper
    // values. Only the effect below pushes their text in. The cursor starts after the last
    // character, for example at index 5 for a five-character string.
    val textFieldState = remember {
        TextFieldState(
            initialText = inputWrapper.inputString,
            initialSelection = TextRange(
                index = inputWrapper.inputString.length
            )
        )
    }
    // Runs whenever inputWrapper changes, with keys compared by equals. It replaces the field's
    // text with the wrapper's string and moves the cursor to the end, so changes made outside the
    // field show up here.
    LaunchedEffect(inputWrapper) {
        textFieldState.setTextAndPlaceCursorAtEnd(inputWrapper.inputString)
    }
    // snapshotFlow emits the current text as soon as collection starts, so onValueChange receives
    // the initial text once. After that it fires on each edit. distinctUntilChanged drops repeats,
    // such as cursor-only moves or the same string written back by the effect above, so a parent
    // that echoes the value into a new wrapper is not called again for it.
    LaunchedEffect(textFieldState) {
        snapshotFlow { textFieldState.text.toString() }
            .distinctUntilChanged()
            .collect { currentInputString -> onValueChange(currentInputString) }
    }

    // region color
    val isErrorShow = remember { mutableStateOf(inputWrapper.errorId != null) }
    // A caller's source is used as-is. Otherwise one is remembered so focus survives
    // recomposition. The same source is passed to the field, so isFocused reflects this field's
    // focus.
    val interactionSourceList = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused by interactionSourceList.collectIsFocusedAsState()

    // An explicit colour in textStyle always wins. Only an unspecified colour falls back to the
    // field colours, in the order disabled, error, focused, unfocused, so a disabled field never
    // takes the error colour.
    val color = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            isErrorShow.value -> colors.errorTextColor
            isFocused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }
    // Values set in this TextStyle override those of textStyle. Size 12.sp, normal weight, start
    // alignment, direction, decoration and animated motion therefore always win, and only
    // properties left unspecified here carry over from the caller's style.
    val mergedTextStyle = textStyle.merge(
        TextStyle(
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = TextAlign.Start,
            textDirection = textDirection,
            textMotion = TextMotion.Animated
        )
    )
    // endregion

    RightToLeftLayout {
        // isError reads errorId on every recomposition, so the outline and label switch to error
        // colours as soon as the wrapper carries an error.
        OutlinedTextField(
            state = textFieldState,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedTextStyle,
            label = { Text(text = stringResource(id = labelResId)) },
            isError = inputWrapper.errorId != null,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = { onImeKeyAction() },
            lineLimits = lineLimits,
            interactionSource = interactionSourceList,
            colors = colors,
        )
    }
}

/**
 * Preview with the default Persian wrapper, a phone icon and a country-code prefix.
 */
@Preview
@Composable
private fun InputFieldMelnoTiaPreviewLightMode() {
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = R.string.account_phone_number_label,
            inputWrapper = GetInputWrapper.generateDefaultInputWrapper(LanguageModel.PERSIAN),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_smartphone_24dp)
            },
            trailingIcon = null,
            prefix = { Text(text = "(+98)", style = MaterialTheme.typography.bodyMedium) },
            suffix = null,
            supportingText = null,
            textStyle = TextStyle.Default,
            inputTransformation = null,
            keyboardOptions = KeyboardOptions.Default,
            onImeKeyAction = {},
            textDecoration = TextDecoration.None,
            textDirection = TextDirection.Rtl,
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = null,
            colors = OutlinedTextFieldDefaults.colors(
                disabledBorderColor = Color.Transparent
            )
        )
    }
}

// button disable
@Preview
@Composable
private fun InputFieldMelnoTiaPreviewDisableLightMode() {
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = R.string.account_phone_number_label,
            inputWrapper = GetInputWrapper.generateCompactInputWrapper(
                LanguageModel.PERSIAN
            ),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIrSansDigitDesktopFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_smartphone_24dp)
            },
            trailingIcon = null,
            prefix = { Text(text = "(+98)", style = MaterialTheme.typography.bodyMedium) },
            suffix = null,
            supportingText = null,
            textStyle = TextStyle.Default,
            inputTransformation = null,
            keyboardOptions = KeyboardOptions.Default,
            onImeKeyAction = {},
            textDecoration = TextDecoration.None,
            textDirection = TextDirection.Rtl,
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = null,
            colors = OutlinedTextFieldDefaults.colors(
                disabledBorderColor = Color.Transparent
            )
        )
    }
}

// error
@Preview
@Composable
private fun InputFieldMelnoTiaPreviewErrorLightMode() {
    // Preview fed a wrapper that carries errors, to show the error outline and label.
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = R.string.account_phone_number_label,
            inputWrapper = SimorghThemePreviewgenerateInputWrapperWithErrors(LanguageModel.PERSIAN),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_smartphone_24dp)
            },
            trailingIcon = null,
            prefix = { Text(text = "(+98)", style = MaterialTheme.typography.bodyMedium) },
            suffix = null,
            supportingText = null,
            textStyle = TextStyle.Default,
            inputTransformation = null,
            keyboardOptions = KeyboardOptions.Default,
            onImeKeyAction = {},
            textDecoration = TextDecoration.None,
            textDirection = TextDirection.Rtl,
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = null,
            colors = OutlinedTextFieldDefaults.colors(
                disabledBorderColor = Color.Transparent
            )
        )
    }
}

/**
 * Same as the default preview, with supporting text added below the field.
 */
@Preview
@Composable
private fun InputFieldMelnoTiaPreviewLightModeWithSupportingText() {
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = R.string.account_phone_number_label,
            inputWrapper = GetInputWrapper.generateDefaultInputWrapper(LanguageModel.PERSIAN),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_smartphone_24dp)
            },
            trailingIcon = null,
            prefix = { Text(text = "(+98)", style = MaterialTheme.typography.bodyMedium) },
            suffix = null,
            supportingText = { Text(text = "جدا سازی دستی اعداد استفاده گردد.") },
            textStyle = TextStyle.Default,
            inputTransformation = null,
            keyboardOptions = KeyboardOptions.Default,
            onImeKeyAction = {},
            textDecoration = TextDecoration.None,
            textDirection = TextDirection.Rtl,
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = null,
            colors = OutlinedTextFieldDefaults.colors(
                disabledBorderColor = Color.Transparent
            )
        )
    }
}
