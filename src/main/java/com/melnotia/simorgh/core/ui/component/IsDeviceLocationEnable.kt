/*
 * Shows an AlertDialog whose title and body come from shared composable lambdas, with a single
 * confirm button. There is no dismiss button, so only back and outside taps reach onDismiss.
 */
package com.melnotia.simorgh.core.ui.component

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Asks to turn the device location on. onDismiss closes the dialog;
 * onOpenSettings runs on the settings button.
 */
@Composable
fun IsDeviceLocationEnable(
    context: Context,
    onDismiss: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // onOpenSettings does not close the dialog by itself; the caller hides it there if needed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = locationSettingDialogTitleLambda,
        text = locationSettingDialogDescriptionLambda,
        confirmButton = {
            TextButton(onClick = onOpenSettings) {
                // The label is read from the passed context rather than through stringResource, so
                // it follows that context's resources and configuration.
                labelW700MelnoTia(text = context.getString(R.string.location_setting_dialog_button))
            }
        },
    )
}

@Preview
@Composable
private fun IsDeviceLocationEnablePreview() {
    SimorghTheme(darkTheme = false, false, true) { isDeviceLocationEnableLambda() }
}
