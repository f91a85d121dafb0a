/*
 * Lays out one row: a 20dp icon tinted onSurfaceVariant, an 8dp gap, the key label in the free
 * space, and then the caller's content at its own size at the end. The preview fills it with the
 * info icon and detailsRowItemIconLambda.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia

/**
 * One detail row: icon and key at the start, the value content at the end.
 */
@Composable
fun DetailsRowItem(
    detailKey: String,
    @DrawableRes imageId: Int,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = imageId),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(8.dp))
        // In a Row, weighted children are measured after the others. The icon, spacer and content
        // therefore get their width first and the key takes what remains, which keeps the content
        // at the end of the row.
        labelW400MelnoTia(
            modifier = Modifier.weight(1f),
            text = detailKey,
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // content gets no modifier of its own, so it is only vertically centered by the row and
        // sized by itself.
        content()
    }
}

@Preview
@Composable
private fun DetailsRowItemPreview() {
    SimorghTheme(darkTheme = false, false, true) {
        DetailsRowItem(
            detailKey = "key",
            imageId = com.melnotia.simorgh.technical.core.R.drawable.ic_outline_info_24,
            content = detailsRowItemIconLambda,
        )
    }
}
