/*
 * Provides ready-made composable lambdas, kept as top-level internal values, that screens pass
 * into content slots instead of building them inline. There are four kinds: loading placeholders
 * for animated-visibility blocks, a tooltip body, image-loading slots for Coil's subcompose image,
 * and sample screens for two technical manager composables built from fixed data. The two image
 * slots watch the painter's state and show a spinner until loading ends, then draw the image. No
 * state is shared between the lambdas, and each one reads theme colors and string resources only
 * when it is composed.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope

import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.model.MappedChecklistValueItem
import com.melnotia.simorgh.core.model.RadioButtonState
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageListValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.technical.feature.R

// Loading placeholder shown while the check list is being fetched.
internal val loadingListPlaceholder: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // LoadingStateList is called with its defaults. This Column fills only the width, so the
        // placeholder's height follows its content, unlike the full-screen variant below.
        LoadingStateList()
    }
}

// Tooltip explaining the dangerous goods marker.
@OptIn(ExperimentalMaterial3Api::class)
internal val dangerousGoodsTooltip: @Composable TooltipScope.() -> Unit = {
    PlainTooltip(
        shape = RoundedCornerShape(8.dp),
        containerColor = MaterialTheme.colorScheme.outline
    ) {
        // The secondary text color sits on an outline-colored container, and the IranSans FaNum
        // font family is passed explicitly here.
        labelW400MelnoTia(
            text = stringResource(R.string.my_current_technical_inspection_list_is_dangerous_goods),
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}

// Shows a progress indicator until the image has been loaded.
internal val imageLoadingContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    val state by painter.state.collectAsState()
    if (state is AsyncImagePainter.State.Loading) {
        // collectAsState turns the painter's state flow into Compose state, so this lambda
        // recomposes when loading finishes and swaps the spinner for the image.
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.tertiary
        )
    } else {
        // Every state other than Loading reaches this branch, including Success, Error and Empty,
        // so a failed load shows whatever SubcomposeAsyncImageContent draws for that state rather
        // than the spinner.
        SubcomposeAsyncImageContent()
    }
}

/**
 * Uses the same width-filling column as loadingListPlaceholder but passes explicit arguments to
 * LoadingStateList instead of its defaults.
 */
internal val paddedLoadingListPlaceholder: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The arguments are positional, so if LoadingStateList's parameters were reordered, the
        // two Dp values could trade meaning without any compile error.
        LoadingStateList(
            8.dp,
            8.dp,
            false
        )
    }
}

// Shows a centered progress indicator until the image has been loaded.
internal val boxedImageLoadingContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    val state by painter.state.collectAsState()
    if (state is AsyncImagePainter.State.Loading) {
        // Unlike imageLoadingContent, the spinner is wrapped in a full-width Box, so it is
        // centered horizontally across the slot's width.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.tertiary
            )
        }
    } else {
        // The loaded image is drawn directly, outside the Box, so it keeps the slot's own size and
        // alignment.
        SubcomposeAsyncImageContent()
    }
}

/**
 * This sample wraps a single image item, with every string empty and its flag false, in
 * ApiResult.Success, so TechnicalManagerImageList renders its success path with one entry. Every
 * argument is positional and must follow the constructor order of MappedChecklistValueItem. The
 * three empty lambdas make every callback a no-op.
 */
internal val technicalManagerImageListPreviewContent: @Composable () -> Unit = {
    TechnicalManagerImageList(
        ApiResult.Success(
            ResponseCheckListInquiryImageList(
                value = listOf(
                    ResponseCheckListInquiryImageListValueItem("", "", "", "", false, "", "", "", "", "", "", "")
                )
            )
        ),
        MappedChecklistValueItem(
            " توضیح راننده بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            true,
            26,
            "",
            2,
            " توضیح مسئول بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            "",
            "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            true,
            ImageFrameType.UserImage,
            null,
            "test-1",
            "",
            "سلامت عملکرد ترمزهای پایی و دستی خودرو",
            "test",
            "test-1",
            false,
            5,
            true,
            listOf("123456", "963852"),
            emptyList(),
            0,
            12
        ),
        ApiResult.Success(Unit),
        4,
        12,
        {},
        {},
        {}
    )
}

/**
 * Compared with the image-list sample, this one uses ImageFrameType.VehicleFrontView, an empty
 * list where the other passes two id strings, and RadioButtonState.IsHealthy as the selected
 * option. It also has four no-op callbacks and puts ApiResult.Success(Unit) as the last argument.
 */
internal val technicalManagerInspectionPreviewContent: @Composable () -> Unit = {
    TechnicalManagerInspection(
        {},
        RadioButtonState.IsHealthy,
        {},
        {},
        {},
        ApiResult.Success(
            ResponseCheckListInquiryImageList(
                value = listOf(
                    ResponseCheckListInquiryImageListValueItem("", "", "", "", false, "", "", "", "", "", "", "")
                )
            )
        ),
        MappedChecklistValueItem(
            " توضیح راننده بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            true,
            26,
            "",
            2,
            " توضیح مسئول بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            "",
            "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
            true,
            ImageFrameType.VehicleFrontView,
            null,
            "test-1",
            "",
            "سلامت عملکرد ترمزهای پایی و دستی خودرو",
            "test",
            "test-1",
            false,
            5,
            true,
            emptyList(),
            emptyList(),
            0,
            12
        ),
        2,
        12,
        ApiResult.Success(Unit)
    )
}

/**
 * fillMaxSize claims all the available space, but the column centers only horizontally, so the
 * placeholder starts at the top.
 */
internal val fullScreenLoadingListPlaceholder: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same default LoadingStateList as loadingListPlaceholder; only the column's size differs.
        LoadingStateList()
    }
}

// Header row describing the check list items that are still missing.
internal val missingItemsSummaryHeader: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(16.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and the text beside
        // it carries the message. Because padding comes after size and clip, the icon is drawn in
        // a 20.dp area inside the 24.dp circle.
        Icon(
            painter = painterResource(com.melnotia.simorgh.technical.core.R.drawable.ic_outline_info_24),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .padding(2.dp),
            tint = MaterialTheme.colorScheme.inversePrimary
        )
        // Fixed 12.dp gap between the icon and the description text.
        Spacer(Modifier.width(12.dp))
        // Text and icon both use inversePrimary over the primaryContainer background. Font size is
        // set to 14.sp, and fontWeight is passed explicitly as null.
        labelW400MelnoTia(
            fontSize = 14.sp,
            text = stringResource(R.string.my_current_technical_inspection_check_list_summary_missing_items_description),
            fontFamily = FontsIranSansFaNumFamily,
            fontWeight = null,
            color = MaterialTheme.colorScheme.inversePrimary
        )
    }
}
