/*
 * Holds fixed composable lambdas for the filter chip. Each one is created once, stored in a
 * private property and returned through a matching internal getter. Two of them render
 * FilterChipMelnoTia with the same hard-coded ResponseEnumInfoItem and differ only in the selected
 * flag. The third draws a close icon sized to FilterChipDefaults.IconSize and tinted with the
 * theme's onPrimary color, which is read from MaterialTheme when it composes.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.technical.core.R

@Suppress("TestFunctionName")
internal object ComposableSingletonsFilterChip {

    //region composables

    private var closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.outline_close_24),
                contentDescription = "Localized Description",
                modifier = Modifier.size(FilterChipDefaults.IconSize),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

    /**
     * Builds the chip unselected with a fixed item whose id is 1 and whose key is
     * "InitialRejection". The unselect callback is an empty lambda, so nothing happens when it is
     * invoked.
     */
    private var initialRejectionLambda: @Composable () -> Unit =
        {
            FilterChipMelnoTia(
                selectedRadioMenuItem = ResponseEnumInfoItem(
                    1,
                    "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u067e\u0630\u06cc\u0631\u0634",
                    "InitialRejection"
                ),
                selected = false,
                unSelectRadioMenuItem = {},
            )
        }


    /**
     * Same sample item as initialRejectionLambda but with selected set to true, so the two differ
     * only in selection state.
     */
    private var selectedInitialRejectionLambda: @Composable () -> Unit =
        {
            FilterChipMelnoTia(
                selectedRadioMenuItem = ResponseEnumInfoItem(
                    1,
                    "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u067e\u0630\u06cc\u0631\u0634",
                    "InitialRejection"
                ),
                selected = true,
                unSelectRadioMenuItem = {},
            )
        }

    @get:Composable
    internal val closeIcon: @Composable (() -> Unit)
        get() = closeIconLambda

    @get:Composable
    internal val initialRejection: @Composable (() -> Unit)
        get() = initialRejectionLambda

    @get:Composable
    internal val selectedInitialRejection: @Composable (() -> Unit)
        get() = selectedInitialRejectionLambda


    //endregion composables

}
