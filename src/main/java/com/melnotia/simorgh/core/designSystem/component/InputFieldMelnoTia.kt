/*
 * Builds the design system's text inputs in Compose: several overloads of InputFieldMelnoTia, a
 * search field, a password field, a trailing-icon field, the shared error and title texts, and
 * their previews. Most variants pick a text color from enabled, error and focus unless the style
 * already sets one. They then merge a fixed 12sp normal-weight style over the caller's style and
 * lay out a label, the field and an optional warning row. The InputWrapper-driven fields keep a
 * remembered TextFieldState seeded from inputString and push each distinct text out through
 * snapshotFlow to onValueChange. A caller reflects that text back by passing a new wrapper. The
 * warning row appears only while an error string resource id is present.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.ui.utils.RightToLeftLayout
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.technical.core.R
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

/**
 * Outlined field fed by an InputWrapper. The remembered TextFieldState owns the text while
 * editing. Edits go out through onValueChange, and strings from new wrappers come back in through
 * the first LaunchedEffect. The label is drawn by Material inside the outline from labelResId.
 * errorId switches both the text color and the outline to error colors. The whole field is laid
 * out right to left.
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
    // Created once for this call site, because remember has no keys; later wrappers never rebuild
    // it. The cursor starts collapsed after the last character, so a starting string of length 4
    // gives TextRange(4).
    val textFieldState = remember {
        TextFieldState(
            initialText = inputWrapper.inputString,
            initialSelection = TextRange(
                index = inputWrapper.inputString.length
            )
        )
    }
    // Runs whenever inputWrapper changes, with keys compared by equals. A string other than the
    // field's text replaces it and moves the cursor to the end, so changes made outside the field
    // show up here; the field's own text echoed back leaves the text and cursor as they are.
    LaunchedEffect(inputWrapper) {
        // The state's text is a CharSequence, so it is turned into a String before comparing.
        // Equal text skips the write, so the cursor is not moved.
        if (inputWrapper.inputString != textFieldState.text.toString())
            textFieldState.setTextAndPlaceCursorAtEnd(inputWrapper.inputString)
    }
    // The key is the remembered state, which never changes, so this collector lives as long as the
    // composable. snapshotFlow emits the current text as soon as collection starts, so
    // onValueChange also receives the starting string once.
    LaunchedEffect(textFieldState) {
        // Round trip: the user types "12", onValueChange("12") runs, the caller passes a wrapper
        // holding "12", and the check above finds equal text and writes nothing. This stops the
        // text from bouncing between field and caller. A string set from the wrapper is also
        // emitted here.
        snapshotFlow { textFieldState.text.toString() }
            .distinctUntilChanged()
            .collect { currentInputString -> onValueChange(currentInputString) }
    }

    // region color
    val isErrorShow = remember(inputWrapper.errorId) { mutableStateOf(inputWrapper.errorId != null) }
    // The same instance goes to OutlinedTextField below. The focus read here therefore tracks that
    // field, whether the source came from the caller or was created locally.
    val mutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Becomes true while the field holds focus, from the focus interactions the field emits into
    // the source.
    val isFocused by mutableInteractionSource.collectIsFocusedAsState()

    // A color set in textStyle always wins. Otherwise the checks run in order, so disabled beats
    // error and error beats focus. For example, a disabled field with an errorId uses
    // disabledTextColor. isErrorShow is recomputed only when errorId changes.
    val color = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            isErrorShow.value -> colors.errorTextColor
            isFocused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }
    // The values in the new TextStyle override those of textStyle. fontSize is therefore always
    // 12sp and the weight always Normal, whatever the caller passes. The caller's color survives
    // only through the takeOrElse above.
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
        // onKeyboardAction ignores the default-action callback it receives, so only onImeKeyAction
        // runs when the IME key is pressed. isError is read straight from errorId, so the outline,
        // label and supporting text switch to error colors on the same composition.
        OutlinedTextField(
            state = textFieldState,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedTextStyle,
            label = { Text(text = stringResource(id = labelResId)) },
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            prefix = prefix,
            suffix = suffix,
            supportingText = supportingText,
            isError = inputWrapper.errorId != null,
            inputTransformation = inputTransformation,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = { onImeKeyAction() },
            lineLimits = lineLimits,
            interactionSource = mutableInteractionSource,
            colors = colors,
        )
    }
}

/**
 * Preview of the wrapper-driven field inside the light right-to-left frame, with a sample wrapper,
 * a leading phone icon and a fixed prefix text.
 */
