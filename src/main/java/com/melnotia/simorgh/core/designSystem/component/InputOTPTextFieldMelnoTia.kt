/*
 * Five-digit code entry drawn as a row of boxes over one BasicTextField. The decoration box never
 * calls its innerTextField, so the field's own text and cursor are not drawn. Each edit is
 * normalized and stored, then reported with a completion flag. The box at the current length is
 * highlighted as the next one to fill.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.utils.extentionFunctions.persianToEnglish

private const val OTP_LENGTH = 5

/**
 * One box per digit of the one-time code. onCompleteEntering gets the digits on each change and
 * whether all of them are in.
 */
@Composable
fun InputOTPTextFieldMelnoTia(
    modifier: Modifier = Modifier,
    inputOTPTextFieldValue: String,
    onCompleteEntering: (String, Boolean) -> Unit,
) {
    // Keyed on inputOTPTextFieldValue: when the caller passes a new value, local state resets to
    // it; otherwise edits stay local to this field.
    var value by remember(inputOTPTextFieldValue) { mutableStateOf(inputOTPTextFieldValue) }
    BasicTextField(
        value = value,
        onValueChange = { input ->
            val digits = input.persianToEnglish().filter { it.isDigit() }.take(OTP_LENGTH)
            value = digits
            onCompleteEntering(digits, digits.length == OTP_LENGTH)
        },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
                // With value "12", box index 2 is highlighted. Once all five digits are in, no box
                // is highlighted, because length 5 matches no index.
                repeat(OTP_LENGTH) { index ->
                    val focused = index == value.length
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .border(
                                width = if (focused) 2.dp else 1.dp,
                                color = if (focused) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                                shape = RoundedCornerShape(12.dp),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // getOrNull leaves the boxes past the entered digits empty.
                        labelW700MelnoTia(
                            text = value.getOrNull(index)?.toString().orEmpty(),
                            fontSize = 20.sp,
                            fontFamily = FontsIranSansFaNumFamily,
                        )
                    }
                }
            }
        },
    )
}
