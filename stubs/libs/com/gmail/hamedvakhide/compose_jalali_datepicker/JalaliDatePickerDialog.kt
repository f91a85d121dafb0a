// Stand-in for the Compose Jalali date picker library (package com.gmail.hamedvakhide.compose_jalali_datepicker),
// which no registry serves: a small working replacement written from its callers (SignUpUserScreen,
// ChangePersonToDriverBottomSheetScreen), with only the members they call.
package com.gmail.hamedvakhide.compose_jalali_datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import ir.huri.jcal.JalaliCalendar
import java.util.Calendar

/**
 * A month grid (weeks start on Saturday) with month and year steps. A day tap selects it and
 * calls onSelectDay; the confirm button calls onAccept with the selection and closes the dialog
 * by writing false to openDialog, as does cancel.
 */
@Composable
fun JalaliDatePickerDialog(
    openDialog: MutableState<Boolean>,
    initialDate: JalaliCalendar? = null,
    onSelectDay: (JalaliCalendar) -> Unit = {},
    onAccept: (JalaliCalendar) -> Unit = {},
    backgroundColor: Color = Color.White,
    buttonsTextColor: Color = Color.Unspecified,
    selectedItemBackgroundColor: Color = Color.LightGray,
    selectedItemTextColor: Color = Color.Unspecified,
    textFieldFocusedBourder: Color = Color.Unspecified,
    textFieldLabelColorFocused: Color = Color.Unspecified,
    textFieldTextColor: Color = Color.Unspecified,
    textFileldCursorColor: Color = Color.Unspecified,
    todayCircleColor: Color = Color.Unspecified,
    headerDividerColor: Color = Color.Unspecified,
    fontsFamily: FontFamily? = null,
    calendarContainerColor: Color = Color.Unspecified,
) {
    val start = initialDate ?: JalaliCalendar()
    var year by remember { mutableStateOf(start.year) }
    var month by remember { mutableStateOf(start.month) }
    var selected by remember { mutableStateOf(JalaliCalendar(start.year, start.month, start.day)) }
    val style = TextStyle(fontFamily = fontsFamily, color = textFieldTextColor)

    fun stepMonth(by: Int) {
        val index = year * 12 + (month - 1) + by
        year = index / 12
        month = index % 12 + 1
    }

    AlertDialog(
        onDismissRequest = { openDialog.value = false },
        containerColor = backgroundColor,
        confirmButton = {
            TextButton(onClick = {
                onAccept(selected)
                openDialog.value = false
            }) { Text(CONFIRM, style = style, color = buttonsTextColor) }
        },
        dismissButton = {
            TextButton(onClick = { openDialog.value = false }) { Text(CANCEL, style = style, color = buttonsTextColor) }
        },
        title = { Text("${selected.year}/${selected.month}/${selected.day}", style = style) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { stepMonth(-12) }) { Text("«", color = buttonsTextColor) }
                    TextButton(onClick = { stepMonth(-1) }) { Text("‹", color = buttonsTextColor) }
                    Text("$year/$month", style = style)
                    TextButton(onClick = { stepMonth(1) }) { Text("›", color = buttonsTextColor) }
                    TextButton(onClick = { stepMonth(12) }) { Text("»", color = buttonsTextColor) }
                }
                val first = JalaliCalendar(year, month, 1)
                // Calendar.SATURDAY is 7: Saturday opens the week.
                val offset = first.toGregorian().get(Calendar.DAY_OF_WEEK) % 7
                val cells = List(offset) { 0 } + (1..first.monthLength)
                cells.chunked(7).forEach { week ->
                    Row(horizontalArrangement = Arrangement.Center) {
                        week.forEach { day ->
                            val isSelected = day == selected.day && month == selected.month && year == selected.year
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(if (isSelected) selectedItemBackgroundColor else Color.Transparent)
                                    .then(if (day > 0) Modifier.clickable {
                                        selected = JalaliCalendar(year, month, day)
                                        onSelectDay(selected)
                                    } else Modifier)
                                    .padding(4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                if (day > 0) Text(
                                    "$day",
                                    style = style,
                                    color = if (isSelected) selectedItemTextColor else textFieldTextColor
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

private const val CONFIRM = "تایید"
private const val CANCEL = "انصراف"
