/*
 * Builds the profile tab: a header with the user's picture, name, phone and login dates, and a
 * list of rows that each call a navigation lambda. UserProfileRootScreen reads the profile and
 * avatar flows of UserProfileEditViewModel and shows a loading animation or a retry view according
 * to the profile state. It passes the mapped entity into TopBarRoot only when the profile load
 * succeeded. The rows in BodyContentRoot are drawn in every state, so navigation and log out stay
 * reachable while the profile is loading or has failed. LoginDateTimeRoot renders each date card
 * of the header.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.enums.SettingsUiState
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.mapModel.asEntity
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R

/** Tags passed through layoutId to tell the header apart from the rows. */
enum class ProfileRootItem {
    HEADER, BODY
}

/**
 * The profile tab: the user's header from the server and the rows that open the other profile
 * screens. The profile is loaded again each time the screen is entered, so edits show on return.
 */
@Composable
fun UserProfileRootScreen(
    viewModel: UserProfileEditViewModel = hiltViewModel<UserProfileEditViewModel>(),
    onLogOutSuccess: () -> Unit,
    onNavigateToLogOutScreen: () -> Unit,
    onNavigateToDarkModeScreen: () -> Unit,
    onNavigateToProfileEditScreen: () -> Unit,
    onNavigateToSupportScreen: () -> Unit,
    onNavigateToRefreshTokensScreen: () -> Unit,
    onNavigateToVersionInfoScreen: () -> Unit,
    onNavigateToProfileImageEditScreen: () -> Unit,
    onNavigateToDisclaimerRootScreen: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val userProfile by viewModel.userProfileState.collectAsStateWithLifecycle()
    val userProfileImage by viewModel.userProfileImageState.collectAsStateWithLifecycle()
    // The version name comes from the installed package info and is shown after the label of the
    // updates row.
    val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.nullCheck()
    // The first load runs from the view model's init; coming back to the tab loads again.
    LaunchedEffect(Unit) {
        // Only a finished load, Success or Error, is repeated; while the state is None or Loading,
        // nothing is started here. LaunchedEffect(Unit) runs each time the screen enters
        // composition, such as on coming back to it.
        if (userProfile is ApiResult.Success || userProfile is ApiResult.Error) viewModel.refreshData()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
    ) {
        // The loading and retry views appear and disappear with the default AnimatedVisibility
        // animation instead of popping in.
        AnimatedVisibility(
            visible = userProfile is ApiResult.Loading,
            content = ComposableSingletonsUserProfileRootScreen.loadingContent
        )
        AnimatedVisibility(visible = userProfile is ApiResult.Error) {
            // Retry reloads through refreshData, while the log out button opens the log out screen
            // rather than logging out directly.
            ProfileEditRetryContent(
                onLogOutClick = onNavigateToLogOutScreen,
                onStateRetry = { viewModel.refreshData() }
            )
        }
        (userProfile as? ApiResult.Success)?.data?.asEntity()?.let { profile ->
            TopBarRoot(
                modifier = Modifier.layoutId(ProfileRootItem.HEADER),
                name = profile.userPersonName,
                phoneNumber = profile.phoneNumber.nullCheck(),
                lastLoginTime = profile.lastLoginTime,
                previousSuccessfulLoginTime = profile.previousSuccessfulLoginTime,
                managerCertificateDateTime = profile.technicalManagerCertificateExpirationDate,
                profileImage = userProfileImage,
                onProfileImageEditClick = onNavigateToProfileImageEditScreen
            )
        }
        // onExitClick is the same lambda as the retry view's log out, so both open the log out
        // screen.
        BodyContentRoot(
            modifier = Modifier.layoutId(ProfileRootItem.BODY),
            isFactoryResetEnabled = SettingsUiState.Loading,
            appVersion = appVersion,
            onProfileEditClick = onNavigateToProfileEditScreen,
            onPolicyClick = { onNavigateToDisclaimerRootScreen(true) },
            onSupportClick = onNavigateToSupportScreen,
            onRefreshTokensClick = onNavigateToRefreshTokensScreen,
            onVersionInfoClick = onNavigateToVersionInfoScreen,
            onDarkModeClick = onNavigateToDarkModeScreen,
            onExitClick = onNavigateToLogOutScreen
        )
    }
}

