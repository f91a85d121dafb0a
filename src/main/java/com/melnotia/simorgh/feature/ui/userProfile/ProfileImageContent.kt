/*
 * Chooses what fills a Coil subcompose image slot: a spinner while both the image painter and the
 * profile-image API result are still loading, otherwise the painter's own content.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.graphics.Bitmap
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import com.melnotia.simorgh.core.network.retrofit.ApiResult

@Composable
fun SubcomposeAsyncImageScope.ProfileImageContent(userProfileImageState: ApiResult<Bitmap>) {
    val painterState by painter.state.collectAsState()
    // Both must be loading at once; as soon as either one finishes or fails, the painter's content
    // is drawn, whatever state the painter is in.
    when {
        (painterState is AsyncImagePainter.State.Loading && userProfileImageState is ApiResult.Loading) -> {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.tertiary)
        }

        else -> SubcomposeAsyncImageContent()
    }
}
