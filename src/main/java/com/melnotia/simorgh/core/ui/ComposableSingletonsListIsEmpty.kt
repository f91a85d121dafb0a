/*
 * Two lambdas with identical bodies calling ListIsEmpty; neither picks a theme itself.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsListIsEmpty {

    internal val listIsEmptyLightLambda: @Composable () -> Unit = {
        ListIsEmpty()
    }

    internal val listIsEmptyDarkLambda: @Composable () -> Unit = {
        ListIsEmpty()
    }
}
