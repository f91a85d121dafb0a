/*
 * Keeps fixed composable lambdas for the input field components, each stored once in a private
 * property and returned by an internal composable getter. The field lambdas pass empty callbacks
 * and build their InputWrapper from R.string.input_hint, so the shown text matches the label
 * resource, with R.string.input_error as the error id. Some lambdas reuse others through the
 * getters: the plain text field takes checkIcon as its trailing icon, and rightToLeftLayout wraps
 * the whole text field lambda.
 */
package com.melnotia.simorgh.core.designSystem.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection

import com.melnotia.simorgh.core.ui.utils.RightToLeftLayout
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.technical.core.R

//region composables

@Suppress("TestFunctionName")
internal object ComposableSingletonsInputFieldMelnoTia {

    /**
     * The check icon has a null content description, so accessibility services treat it as
     * decorative.
     */
    private var checkIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.outline_check_24),
                contentDescription = null,
            )
        }

    /**
     * The close icon is tinted with the theme's onSurfaceVariant color, which is resolved from
     * MaterialTheme each time the lambda composes.
     */
    private var closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.outline_close_24),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

    /**
     * checkIcon is read through its getter when this lambda composes, not when the object is
     * initialized, so the order of the property declarations does not affect it.
     */
    private var inputFieldContentLambda: @Composable () -> Unit =
        {

            InputFieldMelnoTia(
                labelResId = R.string.input_hint,
                inputWrapper = InputWrapper(
                    inputString = stringResource(id = R.string.input_hint),
                    errorId = R.string.input_error,
                ),
                onValueChange = {},
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                ),
                trailingIcon = checkIcon,
                onImeKeyAction = {},
            )

        }

    /**
     * Passes the inputFieldContent lambda itself as content to RightToLeftLayout, so this variant
     * shows exactly the same field inside that layout.
     */
    private var rightToLeftLayoutLambda: @Composable () -> Unit =
        {
            RightToLeftLayout(inputFieldContent)
        }

    /**
     * Requests the password keyboard and forces left-to-right text direction on the password
     * field, whatever the surrounding layout direction.
     */
    private var passwordFieldLambda: @Composable () -> Unit =
        {

            InputFieldPasswordMelnoTia(
                labelResId = R.string.input_hint,
                inputWrapper = InputWrapper(
                    inputString = stringResource(id = R.string.input_hint),
                    errorId = R.string.input_error,
                ),
                onValueChange = {},
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                ),
                onImeKeyAction = {},
                textDirection = TextDirection.Ltr,
            )

        }

    /**
     * Also requests the password keyboard type, uses ic_android_black_24dp as the trailing icon
     * and gives it a click callback that does nothing.
     */
    private var trailIconFieldLambda: @Composable () -> Unit =
        {

            InputFieldTrailIconMelnoTia(
                labelResId = R.string.input_hint,
                inputWrapper = InputWrapper(
                    inputString = stringResource(id = R.string.input_hint),
                    errorId = R.string.input_error,
                ),
                onValueChange = {},
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                ),
                onImeKeyAction = {},
                trailIconClicked = {},
                trailIcon = R.drawable.ic_android_black_24dp,
            )

        }

    /**
     * The search field takes no label resource or InputWrapper. Its hint text is resolved from
     * R.string.input_hint, and both the close-search click and the IME action are empty lambdas.
     */
    private var searchFieldLambda: @Composable () -> Unit =
        {

            InputFieldSearchMelnoTia(
                onValueChange = {},
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                onImeKeyAction = {},
                closeSearchButtonIconClicked = {},
                hintText = stringResource(id = R.string.input_hint),
            )

        }

    /**
     * Each getter below returns its stored lambda unchanged, so callers and the lambdas above
     * always get the same instance.
     */
    @get:Composable
    internal val checkIcon: @Composable (() -> Unit)
        get() = checkIconLambda

    @get:Composable
    internal val closeIcon: @Composable (() -> Unit)
        get() = closeIconLambda

    @get:Composable
    internal val inputFieldContent: @Composable (() -> Unit)
        get() = inputFieldContentLambda

    @get:Composable
    internal val rightToLeftLayout: @Composable (() -> Unit)
        get() = rightToLeftLayoutLambda

    @get:Composable
    internal val passwordField: @Composable (() -> Unit)
        get() = passwordFieldLambda

    @get:Composable
    internal val trailIconField: @Composable (() -> Unit)
        get() = trailIconFieldLambda

    @get:Composable
    internal val searchField: @Composable (() -> Unit)
        get() = searchFieldLambda

}
//endregion composables