@Preview
@Composable
private fun InputFieldMelnoTiaPreviewLightMode() {
    SimorghThemePreview {
        // inputTransformation is null here, so typed characters reach the state unfiltered.
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = com.melnotia.simorgh.technical.login.R.string.login_phone_number,
            inputWrapper = GetInputWrapper.generateDefaultInputWrapper(LanguageModel.PERSIAN),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_phone_number)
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

// compact input
@Preview
@Composable
private fun InputFieldMelnoTiaPreviewCompactLightMode() {
    // Same setup as the default preview, except that the wrapper holds only the first characters
    // of the sample.
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = com.melnotia.simorgh.technical.login.R.string.login_phone_number,
            inputWrapper = GetInputWrapper.generateCompactInputWrapper(
                LanguageModel.PERSIAN
            ),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_phone_number)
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
    // The wrapper carries an errorId, so the text and outline show in error colors. This overload
    // draws no warning row.
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = com.melnotia.simorgh.technical.login.R.string.login_phone_number,
            inputWrapper = GetInputWrapper.generateInputWrapperWithErrors(LanguageModel.PERSIAN),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_phone_number)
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

@Preview
@Composable
private fun InputFieldMelnoTiaPreviewLightModeWithSupportingText() {
    // Same default wrapper, with supporting text drawn under the field by OutlinedTextField.
    SimorghThemePreview {
        InputFieldMelnoTia(
            modifier = Modifier,
            labelResId = com.melnotia.simorgh.technical.login.R.string.login_phone_number,
            inputWrapper = GetInputWrapper.generateDefaultInputWrapper(LanguageModel.PERSIAN),
            onValueChange = {},
            enabled = true,
            readOnly = false,
            fontFamily = FontsIranSansFaNumFamily,
            fontFamilyLabel = FontsIranSansFamily,
            placeholder = null,
            leadingIcon = {
                IconContainer(iconId = R.drawable.ic_phone_number)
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

/**
 * Value-based overload backed by a MutableState<String> the caller owns. The label is drawn as
 * separate text above the field rather than inside the outline. isError only changes the text
 * color here; the warning row depends on errorDescriptionState alone.
 */
@Composable
fun InputFieldMelnoTia(
    modifier: Modifier = Modifier,
    stateText: MutableState<String>,
    label: String,
    fontFamily: FontFamily = FontsIranSansFaNumFamily,
    fontFamilyLabel: FontFamily = FontsIranSansFamily,
    supportingText: String? = null,
    style: TextStyle = LocalTextStyle.current,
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
    @StringRes errorDescriptionState: Int? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        focusedBorderColor = MaterialTheme.colorScheme.primary,
        unfocusedBorderColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledBorderColor = MaterialTheme.colorScheme.outline
    )
) {

    // This one source is both read for focus and handed to the field, so the two agree.
    val mutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Kept as State and read through .value, so only the color computation reads focus.
    val isFocused = mutableInteractionSource.collectIsFocusedAsState()

    // Priority order is disabled, then isError, then focus. A color already set in style skips all
    // of them.
    val textColor = style.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            isError -> colors.errorTextColor
            isFocused.value -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }


    // Overrides the caller's size, family, weight, alignment and direction with fixed values. Only
    // the color comes from the computation above.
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

    // Vertical order: label, 8dp gap, field, and then the optional warning row.
    Column(
        modifier = Modifier.background(Color.Transparent)
    ) {

        // The label comes from the plain string parameter, not from a resource id.
        labelW400MelnoTia(
            text = label
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Each edit goes through onChange when one is given, and the result is stored in
        // stateText. The next composition reads it back as value. For example, with onChange = {
        // it.filter(Char::isDigit) }, typing "12a" stores "12", so the field shows "12".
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

        // Only a non-null string resource id adds the warning row; isError alone never does.
        if (errorDescriptionState != null) {
            // 12dp gap between the field and the warning row.
            Spacer(modifier = Modifier.size(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Decorative warning icon, with no content description, shown before the message.
                Icon(
                    painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.size(6.dp))

                // The resource id is resolved in composition, so a locale change recomposes it
                // with the new text.
                TextFieldError(stringResource(errorDescriptionState))

            }
            // Trailing 4dp gap below the message, present only while the error row is shown.
            Spacer(modifier = Modifier.size(4.dp))

        }
    }
}

/**
 * State-based field: the caller passes the TextFieldState and reads the text from it directly;
 * there is no onValueChange here. An error is signalled only by errorDescriptionState, which both
 * switches the text to error color and shows the warning row. The label above the field is
 * resolved from labelResId at 14sp.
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

    // The local source is remembered, so focus history survives recompositions when the caller
    // gives none.
    val mutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Read through .value inside the color choice below.
    val isFocused = mutableInteractionSource.collectIsFocusedAsState()

    // The error branch is taken whenever errorDescriptionState is non-null, even though no isError
    // flag is passed to OutlinedTextField.
    val textColor = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            errorDescriptionState != null -> colors.errorTextColor
            isFocused.value -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }

    // Same fixed overrides as the other overloads: 12sp, normal weight, start alignment, the given
    // direction and animated text motion.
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

        // Label from the resource id at 14sp, above the outline.
        labelW400MelnoTia(
            text = stringResource(labelResId),
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The keyboard handler is remembered without keys. It keeps calling the onImeKeyAction
        // captured on first composition, even if a later recomposition passes a different lambda.
        // The outline is drawn with a fixed 5dp rounded shape.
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

        // Warning row shown only while an error resource id is present.
        if (errorDescriptionState != null) {
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Decorative warning icon with no content description.
                Icon(
                    painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(6.dp))

                // Message resolved from the resource id and drawn single-line in error color.
                TextFieldError(stringResource(errorDescriptionState))

            }
            // 4dp gap below the message closes the error block.
            Spacer(modifier = Modifier.height(4.dp))

        }
    }
}

/**
 * Holds Material's text field content padding for fields without a label.
 */
object ContentPadding {
    /**
     * The getter is composable because TextFieldDefaults.contentPaddingWithoutLabel is. It can
     * only be read during composition.
     */
    val value @Composable get() = TextFieldDefaults.contentPaddingWithoutLabel()
}

/**
 * Preview of two value-based fields with 12dp spacing and 12dp outer padding.
 */
@Preview
@Composable
fun InputFieldPreviewMelnoTia(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // Each preview field gets its own remembered string, so typing in one leaves the other
        // unchanged.
        val state = remember { mutableStateOf("") }
        val state2 = remember { mutableStateOf("") }
        // Uses all defaults apart from the state and label, so the field has no error and is
        // single-line.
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
    textDecoration: TextDecoration = TextDecoration.None,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    interactionSource: MutableInteractionSource? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
) {
    // Starts empty with the cursor at 0. No wrapper feeds text in, so the text changes only
    // through typing or other edits made to this state.
    val state = remember {
        TextFieldState(
            initialText = "",
            initialSelection = TextRange(0),
        )
    }


    // Emits "" once when collection starts, then each distinct text. For example, typing "a" and
    // deleting it calls onValueChange with "", "a" and "".
    LaunchedEffect(key1 = state) {
        snapshotFlow { state.text.toString() }
            .distinctUntilChanged()
            .collect { onValueChange(it) }
    }

    // The caller's source when given, otherwise one remembered here; the same one is passed to
    // BasicTextField.
    val interSource = interactionSource ?: remember { MutableInteractionSource() }
    // Read as a plain Boolean, so this composable recomposes whenever focus changes.
    val focused = interSource.collectIsFocusedAsState().value

    // There is no error branch in this field. The order is disabled, then focused, then unfocused,
    // unless textStyle already has a color.
    val textColor = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            focused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }

    // merge lets these values override textStyle, so a caller's fontSize, weight, family,
    // decoration and alignment are always replaced.
    val mergedTextStyle = textStyle.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = TextAlign.Start,
            textMotion = TextMotion.Animated
        )
    )


    // Column holding the field between two 8dp spacers.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(modifier = Modifier.height(8.dp))

        // Built once without keys, so the handler keeps the onImeKeyAction from the first
        // composition. It ignores the default action, so only that callback runs.
        val keyboardActionHandler = remember {
            KeyboardActionHandler {
                onImeKeyAction()
            }
        }

        // Shows the hint while the field is empty, next to a button that closes the search
        val decorator = TextFieldDecorator { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the text area all width left over after the close button. The
                // hint and the inner field are stacked in the same Box, so the hint sits where the
                // text begins.
                Box(modifier = Modifier.weight(1f)) {
                    // Reading state.text here recomposes the decorator on each change. The hint
                    // disappears as soon as one character exists and returns when the text is
                    // emptied.
                    if (state.text.isEmpty()) {
                        Text(text = hintText)
                    }
                    innerTextField()
                }
                // The close button only calls closeSearchButtonIconClicked. It does not clear the
                // state, so any clearing is left to the caller.
                IconButton(onClick = closeSearchButtonIconClicked) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        // The caller's modifier, full width by default, gets a 1dp outline with 16dp rounded
        // corners and a surfaceContainerHigh background. The gradient has two equal colors, so the
        // outline is one flat color.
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

        // Bottom 8dp gap, matching the top one.
        Spacer(modifier = Modifier.height(8.dp))

    }

}

// Labelled outlined text field; shows a warning row with the error text when the wrapper carries an error.
@Composable
fun InputFieldMelnoTia(
    @StringRes
    labelId: Int,
    modifier: Modifier = Modifier,
    state: TextFieldState,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine,
    textFieldColors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputWrapper: InputWrapper,
    onImeAction: () -> Unit = {}
) {
    // Vertical order: label, 8dp gap, outlined field, and then the optional warning row.
    Column(
        modifier = Modifier.background(Color.Transparent)
    ) {
        // Label resolved from labelId at 14sp.
        labelW400MelnoTia(
            text = stringResource(id = labelId),
            fontSize = 14.sp
        )
        // 8dp gap between the label and the field.
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        // Uses the caller's TextFieldState and textStyle exactly as given. Unlike the other
        // overloads, no color selection or 12sp override is applied. onKeyboardAction ignores the
        // default action and only calls onImeAction.
        OutlinedTextField(
            state = state,
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle ,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = {
                onImeAction()
            },
            lineLimits = lineLimits,
            shape = RoundedCornerShape(5 .dp) ,
            colors = textFieldColors,
            interactionSource = interactionSource
        )
        // The warning row depends only on errorId; the wrapper's text plays no part in this
        // overload.
        if (inputWrapper.errorId != null) {
            Spacer(
                modifier = Modifier
                    .height(12.dp)

            )
            // Warning icon, a 6dp gap and then the message, centered vertically in one row.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null,
                )
                Spacer(
                    modifier = Modifier
                        .width(6.dp)

                )
                // Inside this branch errorId was just checked to be non-null in the same
                // composition.
                TextFieldError(text = stringResource(id = inputWrapper.errorId!!))
            }
            // 4dp gap after the message closes the error block.
            Spacer(
                modifier = Modifier
                    .height(4.dp)

            )
        }
    }
}

