/*
 * Holds, as properties of one object, fixed composable lambdas for the user profile root screen: a
 * loading placeholder, circular icons, settings-style rows and sample calls used as previews. Each
 * row lambda passes one of the icon lambdas to a 40dp IconButton as its content, then adds a label
 * and a trailing chevron. The rows are ColumnScope extensions, so they run inside a Column. Each
 * lambda is created once, when the object is initialized, so every reader of a property gets the
 * same instance on every recomposition. The preview lambdas only call TopBarRoot, BodyContentRoot
 * and LoginDateTimeRoot with fixed sample arguments and share no state with the rest.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.data.enums.SettingsUiState
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.core.R
import com.melnotia.simorgh.technical.feature.R as FeatureR

/** Composable lambdas shared by the user profile root screen and its previews. */
internal object ComposableSingletonsUserProfileRootScreen {
  /**
   * The receiver is AnimatedVisibilityScope, so the lambda can be passed where AnimatedVisibility
   * content is expected. Its body never uses the receiver, so it draws the same thing wherever it
   * is shown.
   */
  val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    // The column fills the width but is only as tall as its content. It stacks from the top and
    // centers the loading list horizontally.
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      LoadingStateList()
    }
  }

  /**
   * Unlike the other icons, this one fills its circle with onPrimaryContainer and draws its 1dp
   * ring in that same color, so the ring merges into the fill. Its inset is 8dp rather than 10dp.
   */
  val editImageIcon: @Composable () -> Unit = @Composable {
    // Modifier order matters here. clip sets the circle for everything after it, background and
    // border paint that circle, and padding comes last, so the glyph is inset inside the painted
    // area instead of the circle growing around it.
    Icon(
      painter = painterResource(R.drawable.ic_edit_pen),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .background(color = MaterialTheme.colorScheme.onPrimaryContainer)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 8.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * This icon has no background, so the circle stays transparent and only the 1dp
   * onPrimaryContainer ring and the onSurface glyph show. policyIcon, supportIcon,
   * refreshTokensIcon, updatesIcon and darkModeIcon repeat this recipe with a different drawable.
   */
  val profileInfoIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_profile_edit),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * Only this row carries its own 10.5dp top and bottom padding. The rows built the same way below
   * get the same padding from the Column that BodyContentRoot puts around them.
   */
  val profileInfoRow: @Composable ColumnScope.() -> Unit = @Composable {
    // Both children of the outer row are weighted, the inner row at 1f and the chevron at 0.15f,
    // so the width splits 1/1.15 to 0.15/1.15. On a 360dp row that gives about 313dp and 47dp.
    // Because the weights use up the whole width, SpaceBetween has no leftover space to spread.
    Row(
      modifier = Modifier
        .padding(top = 10.5.dp, bottom = 10.5.dp)
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Inside this row the label is the only weighted child, so it takes all the width left after
      // the button. SpaceBetween again has nothing to distribute.
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The 10dp start padding comes first, so it sits outside the 40dp size, and the button
        // takes 50dp of width. clip comes before size, so the clip circle is that 40dp box and the
        // button's drawing stays inside it. The transparent background paints nothing visible.
        IconButton(
          onClick = {},
          modifier = Modifier
            .padding(start = 10.dp)
            .clip(shape = CircleShape)
            .size(40.dp)
            .background(color = Color.Transparent),
          content = profileInfoIcon,
        )
        // Arguments after the modifier are positional, so the text, 16.sp and 24.sp must stay in
        // the order labelW400MelnoTia declares. The 12dp start padding is the gap after the
        // button. With weight(1f), a long label is squeezed into the remaining width instead of
        // pushing the chevron out.
        labelW400MelnoTia(
          Modifier
            .padding(start = 12.dp)
            .weight(1f),
          stringResource(FeatureR.string.profile_root_info),
          16.sp,
          24.sp,
        )
      }
      // The chevron's width comes only from its 0.15f weight, and the 10dp padding on every side
      // is taken out of that share. In the 360dp case that leaves about 27dp for the glyph.
      Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier
          .weight(0.15f)
          .padding(all = 10.dp),
        tint = MaterialTheme.colorScheme.onSurface,
      )
    }
  }

  val policyIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_profile_policy),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * This row copies profileInfoRow's structure but has no vertical padding of its own, so its
   * height comes from its tallest child.
   */
  val policyRow: @Composable ColumnScope.() -> Unit = @Composable {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // policyIcon is handed over as the button's content, so the outlined circle is drawn
        // inside the clipped 40dp button.
        IconButton(
          onClick = {},
          modifier = Modifier
            .padding(start = 10.dp)
            .clip(shape = CircleShape)
            .size(40.dp)
            .background(color = Color.Transparent),
          content = policyIcon,
        )
        labelW400MelnoTia(
          Modifier
            .padding(start = 12.dp)
            .weight(1f),
          stringResource(FeatureR.string.profile_root_policy),
          16.sp,
          24.sp,
        )
      }
      Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier
          .weight(0.15f)
          .padding(all = 10.dp),
        tint = MaterialTheme.colorScheme.onSurface,
      )
    }
  }

  val supportIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_profile_support),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * Only the icon lambda and the string resource differ from policyRow. A spacing change made in
   * one of these row copies has to be repeated in each of them to keep the rows aligned.
   */
  val supportRow: @Composable ColumnScope.() -> Unit = @Composable {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        IconButton(
          onClick = {},
          modifier = Modifier
            .padding(start = 10.dp)
            .clip(shape = CircleShape)
            .size(40.dp)
            .background(color = Color.Transparent),
          content = supportIcon,
        )
        labelW400MelnoTia(
          Modifier
            .padding(start = 12.dp)
            .weight(1f),
          stringResource(FeatureR.string.profile_root_support),
          16.sp,
          24.sp,
        )
      }
      Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier
          .weight(0.15f)
          .padding(all = 10.dp),
        tint = MaterialTheme.colorScheme.onSurface,
      )
    }
  }

  val refreshTokensIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_refresh_tokens),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * This row has the same layout as the other onSurface rows. Its label comes from
   * profile_root_current_refresh_token, and its icon comes from refreshTokensIcon, declared just
   * above.
   */
  val refreshTokensRow: @Composable ColumnScope.() -> Unit = @Composable {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        IconButton(
          onClick = {},
          modifier = Modifier
            .padding(start = 10.dp)
            .clip(shape = CircleShape)
            .size(40.dp)
            .background(color = Color.Transparent),
          content = refreshTokensIcon,
        )
        labelW400MelnoTia(
          Modifier
            .padding(start = 12.dp)
            .weight(1f),
          stringResource(FeatureR.string.profile_root_current_refresh_token),
          16.sp,
          24.sp,
        )
      }
      Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier
          .weight(0.15f)
          .padding(all = 10.dp),
        tint = MaterialTheme.colorScheme.onSurface,
      )
    }
  }

  /**
   * No row in this object passes updatesIcon or darkModeIcon to an IconButton. They reach the
   * screen only through code that reads these properties directly.
   */
  val updatesIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_profile_update),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  val darkModeIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_profile_dark_mode),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * Every colored part of this row uses colorScheme.error: the label, the chevron tint and,
   * through exitIcon, both the ring and the glyph. That sets it apart from the onSurface rows
   * above.
   */
  val exitRow: @Composable ColumnScope.() -> Unit = @Composable {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // This lambda reads exitIcon, which is declared further down. That works because
        // the read happens only when the row composes, after the whole object is initialized.
        // Copying the reference into a property initializer placed above that declaration would
        // read it before it is set and get null.
        IconButton(
          onClick = {},
          modifier = Modifier
            .padding(start = 10.dp)
            .clip(shape = CircleShape)
            .size(40.dp)
            .background(color = Color.Transparent),
          content = exitIcon,
        )
        // color is the only argument passed by name. It overrides just that parameter, while the
        // other rows rely on labelW400MelnoTia's default color.
        labelW400MelnoTia(
          Modifier
            .padding(start = 12.dp)
            .weight(1f),
          stringResource(FeatureR.string.profile_root_exit),
          16.sp,
          24.sp,
          color = MaterialTheme.colorScheme.error,
        )
      }
      Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier
          .weight(0.15f)
          .padding(all = 10.dp),
        tint = MaterialTheme.colorScheme.error,
      )
    }
  }

  /**
   * This follows the same outlined recipe as the other row icons, but the border and the tint both
   * use the error color to match exitRow.
   */
  val exitIcon: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(FeatureR.drawable.ic_profile_exit),
      contentDescription = null,
      modifier = Modifier
        .clip(shape = CircleShape)
        .border(
          border =
            BorderStroke(
              width = 1.dp,
              color = MaterialTheme.colorScheme.error,
            ),
          shape = CircleShape,
        )
        .padding(all = 10.dp),
      tint = MaterialTheme.colorScheme.error,
    )
  }

  /**
   * The four topBarRootPreview lambdas pass identical arguments. Each sets profileImage to
   * ApiResult.Loading, so all of them show the top bar while its image is still loading.
   */
  val topBarRootPreview1: @Composable () -> Unit = @Composable {
    TopBarRoot(
      name = "کاربر نمونه",
      phoneNumber = "1234567890",
      lastLoginTime = JalaliFormattedTime(
        date = "1404/02/22",
        time = "13:20",
      ),
      previousSuccessfulLoginTime = JalaliFormattedTime(
        date = "1404/02/15",
        time = "13:20",
      ),
      managerCertificateDateTime = JalaliFormattedTime(
        date = "1410/02/15",
        time = "13:20",
      ),
      profileImage = ApiResult.Loading,
    )
  }

  val topBarRootPreview2: @Composable () -> Unit = @Composable {
    TopBarRoot(
      name = "کاربر نمونه",
      phoneNumber = "1234567890",
      lastLoginTime = JalaliFormattedTime(
        date = "1404/02/22",
        time = "13:20",
      ),
      previousSuccessfulLoginTime = JalaliFormattedTime(
        date = "1404/02/15",
        time = "13:20",
      ),
      managerCertificateDateTime = JalaliFormattedTime(
        date = "1410/02/15",
        time = "13:20",
      ),
      profileImage = ApiResult.Loading,
    )
  }

  val topBarRootPreview3: @Composable () -> Unit = @Composable {
    TopBarRoot(
      name = "کاربر نمونه",
      phoneNumber = "1234567890",
      lastLoginTime = JalaliFormattedTime(
        date = "1404/02/22",
        time = "13:20",
      ),
      previousSuccessfulLoginTime = JalaliFormattedTime(
        date = "1404/02/15",
        time = "13:20",
      ),
      managerCertificateDateTime = JalaliFormattedTime(
        date = "1410/02/15",
        time = "13:20",
      ),
      profileImage = ApiResult.Loading,
    )
  }

  val topBarRootPreview4: @Composable () -> Unit = @Composable {
    TopBarRoot(
      name = "کاربر نمونه",
      phoneNumber = "1234567890",
      lastLoginTime = JalaliFormattedTime(
        date = "1404/02/22",
        time = "13:20",
      ),
      previousSuccessfulLoginTime = JalaliFormattedTime(
        date = "1404/02/15",
        time = "13:20",
      ),
      managerCertificateDateTime = JalaliFormattedTime(
        date = "1410/02/15",
        time = "13:20",
      ),
      profileImage = ApiResult.Loading,
    )
  }

  val bodyContentRootPreview1: @Composable () -> Unit = @Composable {
    // layoutId attaches ProfileRootItem.BODY as parent data, which has an effect only when the
    // parent layout reads it to find this child. fillMaxSize takes all the space that parent
    // offers. isFactoryResetEnabled gets the Loading state rather than a settled value.
    BodyContentRoot(
      modifier = Modifier
        .layoutId(ProfileRootItem.BODY)
        .fillMaxSize(),
      isFactoryResetEnabled =
        SettingsUiState.Loading,
      appVersion = "1.0.0",
    )
  }

  /**
   * This lambda is an exact copy of bodyContentRootPreview1, so the two previews render the same
   * body.
   */
  val bodyContentRootPreview2: @Composable () -> Unit = @Composable {
    BodyContentRoot(
      modifier = Modifier
        .layoutId(ProfileRootItem.BODY)
        .fillMaxSize(),
      isFactoryResetEnabled =
        SettingsUiState.Loading,
      appVersion = "1.0.0",
    )
  }

  /**
   * Both loginDateTimeRoot previews pass the same title, date and time as plain, already formatted
   * strings rather than a JalaliFormattedTime.
   */
  val loginDateTimeRootPreview1: @Composable () -> Unit = @Composable {
    LoginDateTimeRoot(
      title = "آخرین ورود",
      fullDate = "1404/02/22",
      hoursTime = "13:50",
    )
  }

  val loginDateTimeRootPreview2: @Composable () -> Unit = @Composable {
    LoginDateTimeRoot(
      title = "آخرین ورود",
      fullDate = "1404/02/22",
      hoursTime = "13:50",
    )
  }

  /**
   * lastLoginTime and previousSuccessfulLoginTime leave hours out, so this sample shows the top
   * bar with JalaliFormattedTime's default hours next to one stamp that has hours set.
   */
  val topBarRootPreviewWithoutHours: @Composable () -> Unit = @Composable {
    // Apart from the two date-only stamps, the arguments match topBarRootPreview1, including the
    // Loading profile image. Any difference between the two previews therefore comes from the
    // omitted time values.
    TopBarRoot(
      name = "کاربر نمونه",
      phoneNumber = "1234567890",
      lastLoginTime = JalaliFormattedTime(
        date = "1404/02/22",
      ),
      previousSuccessfulLoginTime = JalaliFormattedTime(
        date = "1404/02/15",
      ),
      managerCertificateDateTime = JalaliFormattedTime(
        date = "1410/02/15",
        time = "13:20",
      ),
      profileImage = ApiResult.Loading,
    )
  }
}
