/*
 * Chooses what a Coil subcompose image slot shows for the profile picture: a spinner or the image
 * content. Each composition reads the painter's state flow and checks it against the profile image
 * request result.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import com.melnotia.simorgh.core.network.retrofit.ApiResult

internal class ProfileTopBarEditImageContent(
    private val userProfileImageState: ApiResult<Bitmap>
) {
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope) {
        // Collect the state from the painter
        val painterState = scope.painter.state.collectAsState().value

        // Loading only while both the image painter and the profile image request are loading
        val isLoading = painterState is AsyncImagePainter.State.Loading &&
                userProfileImageState == ApiResult.Loading

        // Both conditions must hold. If the painter is loading but the request already returned
        // Success or Error, isLoading is false and the image content is drawn instead.
        if (isLoading) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.tertiary)
        } else {
            scope.SubcomposeAsyncImageContent()
        }
    }
}
