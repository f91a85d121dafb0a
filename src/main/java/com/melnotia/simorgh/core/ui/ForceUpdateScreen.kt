/*
 * Full-screen update prompt that offers two ways forward. Tapping the rounded row calls
 * onOpenBazaar, and the elevated button calls onDownloadApk. The screen keeps no state and handles
 * no back press, so leaving it is entirely up to the navigation that shows it. The column scrolls,
 * so both actions stay reachable on short screens or with large fonts.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Shown alone on the back stack when the stored app-update state asks for a forced update: the
 * store's page and a direct APK link are the only ways on.
 */
@Composable
fun ForceUpdateScreen(
    onOpenBazaar: () -> Unit,
    onDownloadApk: () -> Unit,
) {
    // The modifier order matters here. background comes before verticalScroll, so the surface
    // colour fills the whole viewport. padding comes after the scroll, so the 24dp inset scrolls
    // with the content instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 180dp picture is decorative (null contentDescription), so screen readers skip it and
        // start with the title.
        Image(
            painter = painterResource(id = R.drawable.pic_update_require),
            contentDescription = null,
            modifier = Modifier.size(180.dp),
        )
        Spacer(Modifier.height(24.dp))
        // Title and description are both centred, so multi-line translations stay balanced under
        // the centred picture.
        labelW700MelnoTia(
            text = stringResource(R.string.title_force_update),
            fontSize = 18.sp,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        labelW400MelnoTia(
            text = stringResource(R.string.force_update_description),
            fontSize = 14.sp,
            lineHeight = 24.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(32.dp))
        // clip comes before clickable, so the press ripple is cut to the 32dp rounded shape. The
        // whole full-width row is the tap target for onOpenBazaar, and its children come from
        // bazaarLogoLambda.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(32.dp))
                .clickable(onClick = onOpenBazaar),
            verticalAlignment = Alignment.CenterVertically,
            content = ComposableSingletonsForceUpdateScreen.bazaarLogoLambda,
        )
        Spacer(Modifier.height(16.dp))
        // The modifier is passed positionally as the first argument. The button uses the elevated
        // defaults: 48dp high, primary container colour and onPrimary content colour.
        MelnoTiaElevatedButton(
            Modifier.fillMaxWidth(),
            text = stringResource(R.string.force_update_button),
            icon = R.drawable.ic_download_app,
            onClick = onDownloadApk,
        )
    }
}

@Preview
@Composable
private fun ForceUpdateScreenPreview() {
    // The preview uses the theme's default arguments and no-op callbacks, so taps do nothing.
    SimorghTheme {
        ForceUpdateScreen(onOpenBazaar = {}, onDownloadApk = {})
    }
}
