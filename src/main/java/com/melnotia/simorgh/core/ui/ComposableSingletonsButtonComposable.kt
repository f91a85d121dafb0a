/*
 * Holds composable lambdas that each render one MelnoTia button variant with the shared
 * button_text string, plus a fixed drawable for variants that take one. Each is a val on an
 * object, so callers share one lambda instance.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnotia.simorgh.technical.core.R

object ComposableSingletonsButtonComposable {

    internal val elevatedButtonLambda: @Composable () -> Unit = {
        MelnoTiaElevatedButton(
            text = stringResource(id = R.string.button_text)
        )
    }

    /**
     * The outlined and both text-button entries pass the same check-circle drawable as their icon.
     */
    internal val outLinedButtonLambda: @Composable () -> Unit = {
        MelnoTiaOutLinedButton(
            text = stringResource(id = R.string.button_text),
            icon = R.drawable.ic_outline_check_circle_24
        )
    }

    internal val verticalElevatedButtonLambda: @Composable () -> Unit = {
        MelnoTiaVerticalElevatedButton(
            text = stringResource(id = R.string.button_text)
        )
    }

    internal val textButtonLambda: @Composable () -> Unit = {
        MelnoTiaTextButton(
            text = stringResource(id = R.string.button_text),
            icon = R.drawable.ic_outline_check_circle_24
        )
    }

    /**
     * Same call and arguments as textButtonLambda, so both render identical buttons.
     */
    internal val secondTextButtonLambda: @Composable () -> Unit = {
        MelnoTiaTextButton(
            text = stringResource(id = R.string.button_text),
            icon = R.drawable.ic_outline_check_circle_24
        )
    }

    /**
     * The only entry with no text; it gets just the plus drawable.
     */
    internal val elevatedIconButtonLambda: @Composable () -> Unit = {
        MelnoTiaElevatedIconButton(
            icon = R.drawable.ic_plus
        )
    }
}