/** The header picture, the avatar with its edit button, the name, the phone and the dates. */
@Composable
fun TopBarRoot(
    name: String,
    phoneNumber: String,
    lastLoginTime: JalaliFormattedTime?,
    previousSuccessfulLoginTime: JalaliFormattedTime?,
    managerCertificateDateTime: JalaliFormattedTime?,
    profileImage: ApiResult<Bitmap?>,
    modifier: Modifier = Modifier,
    onProfileImageEditClick: () -> Unit = {}
) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The Box aligns its children to the bottom center. The header picture has 64dp of bottom
        // padding, and the 128dp avatar sits at the bottom, so the avatar's upper 64dp overlaps
        // the picture and its lower 64dp fills the padding.
        Box(contentAlignment = Alignment.BottomCenter) {
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 64.dp),
                painter = painterResource(id = CoreR.drawable.pic_profile_header),
                contentScale = ContentScale.Inside,
                contentDescription = null
            )
            Box(modifier = Modifier.size(128.dp)) {
                // A null bitmap, or an image state other than Success, leaves only the
                // surfaceContainerHigh circle as a placeholder.
                val bitmap = (profileImage as? ApiResult.Success)?.data
                // The border wraps the clip, so the 4dp gradient ring, secondary at the top to
                // primary at the bottom, is drawn over the edge of the clipped background and
                // photo.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            width = 4.dp,
                            brush = Brush.verticalGradient(
                                listOf(MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.primary)
                            ),
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                ) {
                    if (bitmap != null) {
                        // Crop fills the 128dp circle while keeping the aspect ratio, cutting off
                        // the overflow of photos that are not square.
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = stringResource(R.string.profile_description),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // The 48dp edit button sits at the avatar's bottom start corner, inside the same
                // 128dp box, so it overlaps the picture.
                IconButton(
                    onClick = onProfileImageEditClick,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color.Transparent),
                    content = ComposableSingletonsUserProfileRootScreen.editImageIcon
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        labelW700MelnoTia(text = name, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(8.dp))
        // The number is appended straight after the resource text, with no separator added here.
        labelW400MelnoTia(
            text = stringResource(R.string.profile_phone_number) + phoneNumber,
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The last login card and the previous login card sit at the two ends of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            LoginDateTimeRoot(
                title = stringResource(R.string.profile_last_login_time),
                fullDate = lastLoginTime?.jalaliFullDate.nullCheck(),
                hoursTime = lastLoginTime?.jalaliTime.nullCheck()
            )
            LoginDateTimeRoot(
                title = stringResource(R.string.profile_previous_login_time),
                fullDate = previousSuccessfulLoginTime?.jalaliFullDate.nullCheck(),
                hoursTime = previousSuccessfulLoginTime?.jalaliTime.nullCheck()
            )
        }
        // The certificate card shows only when an expiry date exists, and it passes an empty time
        // so LoginDateTimeRoot prints the date alone.
        managerCertificateDateTime?.let {
            LoginDateTimeRoot(
                title = stringResource(R.string.profile_edit_manager_certificate_expire_date),
                fullDate = it.jalaliFullDate.nullCheck(),
                hoursTime = ""
            )
        }
    }
}

/** A titled date and time card of the header. */
@Composable
fun LoginDateTimeRoot(title: String, fullDate: String, hoursTime: String) {
    // Clip and background come before the border and the inner padding, so the fill has rounded
    // 8dp corners and the 19dp by 8dp padding sits inside the outline. The outer 4dp padding
    // spaces the card from its neighbours.
    Column(
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondaryContainer), RoundedCornerShape(8.dp))
            .padding(horizontal = 19.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        labelW400MelnoTia(text = title, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(8.dp))
        // With a time H and a date D, the text reads "H - D"; an empty time gives just D.
        labelW400MelnoTia(
            text = if (hoursTime.isEmpty()) fullDate else "$hoursTime - $fullDate",
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/** The rows of the profile tab, each opening its screen or sheet. */
@Composable
fun BodyContentRoot(
    modifier: Modifier,
    isFactoryResetEnabled: SettingsUiState,
    appVersion: String,
    onProfileEditClick: () -> Unit = {},
    onPolicyClick: () -> Unit = {},
    onSupportClick: () -> Unit = {},
    onRefreshTokensClick: () -> Unit = {},
    onVersionInfoClick: () -> Unit = {},
    onDarkModeClick: () -> Unit = {},
    onExitClick: () -> Unit = {}
) {
    Column(modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
        // Only this row has no 10.5dp vertical padding, and only this row has a divider under it.
        Column(Modifier.clickable(onClick = onProfileEditClick), content = ComposableSingletonsUserProfileRootScreen.profileInfoRow)
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        // Clickable comes before padding, so the 10.5dp above and below each row is part of its
        // touch area.
        Column(Modifier.clickable(onClick = onPolicyClick).padding(vertical = 10.5.dp), content = ComposableSingletonsUserProfileRootScreen.policyRow)
        Column(Modifier.clickable(onClick = onSupportClick).padding(vertical = 10.5.dp), content = ComposableSingletonsUserProfileRootScreen.supportRow)
        Column(Modifier.clickable(onClick = onRefreshTokensClick).padding(vertical = 10.5.dp), content = ComposableSingletonsUserProfileRootScreen.refreshTokensRow)
        // The updates row label joins the resource text and the version with one space.
        ProfileRootRow(
            label = stringResource(R.string.profile_root_updates) + " " + appVersion,
            icon = ComposableSingletonsUserProfileRootScreen.updatesIcon,
            onClick = onVersionInfoClick
        )
        ProfileRootRow(
            label = stringResource(R.string.profile_root_dark_mode),
            icon = ComposableSingletonsUserProfileRootScreen.darkModeIcon,
            onClick = onDarkModeClick
        )
        Column(Modifier.clickable(onClick = onExitClick).padding(vertical = 10.5.dp), content = ComposableSingletonsUserProfileRootScreen.exitRow)
    }
}

/**
 * A row with an icon button, a label and a chevron; tapping the row and tapping the icon both call
 * the same onClick.
 */
@Composable
private fun ProfileRootRow(label: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(start = 10.dp)
                .clip(CircleShape)
                .size(40.dp),
            content = icon
        )
        // The label takes weight 1f and the chevron 0.15f. Of the width left after the icon and
        // its paddings, the label gets 1/1.15, about 87%, and the chevron about 13%.
        labelW400MelnoTia(
            Modifier
                .padding(start = 12.dp)
                .weight(1f),
            label,
            16.sp,
            24.sp,
        )
        // The chevron has no content description and no click handler of its own, so a tap on it
        // reaches the row.
        Icon(
            painter = painterResource(CoreR.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .weight(0.15f)
                .padding(all = 10.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
