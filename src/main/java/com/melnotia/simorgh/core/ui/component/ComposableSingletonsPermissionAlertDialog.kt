/*
 * Keeps composable lambdas for the permissions alert dialog, a padded title label and a
 * location-denied dialog, each built once as a top-level value and reused wherever invoked.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Uses the same 12 dp start-only padding as the location settings title, with the permissions
 * alert title string.
 */
val permissionsAlertDialogTitleLambda: @Composable () -> Unit = {
    labelW400MelnoTia(
        modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        text = stringResource(R.string.permissions_alert_dialog_title)
    )
}

/**
 * Location-denied dialog whose dismiss and OK callbacks are empty, so its buttons trigger
 * nothing here.
 */
val permissionsAlertDialogLocationDeniedLambda: @Composable () -> Unit = {
    PermissionAlertDialog(
        description = stringResource(id = R.string.permissions_alert_dialog_location_denied_description),
        onDismiss = {},
        onOkClick = {}
    )
}
