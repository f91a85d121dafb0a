/*
 * Error placeholder for a failed request. It offers a full-width elevated retry button and, below
 * it, an outlined logout button. Both actions are plain callbacks that default to no-ops, so the
 * screen can be previewed or embedded without wiring either one.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW500MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

/**
 * Failed request: retry it, or log out.
 */
@Composable
fun RetryRequestScreen(
    modifier: Modifier = Modifier,
    onConfirmLogOut: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // The caller's modifier comes first, so any outer spacing it adds wraps around the fixed 24dp
    // inner padding.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = painterResource(id = R.drawable.pic_error_response),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
        )
        Spacer(Modifier.height(16.dp))
        // No colour is passed to the title, so it takes labelW700MelnoTia's own default colour,
        // unlike the muted description below.
        labelW700MelnoTia(text = stringResource(R.string.retry_request_title), fontSize = 16.sp)
        Spacer(Modifier.height(8.dp))
        labelW500MelnoTia(
            text = stringResource(R.string.retry_request_description),
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        // The retry button uses the elevated defaults (primary container, 48dp high) with a
        // refresh icon, which makes it the main action.
        MelnoTiaElevatedButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.retry_request_button),
            icon = R.drawable.ic_outline_refresh_24,
            onClick = onRetry,
        )
        Spacer(Modifier.height(8.dp))
        // Logout is the outlined, secondary-looking action. It has no icon, so only the label is
        // drawn.
        MelnoTiaOutLinedButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.retry_request_logout_button),
            onClick = onConfirmLogOut,
        )
    }
}

@Preview
@Composable
private fun RetryRequestScreenPreview() {
    // The preview uses the light theme and shows whatever retryRequestScreenLambda renders.
    SimorghTheme(darkTheme = false, false, true) { ComposableSingletonsRetryRequestScreen.retryRequestScreenLambda() }
}
