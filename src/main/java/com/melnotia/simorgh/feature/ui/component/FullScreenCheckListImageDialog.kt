/*
 * Shows checklist images in a full-screen dialog with a title, a close icon, one large image and a
 * horizontal strip of thumbnails. checkListImageUrl builds every address from a fixed base, an
 * endpoint path chosen by CheckListImageSource, and the image id. The large image and the
 * thumbnails therefore use the same addressing. The dialog keeps no selection state of its own.
 * Tapping a thumbnail only reports its id through setImageForShow, and the large image changes
 * only when the caller passes that id back as showThisImageFirst.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.SubcomposeAsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.melnotia.simorgh.core.data.enums.CheckListImageSource
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import com.melnotia.simorgh.technical.feature.R

/**
 * Download address of a checklist image: the manager's images and the driver's inquiry images
 * have their own download paths.
 */
fun checkListImageUrl(source: CheckListImageSource, imageId: String): String =
    "https://api.vehicle-check.example/" + when (source) {
        // The when is an expression over the enum with no else branch, so adding a new source
        // fails to compile until it gets a path. Nothing is inserted between the path and imageId:
        // for DRIVER_INQUIRY and id "abc", the result is base, then the driver path, then "abc".
        CheckListImageSource.TECHNICAL_MANAGER -> TechnicalInspectionAPIEndPoints.API_CHECK_LIST_MANAGER_IMAGE_FILE
        CheckListImageSource.DRIVER_INQUIRY -> TechnicalInspectionAPIEndPoints.API_CHECK_LIST_DRIVER_INQUIRY_IMAGE_FILE
    } + imageId

/**
 * One image large, with the other images of the item in a strip below to pick from. Nothing is
 * shown while showDialog is false; a null showThisImageFirst shows the first image.
 */
@Composable
fun FullScreenCheckListImageDialog(
    showDialog: Boolean,
    checkListImageSource: CheckListImageSource,
    showThisImageFirst: String?,
    imagesIdList: List<String>,
    setImageForShow: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning before any composable is emitted removes the dialog entirely while it is hidden.
    if (!showDialog) return
    val context = LocalContext.current
    // With no chosen id, the first id in the list is used. If the list is also empty, the function
    // returns and nothing is shown, and showDialog stays as the caller set it. A chosen id that is
    // not in the list still shows large, but no thumbnail is highlighted.
    val shownImageId = showThisImageFirst ?: imagesIdList.firstOrNull() ?: return
    // Turning off the platform default width lets fillMaxSize below cover the whole window instead
    // of the usual dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp)
                .testTag("fullScreenImages"),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                labelW700MelnoTia(text = stringResource(R.string.my_current_technical_inspection_check_list_details_full_screen_images_title))
                // Tapping the close icon calls the same onDismiss that the dialog uses for back
                // presses and taps outside.
                Icon(
                    painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.outline_close_24),
                    contentDescription = null,
                    modifier = Modifier.clickable { onDismiss() },
                    tint = MaterialTheme.colorScheme.error
                )
            }
            // weight(1f) gives the large image all the height left after the header and the strip.
            // Fit keeps the whole picture visible, and crossfade softens the swap when the
            // selection changes.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(checkListImageUrl(checkListImageSource, shownImageId))
                    .crossfade(true).diskCachePolicy(CachePolicy.ENABLED).build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentScale = ContentScale.Fit,
            )
            // The strip lists every id, including the one shown large. That thumbnail gets a 2dp
            // primary border and the others get 1dp outline, so duplicate ids would all be
            // highlighted together.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(imagesIdList) { imageId ->
                    SubcomposeAsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(checkListImageUrl(checkListImageSource, imageId))
                            .diskCachePolicy(CachePolicy.ENABLED).build(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(64.dp)
                            .border(
                                BorderStroke(
                                    if (imageId == shownImageId) 2.dp else 1.dp,
                                    if (imageId == shownImageId) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                                ),
                                RoundedCornerShape(8.dp)
                            )
                            .clickable { setImageForShow(imageId) },
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}
