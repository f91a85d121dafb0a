/*
 * Keeps stored composable lambdas for the device-location settings dialog: a title, a description
 * and a sample dialog. Title and description use two design-system label styles with the same
 * start-only padding.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Only the start edge gets 12 dp; the other three edges are set to zero explicitly.
 */
val locationSettingDialogTitleLambda: @Composable () -> Unit = {
    labelW400MelnoTia(
        modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        text = stringResource(R.string.location_setting_dialog_title)
    )
}

/**
 * Same padding as the title, but a different label style and the description string resource.
 */
val locationSettingDialogDescriptionLambda: @Composable () -> Unit = {
    labelW700MelnoTia(
        modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        text = stringResource(R.string.location_setting_dialog_description)
    )
}

/**
 * Takes the context from LocalContext of the current composition, and both callbacks are empty.
 */
val isDeviceLocationEnableLambda: @Composable () -> Unit = {
    IsDeviceLocationEnable(
        context = LocalContext.current,
        onDismiss = {},
        onOpenSettings = {}
    )
}
