package com.melnotia.simorgh.core.ui

import androidx.compose.runtime.Composable

/**
 * Two separate holders wrap the same ListIsEmpty call with default arguments.
 */
object ComposableSingletonsListIsEmpty {

    internal val `lambda$1424995612`: @Composable () -> Unit = {
        ListIsEmpty()
    }

    internal val `lambda$472375030`: @Composable () -> Unit = {
        ListIsEmpty()
    }
}