/**
 * Preview of the TextFieldState overload with a fixed sample text and no error, so no warning row
 * is drawn.
 */
@Composable
@Preview
fun InputFieldMelnoTiaPreview(modifier: Modifier = Modifier) {
    // Uses SimorghTheme with its defaults rather than the preview frame, so no right-to-left
    // wrapper is applied here.
    SimorghTheme {
        InputFieldMelnoTia(
            textFieldColors = OutlinedTextFieldDefaults.colors(),
            inputWrapper = InputWrapper(
                errorId = null
            ),
            state = TextFieldState("09120000000"),
            enabled= true,
            readOnly =false,
            textStyle= LocalTextStyle.current,
            keyboardOptions= KeyboardOptions.Default,
            lineLimits= TextFieldLineLimits.SingleLine,
            interactionSource= remember { MutableInteractionSource() },
            onImeAction={},
            labelId=com.melnotia.simorgh.technical.login.R.string.login_by_user_name_user_name
        )
    }
}

/**
 * Preview of the search field with a hint from resources and no-op callbacks.
 */
@Preview
@Composable
fun InputFieldSearchMelnoTiaPreview(modifier: Modifier = Modifier) = SimorghTheme {
    // Starts empty, so the hint text is visible.
    InputFieldSearchMelnoTia(
        onValueChange = {},
        closeSearchButtonIconClicked = {},
        hintText = stringResource(R.string.input_hint),
    )
}

