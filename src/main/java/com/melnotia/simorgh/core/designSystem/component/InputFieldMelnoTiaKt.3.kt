package com.melnotia.simorgh.core.designSystem.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper

import timber.log.Timber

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
    Timber.d("state ${inputWrapper.inputString}")

    // Created once per composition, so later wrapper changes reach the field only through the
    // effect below. The cursor starts at the end: for "abc" the selection is TextRange(3).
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

    val errorState = remember { mutableStateOf(inputWrapper.errorId != null) }

    // Falls back to a local source so focus can still be observed. The same source goes to
    // BasicTextField, so isFocused tracks this field.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }

    val isFocused by interactionSource.collectIsFocusedAsState()

    // A color set on textStyle always wins. Otherwise the order decides: disabled beats error, and
    // error beats focus.
    val textColor = textStyle.color.takeOrElse {
        when {
            !enabled -> colors.disabledTextColor
            errorState.value -> colors.errorTextColor
            isFocused -> colors.focusedTextColor
            else -> colors.unfocusedTextColor
        }
    }

    // These values override the caller's textStyle, so size is always 12sp, weight Normal,
    // alignment Start, and the family is fontFamily.
    val mergedStyle = textStyle.merge(
        TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textAlign = TextAlign.Start,
        )
    )

    Column(
        modifier = Modifier.background(Color.Transparent),
    ) {
        labelW400MelnoTia(
            text = stringResource(labelResId),
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(8.dp))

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

        // The error row and its spacing take space only while errorId is set.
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
                TextFieldError(stringResource(id = inputWrapper.errorId))
            }

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
