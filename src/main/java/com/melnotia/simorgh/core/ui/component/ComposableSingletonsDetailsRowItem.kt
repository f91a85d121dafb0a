/*
 * Holds a stored composable lambda that draws the outline info icon wherever it is invoked.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.melnotia.simorgh.technical.core.R

/**
 * The content description is null, so accessibility services announce no label for this icon.
 */
val detailsRowItemIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_outline_info_24),
        contentDescription = null
    )
}
