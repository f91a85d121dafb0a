/*
 * Shows a bottom sheet where the technical manager's images for one checklist item are listed,
 * opened full screen, deleted or added with the camera. The public composable passes the current
 * item and coordinates to the view model and collects its image-list and delete-result flows. It
 * hands the list state to the private ImageListDialog, which only draws what it is given and
 * reports taps back through callbacks. A delete runs through a separate confirmation sheet whose
 * result is stored in the view model, and an effect reacts to it. The camera permission is checked
 * before the camera callback runs, and closing the sheet waits for its hide animation to finish.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current.dialogs

import android.content.pm.PackageManager
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.testTag
import com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.DeleteUploadedCheckListImageBottomSheetScreen
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.melnotia.simorgh.core.data.enums.CheckListImageSource
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageListValueItem
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseDeleteImageCreate
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.MelnoTiaTextButton
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.feature.ui.technicalInspection.current.CheckListGeneratedOnLocal
import com.melnotia.simorgh.technical.feature.R
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TechnicalManagerImageListBottomSheetScreen(
    viewModel: TechnicalManagerImageListViewModel = hiltViewModel(),
    showTechnicalManagerImagesManagementDialog : Boolean,
    currentCheckListItem: CheckListGeneratedOnLocal,
    longitude : Double? ,
    latitude : Double?,
    onDismissDialog : () -> Unit,
    openCameraDialog : (ImageFrameType, String) -> Unit,
    changeIsEligibleToSend:(Boolean)->Unit,
    openFullScreenImageDialog: (CheckListImageSource, String, List<String>, Boolean) -> Unit
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    // The visibility flag is used only as a key here, so flipping it reruns the update even when
    // the item and coordinates are unchanged; any change to the item or to either coordinate
    // reruns it as well.
    LaunchedEffect(showTechnicalManagerImagesManagementDialog,currentCheckListItem,longitude,latitude) {
        viewModel.updateCurrentCheckListItem(currentCheckListItem,longitude,latitude)
    }
    // The launcher is registered during composition so it survives recomposition. Only a grant
    // opens the camera, with the same frame type and comment as the direct path in the click
    // handler below; a denial does nothing and the sheet stays as it is.
    val cameraPermissionRequestLauncherTechnical = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(), onResult = { isGranted ->
            if (isGranted) {
                openCameraDialog(currentCheckListItem.imageFrameType, currentCheckListItem.imageFrameTypeComment.nullCheck())
            }
        })
    // Both flows are collected only while the lifecycle is at least STARTED, so updates that
    // arrive while the screen is in the background are picked up when it returns.
    val checkListTechnicalManagerImageList by viewModel.managerImageListState.collectAsStateWithLifecycle()
    val deleteTechnicalManagerImageResult by viewModel.deleteCheckListImage.collectAsStateWithLifecycle()
    // Holds the id of the image waiting for confirmation. While it is non-null the confirmation
    // sheet is shown, and setting it back to null removes that sheet. Only one delete can be
    // pending; tapping another image's delete button replaces the id.
    var imageIdToDelete by remember { mutableStateOf<String?>(null) }
    // After a delete, the list is fetched again so the grid drops the removed image, and the
    // server's eligibility flag is passed up to the caller. The result is then consumed, so the
    // next delete is seen even when its answer equals this one.
    LaunchedEffect(deleteTechnicalManagerImageResult) {
        // Only a success acts here. Loading, error and None results pass through without a refetch
        // or an eligibility update.
        if (deleteTechnicalManagerImageResult is ApiResult.Success<ResponseDeleteImageCreate>) {
            viewModel.getCheckListTechnicalManagerImageList()
            (deleteTechnicalManagerImageResult as ApiResult.Success<ResponseDeleteImageCreate>).data.let {
                changeIsEligibleToSend(it.isEligibleToSend)
            }
            viewModel.updateDeleteCheckListImage(ApiResult.None)
        }
    }
    // The header reads the item from the view model rather than from the parameter, so it shows
    // whatever the update call above has stored there.
    ImageListDialog(
        sheetState = sheetState,
        checkListItem = viewModel.checkListItem ,
        checklistManagerImageListState = checkListTechnicalManagerImageList,
        onDismissDialog = {
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                onDismissDialog()
            }
        },
        openCameraDialog = {
            if (ContextCompat.checkSelfPermission(
                    context, android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCameraDialog(currentCheckListItem.imageFrameType,currentCheckListItem.imageFrameTypeComment.nullCheck())
            } else {
                cameraPermissionRequestLauncherTechnical.launch(
                    android.Manifest.permission.CAMERA
                )
            }
        },
        openFullScreenImageDialog = openFullScreenImageDialog,
        deleteImageFromCheckList = { imageId -> imageIdToDelete = imageId }
    )
    // The delete is confirmed in its own dialog; its result reaches the effect above.
    imageIdToDelete?.let { imageId ->
        DeleteUploadedCheckListImageBottomSheetScreen(
            checkListImageSource = CheckListImageSource.TECHNICAL_MANAGER,
            imageId = imageId,
            onDismiss = { imageIdToDelete = null },
            onImageDeleted = {
                imageIdToDelete = null
                viewModel.updateDeleteCheckListImage(it)
            }
        )
    }
}

/**
 * Draws a stateless sheet made of a title row with a close icon, a card showing the item's name
 * and image limits, and then a body chosen by the list state. Loading shows a spinner. Success
 * shows the image grid and, below the limit, a camera button. Any other state leaves only the
 * header and card.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ImageListDialog(
    sheetState: SheetState,
    checkListItem: CheckListGeneratedOnLocal?,
    checklistManagerImageListState: ApiResult<ResponseCheckListInquiryImageList>,
    onDismissDialog: () -> Unit,
    openCameraDialog: () -> Unit,
    openFullScreenImageDialog: (CheckListImageSource,String, List<String>, Boolean) -> Unit,
    deleteImageFromCheckList: (String) -> Unit
) {
    // Swiping the sheet down or tapping outside it goes to the same callback as the close icon, so
    // every way of closing runs the hide-then-notify sequence.
    ModalBottomSheet(
        onDismissRequest = {
            onDismissDialog()
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            labelW700MelnoTia(
                text = stringResource(R.string.my_current_technical_inspection_image_management_title),
                fontSize = 16.sp,
                fontFamily = FontsIranSansFaNumFamily
            )
            Icon(
                painter = painterResource(id = com.melnotia.simorgh.technical.core.R.drawable.outline_close_24),
                contentDescription = null,
                modifier = Modifier.clickable {
                    onDismissDialog()
                },
                tint = MaterialTheme.colorScheme.error
            )
        }
        Spacer(Modifier.height(12.dp))
        HorizontalDivider(thickness = 0.5.dp, color = Color.Gray)
        Spacer(Modifier.height(12.dp))
        Card(
            modifier = Modifier
                .padding(horizontal = 8.dp),
            border = BorderStroke(1.dp, color = Color.Gray),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .padding(8.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                labelW700MelnoTia(modifier = Modifier.padding(start = 8.dp), text =checkListItem?.name.nullCheck(), fontSize = 12.sp)
                Spacer(Modifier.height(4.dp))
                // Both limits are turned into text with toString on nullable values, so a missing
                // item would show the text "null". With a minimum of 2 and a maximum of 40, the
                // strings "2" and "40" are placed into the format resource.
                labelW400MelnoTia(
                    modifier = Modifier.padding(start = 8.dp),
                    text = stringResource(R.string.
                        my_current_technical_inspection_image_management_minimum,
                        checkListItem?.minimumImageCount.toString(),
                        checkListItem?.maximumImageCount.toString()
                    ) ,
                    fontFamily = FontsIranSansFaNumFamily,
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
        Spacer(Modifier.height(8.dp))


        // Loading and Success are tested in separate ifs. Only one of them can match a given
        // state, so the spinner and the grid never appear together.
        if(checklistManagerImageListState is ApiResult.Loading){
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                LoadingStateList(0.dp, 0.dp, false)
            }
            Spacer(Modifier.height(16.dp))
        }
        if(checklistManagerImageListState is ApiResult.Success<ResponseCheckListInquiryImageList>){
            checklistManagerImageListState.data.value.count().let {count ->
                val isAddAble = count < checkListItem?.maximumImageCount!!
                // With zero images no grid is drawn, and only the camera button can appear.
                if (count>0) {
                    // Each cell takes 0.48 of the width, so three cells would need about 1.44 of
                    // it. Rows therefore wrap after two cells even though up to three are allowed.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        maxItemsInEachRow = 3
                    ) {
                        checklistManagerImageListState.data.value.forEach { responseCheckListInquiryImageListValueItem ->
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(0.48f)
                                    .border(
                                        BorderStroke(
                                            1.dp,
                                            color = MaterialTheme.colorScheme.outline
                                        ),
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                                    .clip(RoundedCornerShape(12.dp)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                val context = LocalContext.current
                                // The request is rebuilt on each recomposition of the cell. It
                                // fetches the image by appending the item's id to the download
                                // endpoint, and disk caching is on, so later loads of the same id
                                // can be read from disk instead of the network.
                                val request = ImageRequest.Builder(context)
                                    .data("https://api.vehicle-check.example/Inspection/api/TechnicalInspectionChecklistImage/DownloadById/" + responseCheckListInquiryImageListValueItem.id)
                                    .crossfade(true).diskCachePolicy(CachePolicy.ENABLED)
                                    .scale(Scale.FIT)
                                    .build()
                                SubcomposeAsyncImage(
                                    model = request,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(68.dp)
                                        .clickable {
                                            // Collects every id in list order so the full-screen
                                            // viewer receives the tapped id together with the
                                            // whole set. The final true argument is passed through
                                            // unchanged.
                                            val imagesListId = mutableListOf<String>()
                                            checklistManagerImageListState.data.value.forEach {
                                                imagesListId.add(it.id)
                                            }
                                            openFullScreenImageDialog(CheckListImageSource.TECHNICAL_MANAGER,
                                                responseCheckListInquiryImageListValueItem.id,
                                                imagesListId,
                                                true
                                            )
                                        }
                                        .clip(RoundedCornerShape(12.dp)),
                                    contentScale = ContentScale.Crop,
                                ) {
                                    SubcomposeAsyncImageContent()
                                }
                                // The test tag includes the image id, so a test can find the
                                // delete button of one particular cell.
                                MelnoTiaTextButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .testTag("deleteImage_${responseCheckListInquiryImageListValueItem.id}"),
                                    textColor = MaterialTheme.colorScheme.error,
                                    text = stringResource(id = com.melnotia.simorgh.technical.core.R.string.button_delete_image),
                                    fontSize = 12.sp,
                                    icon = com.melnotia.simorgh.technical.core.R.drawable.ic_trash_can,
                                    icSize = 16.dp,
                                    onClick = {
                                        Timber.d("deleteImageTechnicalManager ${responseCheckListInquiryImageListValueItem.id}")
                                        deleteImageFromCheckList(
                                            responseCheckListInquiryImageListValueItem.id
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
                // The button sits below the grid. Its click goes to the permission-checking lambda
                // from the caller, not straight to the camera.
                if (isAddAble) {
                    MelnoTiaElevatedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .testTag("openCamera"),
                        height = 30.dp,
                        text = stringResource(R.string.my_current_technical_inspection_image_management_camera_button),
                        icon = com.melnotia.simorgh.technical.core.R.drawable.ic_camera,
                        icSize = 14.dp,
                        fontSize = 12.sp,
                        onClick = openCameraDialog
                    )
                }
            }

        }
    }
}

/**
 * Renders the dialog with a fixed item, a minimum of 2 and a maximum of 40, and a one-entry
 * Success list. Because 1 is less than 40, the preview shows the camera button under the single
 * grid cell.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
internal fun ImageListDialogPreview(modifier: Modifier = Modifier) {
    ImageListDialog(
        sheetState = rememberModalBottomSheetState(),
        checkListItem = CheckListGeneratedOnLocal(
            id = "test-1",
            isImageAllowed = true,
            code = 26,
            name = "متن تستی",
            description = "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            isImageRequired = true,
            imageFrameType = ImageFrameType.VehicleFrontView,
            imageFrameTypeComment = "سلامت عملکرد ترمزهای پایی و دستی خودرو",
            technicalInspectionId = "test",
            indexOfItem = 5,
            isNullable = true,
            minimumImageCount = 2,
            maximumImageCount = 40,
            isDangerousGoodsChecklist = true,
            descriptionState = TextFieldState("متن تستی")
        ),
        checklistManagerImageListState = ApiResult.Success(
            ResponseCheckListInquiryImageList(
                value = listOf(
                    ResponseCheckListInquiryImageListValueItem(
                        "", "", "", "", false, "", "", "", "", "", "", ""
                    )
                )
            )
        ),
        onDismissDialog = {},
        openCameraDialog = {},
        openFullScreenImageDialog = { _,_, _, _ -> },
        deleteImageFromCheckList = {}
    )
}
