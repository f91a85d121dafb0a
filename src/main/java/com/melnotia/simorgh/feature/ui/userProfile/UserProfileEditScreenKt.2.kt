package com.melnotia.simorgh.feature.ui.userProfile

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.melnotia.simorgh.core.designSystem.SimorghTheme

/**
 * Each ref is matched to a composable by its TopBarEditItem layout id, so the ids here must equal
 * the ones set on the composables.
 */
fun startConstraintSet(): ConstraintSet {
    return ConstraintSet {
        val topAppBarRef = createRefFor(TopBarEditItem.TopAppBar)
        val backgroundBoxRef = createRefFor(TopBarEditItem.BACKGROUND_BOX)
        val userImageRef = createRefFor(TopBarEditItem.USER_IMAGE)
        val userImageEditButtonRef = createRefFor(TopBarEditItem.USER_IMAGE_EDIT_BUTTON)
        val userNameRef = createRefFor(TopBarEditItem.USER_NAME)
        val userNationalIdRef = createRefFor(TopBarEditItem.USER_NATIONAL_ID)
        val loginDateTimeRef = createRefFor(TopBarEditItem.LOGIN_DATE_TIME)
        val managerCertificateDateTimeRef = createRefFor(TopBarEditItem.MANAGER_CERTIFICATE_DATE_TIME)
        constrain(topAppBarRef) {
            width = Dimension.matchParent
            height = Dimension.wrapContent
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(backgroundBoxRef) {
            width = Dimension.matchParent
            height = Dimension.wrapContent
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(userImageRef) {
            width = Dimension.value(128.dp)
            height = Dimension.value(128.dp)
            // Top and bottom both link to the background's bottom edge, which centres the 128.dp
            // image on that edge: 64.dp overlaps the box and 64.dp hangs below it.
            top.linkTo(backgroundBoxRef.bottom)
            bottom.linkTo(backgroundBoxRef.bottom)
            start.linkTo(backgroundBoxRef.start)
            end.linkTo(backgroundBoxRef.end)
        }
        constrain(userImageEditButtonRef) {
            width = Dimension.value(48.dp)
            height = Dimension.value(48.dp)
            // Centred on the image's bottom edge like the image itself, but the 12.dp bottom
            // margin pulls it upward from that centre.
            top.linkTo(userImageRef.bottom)
            bottom.linkTo(userImageRef.bottom, 12.dp)
            // With no end link the button hugs the image's start side instead of centring.
            start.linkTo(userImageRef.start)
        }
        // No width is set, so the name wraps its content and is centred under the image by the
        // start and end links.
        constrain(userNameRef) {
            top.linkTo(userImageRef.bottom, 16.dp)
            start.linkTo(userImageRef.start)
            end.linkTo(userImageRef.end)
        }
        constrain(userNationalIdRef) {
            top.linkTo(userNameRef.bottom, 16.dp)
            start.linkTo(userNameRef.start)
            end.linkTo(userNameRef.end)
        }
        constrain(loginDateTimeRef) {
            // fillToConstraints stretches it between the parent's start and end rather than
            // wrapping its content.
            width = Dimension.fillToConstraints
            top.linkTo(userNationalIdRef.bottom, margin = 4.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(loginDateTimeRef.top, 24.dp)
        }
        constrain(managerCertificateDateTimeRef) {
            width = Dimension.fillToConstraints
            top.linkTo(loginDateTimeRef.bottom, 8.dp)
            start.linkTo(parent.start, 24.dp)
            end.linkTo(parent.end, 24.dp)
            // Linking to the parent bottom keeps a 24.dp gap below the last item.
            bottom.linkTo(parent.bottom, 24.dp)
        }
    }
}
@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Initial State Light",
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
fun InitialStatePreview() {
    // The darkTheme flag and uiMode agree in each preview pair, so the theme colours match the
    // system UI that is drawn around the preview.
    SimorghTheme(darkTheme = false, false, true) {
        MainContentEdit(state = UserProfileState(isLoading = true), onEvent = {}) {}
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Initial State Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun InitialStatePreviewDark() {
    SimorghTheme(darkTheme = true, false, true) {
        MainContentEdit(state = UserProfileState(isLoading = true), onEvent = {}) {}
    }
}

@Preview(showBackground = true, showSystemUi = true, name = "Body Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun BodyContentEditPreview() {
    SimorghTheme(darkTheme = false, false, true){
        BodyContentEdit(state = UserProfileState(), onEvent = {}, navigateToHome = {})
    }
}
@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Body Edit Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun BodyContentEditPreviewDark() {
    SimorghTheme(darkTheme = true, false, true) {
        BodyContentEdit(state = UserProfileState(), onEvent = {}, navigateToHome = {})
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Loading State Light",
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
fun ProfileEditScreenLoadingStatePreview() {
    SimorghTheme(darkTheme = false, false, true) {
        LoadingState()
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Loading State Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun ProfileEditLoadingStatePreviewDark() {
    SimorghTheme(darkTheme = true, false, true) {
        LoadingState()
    }
}

@Preview(showBackground = true, showSystemUi = true, name = "Login Date Time Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun LoginDateTimeEditPreview() {
    SimorghTheme(darkTheme = false, false, true) {
        LoginDateTimeEdit(state =  UserProfileState())
    }
}
@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Login Date Time Edit Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun LoginDateTimeEditPreviewDark() {
    SimorghTheme(darkTheme = true, false, true) {
        LoginDateTimeEdit(state =  UserProfileState())
    }
}
