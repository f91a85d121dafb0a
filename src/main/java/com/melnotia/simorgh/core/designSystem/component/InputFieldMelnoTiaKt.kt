package com.melnotia.simorgh.core.designSystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.technical.core.R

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
    Column(
        modifier = Modifier.background(Color.Transparent)
    ) {
        labelW400MelnoTia(
            text = stringResource(id = labelId),
            fontSize = 14.sp
        )
        // This 8dp gap separates the label from the field.
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        // The caller's modifier is applied to the text field, not to the outer Column, so size and
        // padding modifiers affect only the field. Every IME action, whatever its type, calls
        // onImeAction.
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
        // The warning row is composed only while errorId is non-null. Its spacers, icon and text
        // add height below the field, so the layout grows when an error appears and shrinks when
        // it clears.
        if (inputWrapper.errorId != null) {
            Spacer(
                modifier = Modifier
                    .height(12.dp)

            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative, so it has a null content description. The error text
                // beside it carries the message for accessibility.
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null,
                )
                Spacer(
                    modifier = Modifier
                        .width(6.dp)

                )
                // The non-null assertion depends on the errorId check that guards this block.
                TextFieldError(textError = stringResource(id = inputWrapper.errorId!!))
            }
            Spacer(
                modifier = Modifier
                    .height(4.dp)

            )
        }
    }
}

@Composable
@Preview
fun InputFieldMelnoTiaPreview(modifier: Modifier = Modifier) {
    SimorghTheme {
        // The preview passes a null errorId, so it shows only the label and the field, without the
        // warning row.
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
            labelId=R.string.prompt_username
        )
    }
}
