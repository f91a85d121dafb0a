package com.melnotia.simorgh.core.designSystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import kotlinx.coroutines.flow.distinctUntilChanged

@Preview
@Composable
fun InputFieldSearchMelnoTiaPreview(modifier: Modifier = Modifier) = SimorghTheme {
    InputFieldSearchMelnoTia(
        searchTextFieldState = TextFieldState(),
        inDarkTheme = false,
        dynamicColor = false,
    )
}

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

    // The field state is built once from inputWrapper.inputString, with the cursor after the last
    // character (for example, "abcde" gives TextRange(5)). Later changes to inputWrapper do not
    // reset it, because remember has no key.
    val inputTextChanged = remember {
        TextFieldState(inputWrapper.inputString, TextRange(inputWrapper.inputString.length))
    }
    // Forwards every distinct text change to onValueChange
    LaunchedEffect(inputTextChanged) {
        // Only the text is read, so cursor or selection moves alone send nothing, and
        // onValueChange receives plain String values with repeats dropped.
        snapshotFlow { inputTextChanged.text.toString() }
            .distinctUntilChanged()
            .collect { onValueChange(it) }
    }
    val isError by remember { mutableStateOf(inputWrapper.errorId != null) }
    // When no source is passed, a remembered one is created so focus can still be collected and
    // shared with the text field.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // An explicit color in textStyle overrides every state color. Otherwise disabled takes
    // priority over error, and error takes priority over focus.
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
    // Values in this TextStyle are applied over textStyle, so any size, weight, family, alignment
    // or direction passed in textStyle is replaced, with size fixed at 12sp.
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
        labelW400MelnoTia(text = stringResource(labelResId))
        Spacer(modifier = Modifier.height(8.dp))
        // The Card is transparent, so only the ConstraintLayout border outlines the field.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            )
        ) {
            // Both gradient stops are the primary color, so the border draws as solid primary.
            val gradientColor = listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.primary)
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .border(1.dp, Brush.horizontalGradient(gradientColor), RoundedCornerShape(5.dp))
                    .padding(12.5.dp),
            ) {
                    BasicTextField(
                        state = inputTextChanged,
                        modifier = modifier.onFocusChanged { hasFocus = it.isFocused },
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = mergedTextStyle,
                        keyboardOptions = keyboardOptions,
                        onKeyboardAction = { onImeKeyAction() },
                        interactionSource = interactionSource,
                    )
                }

        }
        // The error row is shown only while errorId is not null, which the !! below relies on.
        if (inputWrapper.errorId != null) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ){
                Icon(
                    painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.ic_warning),
                    contentDescription =null
                )
                Spacer(modifier = Modifier.width(6.dp))
                TextFieldError(
                    stringResource(inputWrapper.errorId!!)
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

}

@Preview
@Composable
fun InputFieldPasswordMelnoTiaPreview(modifier: Modifier = Modifier) = SimorghTheme {
    InputFieldPasswordMelnoTia(
        labelResId = com.melnotia.simorgh.technical.core.R.string.hint_email,
        inputWrapper = InputWrapper(
            inputString = "",
            errorId = null,
        ),
        onValueChange = {}
    )
}
