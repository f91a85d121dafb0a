/*
 * Holds fixed composable lambdas for the profile edit feature: two loading placeholders that run
 * inside an AnimatedVisibilityScope, a circular edit-pen badge for the profile image, and preview
 * bodies that render ProfileTopBarEdit, BodyContentEdit, ProfileEditScreen and LoginDateTimeEdit
 * with placeholder arguments. Because each lambda is a val in an object, it is built once and the
 * same instance is handed out on every read. The previews pass ApiResult.Loading for the results
 * and empty lambdas for the callbacks, so they show the loading layout and react to no input.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputWrapper
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.core.R

// Shared composable lambdas used by the user profile edit screen and its previews.
internal object ComposableSingletons {
    object UserProfileEditScreenLambdas {
        /**
         * The AnimatedVisibilityScope receiver means this can only be passed where such a scope is
         * supplied, such as AnimatedVisibility content; the Column spans the full width so the
         * list is centred horizontally.
         */
        internal val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Called with its default arguments, unlike loadingContentWithoutMessage, which
                // passes its own values.
                LoadingStateList()
            }
        }

        /**
         * Modifier order matters here: clip comes first so the background is cut to a circle, and
         * the border uses the same colour as the fill, so no separate ring shows. Padding comes
         * after the border, so the circle is 16dp wider than the icon (8dp on each side). The null
         * content description leaves the badge without any spoken label, and the icon is tinted
         * onSurface.
         */
        internal val editImageIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_edit_pen),
                null,
                Modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.onPrimaryContainer)
                    .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onPrimaryContainer), CircleShape)
                    .padding(8.dp),
                MaterialTheme.colorScheme.onSurface
            )
        }

        /**
         * The three positional arguments replace LoadingStateList's defaults; their meaning is set
         * by LoadingStateList itself.
         */
        internal val loadingContentWithoutMessage: @Composable AnimatedVisibilityScope.() -> Unit = {
            LoadingStateList(0.dp, 22.dp, false)
        }

        /**
         * The three JalaliFormattedTime values fill the top bar's date slots, and the third has a
         * later year than the other two. ApiResult.Loading puts the bar in its loading state.
         */
        internal val profileTopBarEditPreview1: @Composable () -> Unit = {
            ProfileTopBarEdit(
                "کاربر نمونه",
                "0123456789",
                JalaliFormattedTime(time = "13:20", date = "1404/02/22"),
                JalaliFormattedTime(time = "13:20", date = "1404/02/15"),
                JalaliFormattedTime(time = "13:20", date = "1410/02/15"),
                ApiResult.Loading
            )
        }

        /**
         * Takes exactly the same arguments as profileTopBarEditPreview1.
         */
        internal val profileTopBarEditPreview2: @Composable () -> Unit = {
            ProfileTopBarEdit(
                "کاربر نمونه",
                "0123456789",
                JalaliFormattedTime(time = "13:20", date = "1404/02/22"),
                JalaliFormattedTime(time = "13:20", date = "1404/02/15"),
                JalaliFormattedTime(time = "13:20", date = "1410/02/15"),
                ApiResult.Loading
            )
        }

        /**
         * The layoutId tag ProfileEditItem.BODY lets a parent layout pick out this child by id.
         * Each FocusRequester is wrapped in remember so the same instance lives across
         * recompositions, and each InputWrapper uses its default constructor.
         */
        internal val bodyContentEditPreview1: @Composable () -> Unit = {
            BodyContentEdit(
                Modifier
                    .layoutId(ProfileEditItem.BODY)
                    .fillMaxSize(),
                false,
                {},
                {},
                {},
                {},
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                {},
                {},
                {},
                {}
            )
        }

        /**
         * Takes exactly the same arguments as bodyContentEditPreview1.
         */
        internal val bodyContentEditPreview2: @Composable () -> Unit = {
            BodyContentEdit(
                Modifier
                    .layoutId(ProfileEditItem.BODY)
                    .fillMaxSize(),
                false,
                {},
                {},
                {},
                {},
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                {},
                {},
                {},
                {}
            )
        }

        /**
         * Both results are ApiResult.Loading, so the whole screen renders as it does before any
         * data arrives.
         */
        internal val profileEditScreenPreview1: @Composable () -> Unit = {
            ProfileEditScreen(
                ApiResult.Loading,
                ApiResult.Loading,
                {},
                {},
                {},
                {},
                false,
                {},
                {},
                {},
                {},
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                {},
                {},
                {},
                {}
            )
        }

        /**
         * Takes exactly the same arguments as profileEditScreenPreview1.
         */
        internal val profileEditScreenPreview2: @Composable () -> Unit = {
            ProfileEditScreen(
                ApiResult.Loading,
                ApiResult.Loading,
                {},
                {},
                {},
                {},
                false,
                {},
                {},
                {},
                {},
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                remember { FocusRequester() },
                InputWrapper(),
                {},
                {},
                {},
                {}
            )
        }

        /**
         * Uses a bare Modifier, so no size or position is imposed on the row.
         */
        internal val loginDateTimeEditPreview1: @Composable () -> Unit = {
            LoginDateTimeEdit(Modifier, "آخرین ورود", "1404/02/22", "13:50")
        }

        /**
         * Takes exactly the same arguments as loginDateTimeEditPreview1.
         */
        internal val loginDateTimeEditPreview2: @Composable () -> Unit = {
            LoginDateTimeEdit(Modifier, "آخرین ورود", "1404/02/22", "13:50")
        }

        /**
         * The first two times leave out time and so rely on JalaliFormattedTime's default for it,
         * which shows the top bar when only dates are known.
         */
        internal val profileTopBarEditPreviewWithoutTimes: @Composable () -> Unit = {
            ProfileTopBarEdit(
                "کاربر نمونه",
                "0123456789",
                JalaliFormattedTime(date = "1404/02/22"),
                JalaliFormattedTime(date = "1404/02/15"),
                JalaliFormattedTime(time = "13:20", date = "1410/02/15"),
                ApiResult.Loading
            )
        }
    }
}
