package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.feature.R

/**
 * With no internet this navigates back to the profile instead of retrying. Any other error re-runs
 * the request.
 */
@Composable
private fun AnimatedVisibilityScope.ProfileEditRetryContent(
    onClickGoToProfile: () -> Unit,
    onStateRetry: () -> Unit
) {

    RetryRequestScreen(
        onConfirmLogOut = { onClickGoToProfile() },
        onRetry = { onStateRetry() }
    )
}

/**
 * The navigation callbacks default to no-ops, so the header can be composed without wiring
 * navigation.
 */
@Composable
fun ProfileTopBarEdit(
    userName: String,
    nationalId: String?,
    lastLoginTime: JalaliFormattedTime?,
    previousSuccessfulLoginTime: JalaliFormattedTime?,
    managerCertificateDateTime: JalaliFormattedTime?,
    userProfileImageState: ApiResult<Bitmap?>,
    modifier: Modifier = Modifier,
    navigateProfileImageEdit: () -> Unit = { },
    navigateUp: () -> Unit = { }
) {
    // Children are placed by the constraint set from startConstraintSet, matched through their
    // layoutId values, so a layoutId changed here must be changed there too.
    ConstraintLayout(
        modifier = modifier
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .fillMaxWidth(),
        constraintSet = startConstraintSet()
    ) {

        Box(
            modifier = Modifier
                .layoutId(TopBarEditItem.BACKGROUND_BOX),
            contentAlignment = Alignment.TopStart
        ) {
            // The header picture is decorative, so it has no content description. The app bar
            // below is drawn over it inside the same Box.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.pic_profile_header),
                contentScale = ContentScale.Inside,
                contentDescription = null
            )
            ApplicationTopAppBar(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .layoutId(TopBarEditItem.TopAppBar)
                    .align(Alignment.TopCenter),
                title = stringResource(R.string.profile_edit_title),
                titleColor = MaterialTheme.colorScheme.onPrimary,
                showNavigateUp = true,
                onTopAppBarAction = { navigateUp() },
            )
        }

        labelW700MelnoTia(
            modifier = Modifier.layoutId(TopBarEditItem.USER_NAME),
            text = userName,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
        )
        // The national ID line is composed only when an ID is present. The label text is the
        // resource prefix followed directly by the ID, with no separator added here.
        nationalId?.let {
            labelW400MelnoTia(
                modifier = Modifier.layoutId(TopBarEditItem.USER_NATIONAL_ID),
                text = stringResource(R.string.profile_edit_national_id) + it,
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        val context = LocalContext.current
        // When the state is not Success the model is Unit rather than a bitmap, so nothing is
        // loaded for the avatar until the profile image request succeeds.
        val applicationIcon = ImageRequest.Builder(context)
            .data(if (userProfileImageState is ApiResult.Success) userProfileImageState.data else Unit)
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .scale(Scale.FIT)
            .build()

        // The border is applied before the clip so the gradient ring stays visible around the
        // circle. FillBounds stretches the bitmap to the image bounds, so a non-square picture is
        // distorted rather than cropped.
        SubcomposeAsyncImage(
            model = applicationIcon,
            contentDescription = stringResource(R.string.profile_description),
            modifier = Modifier
                .layoutId(TopBarEditItem.USER_IMAGE)
                .border(
                    width = 4.dp,
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.secondary,
                            MaterialTheme.colorScheme.primary
                        )
                    ),
                    shape = CircleShape
                )
                .clip(CircleShape),
            contentScale = ContentScale.FillBounds
        ) {
            // Only draws the loaded picture once the image state holds data
            if (userProfileImageState is ApiResult.Success) {
                SubcomposeAsyncImageContent()
            }
        }
        // The click area is clipped to a circle so the edit button's touch ripple matches the
        // round avatar.
        IconButton(
            onClick = { navigateProfileImageEdit() },
            modifier = Modifier
                .clip(CircleShape)
                .layoutId(TopBarEditItem.USER_IMAGE_EDIT_BUTTON)
                .background(Color.Transparent)
        ) {
            LoginStrokeIcon()
        }
        Row(
            modifier = Modifier
                .layoutId(TopBarEditItem.LOGIN_DATE_TIME)
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Either login time may be null. Date and time each pass through nullCheck on their
            // own, so both columns are still laid out.
            LoginDateTimeEdit(
                text = stringResource(R.string.profile_last_login_time),
                date = lastLoginTime?.jalaliFullDate.nullCheck(),
                time = lastLoginTime?.jalaliTime.nullCheck()
            )
            LoginDateTimeEdit(
                text = stringResource(R.string.profile_previous_login_time),
                date = previousSuccessfulLoginTime?.jalaliFullDate.nullCheck(),
                time = previousSuccessfulLoginTime?.jalaliTime.nullCheck()
            )

        }
        Card(
            modifier = Modifier
                .layoutId(TopBarEditItem.MANAGER_CERTIFICATE_DATE_TIME)
                .padding(4.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer
            ),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onTertiaryContainer)
        ) {
            // Only the date of the manager certificate is shown here, not its time.
            labelW400MelnoTia(
                modifier = Modifier,
                text = managerCertificateDateTime?.jalaliFullDate.nullCheck(),
            )
        }

    }

}
