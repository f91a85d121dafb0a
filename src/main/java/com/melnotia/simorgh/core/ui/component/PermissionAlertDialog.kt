/*
 * Shows an AlertDialog with a fixed title from permissionsAlertDialogTitleLambda, the caller's
 * description as its body, and two buttons. The preview shows the location-denied variant.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Explains a denied permission; onOkClick asks again or opens the settings, as the caller decides.
 */
@Composable
fun PermissionAlertDialog(
    description: String,
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
) {
    // Back, outside taps and the close button all call onDismiss. The request button only calls
    // onOkClick, so the caller hides the dialog there if needed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = permissionsAlertDialogTitleLambda,
        text = { labelW400MelnoTia(text = description) },
        confirmButton = {
            TextButton(onClick = onOkClick) {
                labelW700MelnoTia(text = stringResource(R.string.permissions_alert_dialog_request_button))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                labelW700MelnoTia(text = stringResource(R.string.permissions_alert_dialog_close_button))
            }
        },
    )
}

@Preview
@Composable
private fun PermissionAlertDialogPreview() {
    SimorghTheme(darkTheme = false, false, true) { permissionsAlertDialogLocationDeniedLambda() }
}
