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
 * Asks to turn the device location on. openSettingDialog closes the dialog;
 * settingAlreadyOpened runs on the settings button.
 */
@Composable
fun IsDeviceLocationEnable(
    context: Context,
    openSettingDialog: () -> Unit,
    settingAlreadyOpened: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = openSettingDialog,
        title = locationSettingDialogTitleLambda,
        text = locationSettingDialogDescriptionLambda,
        confirmButton = {
            TextButton(onClick = settingAlreadyOpened) {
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
