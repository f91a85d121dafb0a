package com.melnotia.simorgh.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnotia.simorgh.technical.core.R

/**
 * Support top bar with navigation icon and actions turned off; navigation clicks do
 * nothing.
 */
val applicationTopAppBarLambda: @Composable () -> Unit = {
    ApplicationTopAppBar(
        title = stringResource(id = R.string.support_title),
        subTitle = stringResource(id = R.string.support_phone_number_label),
        showNavigateUp = false,
        hasSupport = false,
        onTopAppBarAction = {}
    )
}