/**
 * Password-style field fed by an InputWrapper. Text is reported through onValueChange, and display
 * masking follows visualTransformation. The input sits inside a transparent card with a fixed
 * primary-colored outline. Wrapper errors change the text color and add the warning row.
 */
@Composable
fun InputFieldPasswordMelnoTia(
    modifier: Modifier = Modifier,
    @StringRes labelResId: Int,
    inputWrapper: InputWrapper,
    onValueChange: (String) -> Unit,
    enabled:Boolean= true,
    readOnly:Boolean= false,
    fontFamily: FontFamily = remember { FontsIranSansFaNumFamily },
    textStyle: TextStyle = LocalTextStyle.current,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
   onImeKeyAction: () -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    textDirection: TextDirection = TextDirection.Rtl,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
)  {

    // Seeded once from the wrapper's string with the cursor at the end. No effect here writes
    // later wrapper strings into the state.
    val textFieldState = remember {
        TextFieldState(inputWrapper.inputString, TextRange(inputWrapper.inputString.length))
    }
    // Forwards every distinct text change to onValueChange
    LaunchedEffect(textFieldState) {
        // Emits the starting text first and then each distinct change. The unmasked text is
        // reported, because masking applies only to what is drawn.
        snapshotFlow { textFieldState.text.toString() }
            .distinctUntilChanged()
            .collect { onValueChange(it) }
    }
    // Recomputed only when errorId changes. It drives the text color only, not the outline.
    val isError by remember(inputWrapper.errorId) { mutableStateOf(inputWrapper.errorId != null) }
    // Shadows the parameter with a non-null source that is used for both the focus read and the
    // field.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Delegated read, so a change in focus recomposes this function.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The same rule as takeOrElse, written out: a specified style color wins; otherwise disabled,
    // then error, then focus.
    val textColor = if (textStyle.color != Color.Unspecified) {
        textStyle.color
    } else {
        when {
            !enabled -> colors.disabledTextColor
            isError -> colors.errorTextColor
            isFocused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }
    // No textDecoration or textMotion is set here, so those come from textStyle.
    val mergedTextStyle = textStyle.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textAlign = TextAlign.Start,
            textDirection =textDirection
        )
    )
    var hasFocus by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(Color.Transparent)
    ) {
        // Label resolved from labelResId, above the card.
        labelW400MelnoTia(text = stringResource(labelResId))
        Spacer(modifier = Modifier.height(8.dp))
        // Transparent container with 5dp rounded corners; the visible outline comes from the
        // border inside.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            )
        ) {
            // Two equal primary colors give a flat primary outline. It does not change with focus
            // or error.
            val gradientColor = listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.primary)
            // 12.5dp padding sits between the 1dp outline and the text.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .border(1.dp, Brush.horizontalGradient(gradientColor), RoundedCornerShape(5.dp))
                    .padding(12.5.dp),
            ) {
                    // The caller's modifier goes onto the inner BasicTextField, not the outer
                    // column. With masking, "abc" is drawn as three bullet characters while the
                    // state and onValueChange keep "abc".
                    BasicTextField(
                        state = textFieldState,
                        modifier = modifier.onFocusChanged { hasFocus = it.isFocused },
                        // Masked unless the caller passes VisualTransformation.None
                        outputTransformation = if (visualTransformation == VisualTransformation.None) null
                            else OutputTransformation { replace(0, length, "\u2022".repeat(length)) },
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = mergedTextStyle,
                        keyboardOptions = keyboardOptions,
                        onKeyboardAction = { onImeKeyAction() },
                        interactionSource = interactionSource,
                    )
                }

        }
        // Error row shown only while the wrapper holds an errorId.
        if (inputWrapper.errorId != null) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ){
                // Decorative warning icon with no content description.
                Icon(
                    painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription =null
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Message resolved from the wrapper's errorId, which is non-null inside this
                // branch.
                TextFieldError(
                    stringResource(inputWrapper.errorId!!)
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

}

/**
 * Preview with an empty, error-free wrapper and default unmasked display.
 */
@Preview
@Composable
fun InputFieldPasswordMelnoTiaPreview(modifier: Modifier = Modifier) = SimorghTheme {
    InputFieldPasswordMelnoTia(
        labelResId = com.melnotia.simorgh.technical.core.R.string.input_hint,
        inputWrapper = InputWrapper(
            inputString = "",
            errorId = null,
        ),
        onValueChange = {}
    )
}

/**
 * Field with a clickable trailing icon, fed by an InputWrapper. Text is reported through
 * onValueChange. The card gains a 6dp shadow while focused. Wrapper errors add the warning row
 * below.
 */
@Composable
fun InputFieldTrailIconMelnoTia(
    modifier: Modifier = Modifier,
    @StringRes labelResId: Int,
    @DrawableRes trailIcon: Int,
    inputWrapper: InputWrapper,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    fontFamily: FontFamily = remember { FontsIranSansFaNumFamily },
    trailIconClicked: () -> Unit,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeKeyAction: () -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
) {
    // Writes the wrapper's text to the Timber debug log on every recomposition of this function.
    Timber.d("state ${inputWrapper.inputString}")

    // Seeded from the first wrapper with the cursor at the end; remember has no keys.
    val state = remember {
        TextFieldState(
            initialText = inputWrapper.inputString,
            initialSelection = TextRange(inputWrapper.inputString.length)
        )
    }

    // Keep the field text in sync with the wrapper whenever the wrapper changes
    LaunchedEffect(
        key1 = inputWrapper,
        block = {
            state.setTextAndPlaceCursorAtEnd(inputWrapper.inputString)
        }
    )

    // Emits the starting text and each distinct change. A wrapper text set by the effect above
    // comes out here too, unless it equals the current text.
    LaunchedEffect(state) {
        snapshotFlow { state.text.toString() }
            .distinctUntilChanged()
            .collect { onValueChange(it) }
    }

    // Error flag recomputed only when errorId changes; it affects only the text color.
    val errorState = remember(inputWrapper.errorId) { mutableStateOf(inputWrapper.errorId != null) }

    // Non-null source shared by the focus read and BasicTextField.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }

    // Drives both the text color and the card's shadow elevation.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // A color in textStyle wins; otherwise disabled, then error, then focus.
    val textColor = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            errorState.value -> colors.errorTextColor
            isFocused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }

    // No textDirection is set here, so direction comes from textStyle, which defaults to
    // TextStyle.Default for this function.
    val mergedStyle = textStyle.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textAlign = TextAlign.Start,
        )
    )

    // Vertical order: label, 8dp gap, card holding the field and icon, and then the optional
    // warning row.
    Column(
        modifier = Modifier.background(Color.Transparent),
    ) {
        // Label resolved from labelResId at 14sp.
        labelW400MelnoTia(
            text = stringResource(labelResId),
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Shadow elevation switches between 0dp and 6dp on focus. clip = true clips the card's
        // content to the 5dp rounded shape.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.background
                )
                .shadow(
                    elevation = if (isFocused) 6.dp else 0.dp,
                    shape = RoundedCornerShape(5.dp),
                    clip = true
                ),
            shape = RoundedCornerShape(5.dp),
        ) {

            // The caller's modifier is applied to this inner row. The padding is 20dp at the
            // start, which is the right edge in a right-to-left layout, and 10dp on the other
            // sides.
            Row(
                modifier = modifier
                    .padding(
                        start = 20.dp,
                        end = 10.dp,
                        top = 10.dp,
                        bottom = 10.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Weight 1 gives the text all width left after the 10dp spacer and the icon.
                BasicTextField(
                    modifier = Modifier.weight(1f),
                    state = state,
                    readOnly = readOnly,
                    enabled = enabled,
                    textStyle = mergedStyle,
                    onKeyboardAction = {
                        onImeKeyAction()
                    },
                    keyboardOptions = keyboardOptions,
                    interactionSource = interactionSource,
                )

                Spacer(modifier = Modifier.width(10.dp))

                // Clipping before clickable makes the press effect circular. The padding after
                // clickable enlarges the touch area by 10dp horizontally and 6dp vertically.
                Icon(
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            trailIconClicked.invoke()
                        }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    painter = painterResource(trailIcon),
                    contentDescription = null,
                )
            }
        }

        // Warning row shown only while the wrapper has an errorId.
        if (inputWrapper.errorId != null) {
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier,
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Message resolved from the wrapper's errorId within the non-null branch.
                TextFieldError(stringResource(id = inputWrapper.errorId))
            }

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Draws a full-width BasicTextField with a primary outline and a clickable trailing icon placed by
 * the decorator. It logs the state's text at debug level on each composition.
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
    // Background, then a 1dp primary outline with 5dp corners, then 12.5dp inner padding, in that
    // modifier order.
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
            // The decorator wraps the inner text field; the text area takes the remaining width
            // and the icon sits at the end.
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1 lets the text area take the width left over by the icon.
                    Box(modifier = Modifier.weight(1f)) { innerTextField() }
                    // Only the icon is clickable; taps on the text area go to the field.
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
 * Preview of the trailing-icon field with an empty wrapper and no-op callbacks.
 */
