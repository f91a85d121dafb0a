/*
 * Version screen for the installed app. It shows the current version name, a fixed description and
 * one bullet line per entry in version_info_array. Below them, ShowVersionInfo shows the server's
 * answer from VersionInfoViewModel. Every exit goes through onClose: system back, the top bar's up
 * action and the optional got-it button. onClose posts currentVersionCode on RxBus under
 * "versionInfoDialog" before navigating up. Any new exit that calls onNavigateUp directly would
 * skip that post.
 */
package com.melnotia.simorgh.core.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.hwangjr.rxbus.RxBus
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.viewModel.VersionInfo
import com.melnotia.simorgh.core.ui.viewModel.VersionInfoViewModel
import com.melnotia.simorgh.technical.core.R

/**
 * The installed version, its release notes and, when the server has a newer one, the ways to get
 * it. Leaving the screen marks this version's release note as seen ("versionInfoDialog").
 */
@Composable
fun VersionInfoScreen(
    onNavigateUp: () -> Unit,
    onDownloadApk: () -> Unit,
    onCafeBazaar: () -> Unit,
    isFirstTimeShow: Boolean,
    viewModel: VersionInfoViewModel = hiltViewModel(),
) {
    // versionInfo is collected only while the lifecycle is at least STARTED. Each new ApiResult
    // recomposes ShowVersionInfo.
    val versionInfo by viewModel.versionInfo.collectAsStateWithLifecycle()

    // The post comes before onNavigateUp, so the version code is sent while this screen is still
    // composed. Each press of any exit sends one post.
    val onClose: () -> Unit = {
        RxBus.get().post("versionInfoDialog", viewModel.currentVersionCode)
        onNavigateUp()
    }
    // BackHandler intercepts the system back gesture so that it, too, posts the seen event instead
    // of popping the screen directly.
    BackHandler(onBack = onClose)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only NavigateUp is acted on, and it goes through onClose, not straight to onNavigateUp.
        ApplicationTopAppBar(
            title = stringResource(R.string.version_info_title),
            titleColor = MaterialTheme.colorScheme.onSurface,
            showNavigateUp = true,
            onTopAppBarAction = { action ->
                if (action is TopAppBarActions.NavigateUp) onClose()
            },
        )
        Spacer(Modifier.height(16.dp))
        // The title is the login_app_version string, a space and currentVersionName. For example,
        // with version name 1.4.0, the text is that string followed by " 1.4.0".
        labelW700MelnoTia(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.login_app_version) + " " + viewModel.currentVersionName,
            fontSize = 16.sp,
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(8.dp))
        labelW400MelnoTia(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.version_info_description),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // There is one label per array entry, in array order, each prefixed with a bullet. Two
        // entries a and b give "• a" then "• b"; an empty array adds no lines.
        stringArrayResource(R.array.version_info_array).forEach { note ->
            labelW400MelnoTia(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = "• $note",
                fontSize = 14.sp,
                lineHeight = 24.sp,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
        Spacer(Modifier.height(24.dp))
        // For Loading, Error, or a Success without an update, this composes nothing, so the Spacer
        // below follows the 24dp Spacer directly.
        ShowVersionInfo(
            data = versionInfo,
            onDownloadApk = onDownloadApk,
            onCafeBazaar = onCafeBazaar,
        )
        // The got-it button appears only when isFirstTimeShow is true. It shares onClose, so it
        // posts the seen event just as back does.
        if (isFirstTimeShow) {
            Spacer(Modifier.height(16.dp))
            MelnoTiaElevatedButton(
                Modifier.fillMaxWidth(),
                text = stringResource(R.string.version_info_update_got_it_button),
                icon = R.drawable.outline_check_24,
                onClick = onClose,
            )
        }
        // The bottom spacer keeps the last button clear of the screen edge when the column is
        // scrolled to the end.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * What the server says about the latest version: nothing while loading or on error, the update
 * offer when it is newer than the installed one.
 */
@Composable
fun ShowVersionInfo(
    data: ApiResult<VersionInfo>,
    onDownloadApk: () -> Unit = {},
    onCafeBazaar: () -> Unit = {},
) {
    // The is-check smart-casts data to ApiResult.Success, which is what lets data.data be read.
    // Both conditions must hold for anything to be drawn.
    if (data is ApiResult.Success && data.data.isUpdateAvailable) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            labelW700MelnoTia(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.version_info_update_title) + " " + data.data.latestVersionName,
                fontSize = 16.sp,
                fontFamily = FontsIranSansFaNumFamily,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.height(8.dp))
            labelW400MelnoTia(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.version_info_update_description),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(16.dp))
            // As on the force-update screen, clip comes before clickable so the ripple follows the
            // 32dp rounded shape. The whole row calls onCafeBazaar, and its children come from
            // bazaarLogoLambda.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(32.dp))
                    .clickable(onClick = onCafeBazaar),
                verticalAlignment = Alignment.CenterVertically,
                content = ComposableSingletonsVersionInfoScreen.bazaarLogoLambda,
            )
            Spacer(Modifier.height(8.dp))
            // The direct link uses the outlined style, which keeps it visually secondary to the
            // store row. It is fixed at 48dp high with a 24dp icon.
            MelnoTiaOutLinedButton(
                Modifier.fillMaxWidth(),
                text = stringResource(R.string.version_info_update_direct_link),
                icon = R.drawable.ic_download_app,
                onClick = onDownloadApk,
            )
        }
    }
}

@Preview
@Composable
private fun ShowVersionInfoPreview() {
    // The light preview renders showVersionInfoLambda under the default theme arguments.
    SimorghTheme(content = ComposableSingletonsVersionInfoScreen.showVersionInfoLambda)
}

@Preview
@Composable
private fun ShowVersionInfoDarkPreview() {
    // This preview differs from the one above only in darkTheme = true and in the lambda it
    // renders.
    SimorghTheme(darkTheme = true, content = ComposableSingletonsVersionInfoScreen.showVersionInfoDarkLambda)
}
