/*
 * Reusable empty-list placeholder: a decorative picture over a centred, muted "list is empty"
 * label, with no actions. Light and dark previews show it under both theme modes.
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
import com.melnotia.simorgh.technical.core.R

/**
 * Empty state of a list: picture and "list is empty" text.
 */
@Composable
fun ListIsEmpty(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding the caller adds sits outside the
    // built-in 24dp. fillMaxWidth lets the centred children line up with the middle of the parent,
    // while the height only wraps the content.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The picture carries no contentDescription, so the label below is the only thing
        // announced.
        Image(
            painter = painterResource(id = R.drawable.piclistisempty),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
        )
        Spacer(Modifier.height(16.dp))
        // The label uses onSurfaceVariant, a muted colour, and is centred, so wrapped translations
        // stay centred too.
        labelW500MelnoTia(
            text = stringResource(id = R.string.list_is_empty),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun ListIsEmptyPreviewLight() {
    // The preview renders in the light theme; the dark preview below differs only in darkTheme.
    SimorghTheme(darkTheme = false, false, true) { ComposableSingletonsListIsEmpty.listIsEmptyLightLambda() }
}

@Preview
@Composable
private fun ListIsEmptyPreviewDark() {
    SimorghTheme(darkTheme = true, false, true) { ComposableSingletonsListIsEmpty.listIsEmptyDarkLambda() }
}
