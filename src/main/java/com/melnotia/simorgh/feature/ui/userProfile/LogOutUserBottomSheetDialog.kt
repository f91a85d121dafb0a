/*
 * Shows the log out confirmation as a modal bottom sheet with a title, a description and two
 * equal-width buttons. One button confirms through onConfirmLogOut and the other closes through
 * navigateUp. The sheet keeps no state of its own and leaves both outcomes to the caller.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.MelnoTiaOutLinedButton
import com.melnotia.simorgh.technical.core.R

/** Asks to confirm the log out; onConfirmLogOut clears the session, which returns to login. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogOutUserBottomSheetDialog(
    onConfirmLogOut: () -> Unit,
    navigateUp: () -> Unit
) {
    // Dragging the sheet down or tapping outside calls navigateUp, the same as the close button.
    // Because skipPartiallyExpanded is set, the sheet opens straight to full height instead of
    // stopping half way.
    ModalBottomSheet(
        onDismissRequest = navigateUp,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.background
    ) {
        Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp)) {
            labelW700MelnoTia(text = stringResource(R.string.title_logout), fontSize = 16.sp)
            Spacer(Modifier.height(12.dp))
            labelW400MelnoTia(text = stringResource(R.string.dialog_logout_description))
            Spacer(Modifier.height(24.dp))
            // Both buttons take weight 1f, so they split evenly the width left after the 12dp
            // spacer; on a 312dp row each gets 150dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                MelnoTiaElevatedButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.dialog_logout_accept_button),
                    onClick = onConfirmLogOut
                )
                Spacer(Modifier.width(12.dp))
                MelnoTiaOutLinedButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.dialog_logout_close_button),
                    onClick = navigateUp
                )
            }
        }
    }
}
