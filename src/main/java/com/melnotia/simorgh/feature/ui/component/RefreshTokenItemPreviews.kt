/*
 * Provides two preview composables that render RefreshTokenItem with a fixed
 * MyRefreshTokensValueItem and a revoke callback that does nothing.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.network.responseModel.profile.MyRefreshTokensValueItem

object RefreshTokenItemPreviews {

    val refreshTokenItemPreview: @Composable () -> Unit = {
        val mockToken = MyRefreshTokensValueItem(
            ipAddress = "203.0.113.10",
            dateJalali = "1404/07/29 - 9:10",
            id = "2b4359a6-dd44-4624-8732-08de1061ac6e"
        )
        RefreshTokenItem(
            item = mockToken,
            onRevokeClickItem = { },
        )
    }

    /**
     * Passes the same IP address, date and id as the first preview and differs only by a trailing
     * comma, so the two render identically.
     */
    val refreshTokenItemPreviewAlt: @Composable () -> Unit = {
        val mockToken = MyRefreshTokensValueItem(
            ipAddress = "203.0.113.10",
            dateJalali = "1404/07/29 - 9:10",
            id = "2b4359a6-dd44-4624-8732-08de1061ac6e",
        )
        RefreshTokenItem(
            item = mockToken,
            onRevokeClickItem = { },
        )
    }

}
