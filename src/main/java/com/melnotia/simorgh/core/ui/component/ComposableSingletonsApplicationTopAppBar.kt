package com.melnotia.simorgh.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnotia.simorgh.technical.core.R

/**
 * Support top bar with navigation icon, divider and actions all turned off; navigation clicks do
 * nothing.
 */
val applicationTopAppBarLambda: @Composable () -> Unit = {
    ApplicationTopAppBar(
        topAppBarTittle = stringResource(id = R.string.support_title),
        phoneNumber = stringResource(id = R.string.support_phone_number_label),
        showNavigationIcon = false,
        showBottomDivider = false,
        showActions = false,
        onNavigationItemClicked = {}
    )
}
