/*
 * Draws a bold, 14 sp, full-width label that says the support list is empty, as the body of a
 * lazy-list item, using a box scope passed in at construction to center it.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

internal class EmptySupportListLabel(
    private val boxScope: BoxScope
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        labelW700MelnoTia(
            modifier = with(boxScope) {
                Modifier.fillMaxWidth().align(Alignment.Center)
            },
            text = stringResource(id = R.string.support_list_is_empty),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }

}