@Preview
@Composable
fun InputFieldTrailIconMelnoTiaPreview(
    modifier: Modifier = Modifier,
) {
    SimorghTheme {
        // A default InputWrapper() here is assumed to carry no errorId, so no warning row appears.
        InputFieldTrailIconMelnoTia(
            labelResId = R.string.input_hint,
            trailIcon = R.drawable.ic_angle_down,
            inputWrapper = InputWrapper(),
            onValueChange = {},
            trailIconClicked = {},
        )
    }
}

/**
 * Single-line title text in onBackground color; longer text is cut with an ellipsis instead of
 * wrapping. Its default text comes from the input hint resource.
 */
@Composable
fun textFieldTitle(
    text: String = stringResource(id = R.string.input_hint),
    fontSize: TextUnit = 14.sp,
) {
    // The explicit color, family and weight override those from titleSmall.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onBackground,
        fontFamily = FontsIranSansFamily,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Single-line error message in the theme's error color with thin weight. Long messages end in an
 * ellipsis. Every warning row in these fields uses it.
 */
@Composable
fun TextFieldError(text: String = stringResource(id = R.string.input_error)) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.error,
        fontFamily = FontsIranSansFamily,
        fontWeight = FontWeight.Thin,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Stacks four preview pieces from ComposableSingletonsInputFieldMelnoTia with 12dp gaps inside the
 * light right-to-left frame.
 */
@Preview
@Composable
private fun InputFieldVariantsPreview() {
    SimorghThemePreview {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            ComposableSingletonsInputFieldMelnoTia.rightToLeftLayout()
            ComposableSingletonsInputFieldMelnoTia.passwordField()
            ComposableSingletonsInputFieldMelnoTia.trailIconField()
            ComposableSingletonsInputFieldMelnoTia.searchField()
        }
    }
}

