/*
 * Provides lambdas for the version info screen: a logo image sized for a Row, and two
 * ShowVersionInfo renderings fed a fixed successful result. Both renderings pass the same
 * ApiResult.Success value, so they show the same state. Only the theme around them can make them
 * look different.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.viewModel.VersionInfo
import com.melnotia.simorgh.technical.core.R

object ComposableSingletonsVersionInfoScreen {

    /**
     * Same 56dp height, weight, transparent background and 32dp clip as the force-update logo. The
     * difference is FillWidth, which scales the image so its width matches the weighted slot
     * instead of fitting it whole.
     */
    internal val bazaarLogoLambda: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.pic_bazar_logo),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .height(56.dp)
                .weight(1f)
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(32.dp)
                )
                .clip(shape = RoundedCornerShape(32.dp))
        )
    }

    /**
     * The true flag and "1.0.8" go straight into VersionInfo. Wrapping them in ApiResult.Success
     * hands ShowVersionInfo a success result without any request being made here.
     */
    internal val showVersionInfoLambda: @Composable () -> Unit = {
        ShowVersionInfo(
            data = ApiResult.Success(VersionInfo(true, "1.0.8"))
        )
    }

    /**
     * Body identical to showVersionInfoLambda; nothing in it selects a dark theme.
     */
    internal val showVersionInfoDarkLambda: @Composable () -> Unit = {
        ShowVersionInfo(
            data = ApiResult.Success(VersionInfo(true, "1.0.8"))
        )
    }
}
