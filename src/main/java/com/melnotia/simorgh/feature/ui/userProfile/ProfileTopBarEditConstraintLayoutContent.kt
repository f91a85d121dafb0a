/*
 * Emits the children of the profile-edit header inside a MotionLayout scope, tagging each with a
 * TopBarEditItem layoutId so that the enclosing motion scene positions and animates them; nothing
 * here places children by coordinates. Parameters flow straight into the children: the name and
 * the optional national id become labels, the profile image result becomes a Coil request, and the
 * login and certificate times become date and time text. User input leaves through two callbacks.
 * The back action goes through ProfileTopBarEditNavigateUpAction to navigateUp, and the edit icon
 * calls navigateProfileImageEdit.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayoutScope
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW500MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.core.R
import com.melnotia.simorgh.technical.feature.R as FeatureR

/**
 * Must be called from a MotionLayoutScope because it is an extension on it. Each layoutId below is
 * what links a child to the matching constraint in the motion scene, so renaming an id on one side
 * only separates that child from its constraints.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun MotionLayoutScope.ProfileTopBarEditConstraintLayoutContent(
    userPersonName: String,
    nationalId: String?,
    userProfileImageState: ApiResult<*>,
    navigateProfileImageEdit: () -> Unit,
    navigateUp: () -> Unit,
    lastLoginTime: JalaliFormattedTime?,
    previousSuccessfulLoginTime: JalaliFormattedTime?,
    managerCertificateDateTime: JalaliFormattedTime?,
) {
    // The image takes the box's TopStart alignment, while the app bar overrides it with TopCenter
    // so that it sits horizontally centred over the header artwork.
    Box(
        modifier = Modifier.layoutId(TopBarEditItem.BACKGROUND_BOX),
        contentAlignment = Alignment.TopStart
    ) {
        // With fillMaxWidth and ContentScale.Inside, the artwork is scaled down to fit the width
        // when it is wider, but it is never enlarged when it is narrower.
        Image(
            painter = painterResource(id = R.drawable.pic_profile_header),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Inside,
        )
        // The bar carries its own TopAppBar id although it is nested in the box. The action
        // adapter is remembered with navigateUp as its key, so the same handler instance survives
        // recompositions and is rebuilt only when a different navigateUp lambda arrives.
        ApplicationTopAppBar(
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 24.dp)
                .layoutId(TopBarEditItem.TopAppBar)
                .align(Alignment.TopCenter),
            title = stringResource(FeatureR.string.profile_edit_title),
            titleColor = MaterialTheme.colorScheme.onPrimary,
            showNavigateUp = true,
            onTopAppBarAction = remember(navigateUp) { ProfileTopBarEditNavigateUpAction(navigateUp) }
        )
    }
    // The name label is always emitted, unlike the national id below.
    labelW700MelnoTia(
        modifier = Modifier.layoutId(TopBarEditItem.USER_NAME),
        text = userPersonName,
        fontSize = 16.sp,
        color = MaterialTheme.colorScheme.onSurface,
    )
    // When nationalId is null, no child with the USER_NATIONAL_ID id is composed at all. The label
    // resource and the id are joined with no separator added in code, and the Fa-num font family
    // is applied to the resulting text.
    nationalId?.let {
        labelW400MelnoTia(
            modifier = Modifier.layoutId(TopBarEditItem.USER_NATIONAL_ID),
            text = "${stringResource(FeatureR.string.profile_edit_national_id)}$it",
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // Any ApiResult other than Success yields the same model, so states such as a pending API call
    // are not told apart here. The spinner below reflects only Coil's own fetch of whatever model
    // it receives.
    val context = LocalContext.current
    // Without a loaded image the model is Unit, so the error placeholder is shown.
    val imageRequest = ImageRequest.Builder(context)
        .data(if (userProfileImageState is ApiResult.Success<*>) userProfileImageState.data else Unit)
        .crossfade(true)
        .diskCachePolicy(CachePolicy.ENABLED)
        .scale(Scale.FIT)
        .build()
    // The border comes before the clip in the chain, so the 4dp ring is not cut by the clip while
    // the image content is clipped to the circle. The ring's gradient runs vertically from
    // secondary at the top to primary at the bottom.
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = stringResource(FeatureR.string.profile_description),
        modifier = Modifier
            .layoutId(TopBarEditItem.USER_IMAGE)
            .border(
                width = 4.dp,
                brush = Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colorScheme.secondary,
                        MaterialTheme.colorScheme.primary
                    )
                ), CircleShape
            )
            .clip(
                CircleShape
            ),
        contentScale = ContentScale.FillBounds,
        content = {
            val state by painter.state.collectAsState()
            when (state) {
                // Nothing is drawn before Coil starts the request, which leaves only the gradient
                // ring visible.
                AsyncImagePainter.State.Empty -> {

                }

                is AsyncImagePainter.State.Error -> {
                    // This branch also covers the Unit model, so a user without a loaded image
                    // sees this placeholder and no spinner.
                    Image(
                        painter = painterResource(R.drawable.pic_user_placeholder),
                        contentDescription = stringResource(FeatureR.string.profile_description),
                        contentScale = ContentScale.Inside,
                    )
                }

                is AsyncImagePainter.State.Loading -> {
                    // Align comes from the box scope that SubcomposeAsyncImage provides, which
                    // centres the spinner inside the circular frame.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                is AsyncImagePainter.State.Success -> {
                    // This draws the already-loaded painter using the contentScale and the clip
                    // set on the outer composable.
                    SubcomposeAsyncImageContent()
                }
            }
        })
    // Clipping before the background and the ripple keeps the touch feedback circular. The click
    // is passed straight to navigateProfileImageEdit without touching the image state.
    IconButton(
        modifier = Modifier
            .clip(CircleShape)
            .layoutId(TopBarEditItem.USER_IMAGE_EDIT_BUTTON)
            .background(Color.Transparent),
        onClick = navigateProfileImageEdit
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit_persia_bme_filled),
            contentDescription = stringResource(FeatureR.string.profile_edit_change_image_description),
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // SpaceBetween pushes the two login entries to opposite ends of the row, inside the 24dp
    // horizontal padding.
    Row(
        modifier = Modifier
            .layoutId(TopBarEditItem.LOGIN_DATE_TIME)
            .padding(vertical = 0.dp, horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The date and time are passed separately, and each goes through nullCheck, so a null
        // lastLoginTime gives both fields whatever nullCheck returns for null.
        LoginDateTimeEdit(
            textLabel = stringResource(FeatureR.string.profile_last_login_time),
            dateTime = lastLoginTime?.jalaliFullDate.nullCheck(),
            time = lastLoginTime?.jalaliTime.nullCheck()
        )
        // This is the same pattern as the entry above, fed from the previous successful login.
        LoginDateTimeEdit(
            textLabel = stringResource(FeatureR.string.profile_previous_login_time),
            dateTime = previousSuccessfulLoginTime?.jalaliFullDate.nullCheck(),
            time = previousSuccessfulLoginTime?.jalaliTime.nullCheck()
        )
    }
    // The padding is applied after layoutId, so the 4dp inset lies inside the bounds that the
    // motion scene gives the card.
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
        Row(
            modifier = Modifier
                .padding(vertical = 6.dp, horizontal = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            labelW500MelnoTia(
                text = stringResource(FeatureR.string.profile_manager_certificate_date_time),
                fontSize = 10.sp,
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
            // A 2dp divider with 8dp on each side separates the fixed label from the date value.
            VerticalDivider(
                modifier = Modifier.padding(vertical = 4.dp, horizontal = 8.dp),
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
            // The text is null when managerCertificateDateTime is null. Otherwise a full date X
            // and a time Y are rendered as "X - Y" in the Fa-num font.
            labelW500MelnoTia(
                fontFamily = FontsIranSansFaNumFamily,
                text = managerCertificateDateTime?.let {
                    it.jalaliFullDate.plus(
                        " - ${it.jalaliTime}"
                    )
                },
                fontSize = 10.sp,
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
        }
    }
}