// region preview helpers

/**
 * Preview frame: light theme, right to left.
 */
@Composable
private fun SimorghThemePreview(content: @Composable () -> Unit) {
    // darkTheme is named and false; the two following flags are passed by position.
    SimorghTheme(darkTheme = false, false, true) {
        // Wraps the preview content so it lays out right to left.
        RightToLeftLayout(content)
    }
}

/**
 * Only one value exists, so the when in sample is exhaustive with no else branch.
 */
private enum class LanguageModel { PERSIAN }

// Sample wrappers for the previews.
private object GetInputWrapper {
    /**
     * The wrapper holds the full sample string and no error.
     */
    fun generateDefaultInputWrapper(language: LanguageModel) = InputWrapper(inputString = sample(language))

    /**
     * take(4) keeps only the first four characters of the sample; a sample shorter than four would
     * be kept whole.
     */
    fun generateCompactInputWrapper(language: LanguageModel) = InputWrapper(inputString = sample(language).take(4))

    /**
     * Full sample plus the phone error string, so previews show error colors.
     */
    fun generateInputWrapperWithErrors(language: LanguageModel) =
        InputWrapper(inputString = sample(language), errorId = R.string.message_error_phone_not_correct)

    /**
     * An expression when over the enum, so adding a value without a branch fails to compile.
     */
    private fun sample(language: LanguageModel) = when (language) {
        LanguageModel.PERSIAN -> "۰۹۱۲۳۴۵۶۷۸۹"
    }
}

/**
 * Decorative icon from a drawable id, with no content description, used for leading icons in the
 * previews.
 */
@Composable
private fun IconContainer(@DrawableRes iconId: Int) {
    Icon(painter = painterResource(id = iconId), contentDescription = null)
}

// endregion
