/*
 * Draws one row whose middle slot is either the title block or an inline search field, switched by
 * the local searchOpen flag. Tapping the magnifier sets the flag. The field then sends each new
 * text to the caller as a Search action, and its close button clears the text, hides the field and
 * sends SearchClear. The navigate-up icon at the start and the version-info and support icons at
 * the end report fixed actions through the same callback and stay visible in both modes. The
 * preview renders applicationTopAppBarLambda inside SimorghTheme.
 */
package com.melnotia.simorgh.core.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.SearchFieldDecorator
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Top bar of the screens: title (and subtitle), navigate-up, version-info and support icons, and a
 * search field when hasSearch. Each tap or search is reported through onTopAppBarAction.
 */
@Composable
fun ApplicationTopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    titleColor: Color = MaterialTheme.colorScheme.onSurface,
    subTitle: String? = null,
    subTitleColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    containerColor: Color = Color.Transparent,
    showNavigateUp: Boolean = false,
    hasSupport: Boolean = false,
    versionInfo: Boolean = false,
    hasSearch: Boolean = false,
    @StringRes searchHint: Int? = null,
    roundCorner: Boolean = false,
    onTopAppBarAction: (TopAppBarActions) -> Unit = {},
) {
    // The click lambdas and the long-running search collector read onAction, so they call the
    // newest callback passed in a later recomposition without restarting the LaunchedEffect.
    val onAction by rememberUpdatedState(onTopAppBarAction)
    // This uses plain remember, so the open or closed state lasts only while this bar stays in
    // composition, and it starts closed.
    var searchOpen by remember { mutableStateOf(false) }
    // roundCorner shapes only the background: 16dp corners when true, square corners when false.
    // The row's content is not clipped to the shape.
    val shape = RoundedCornerShape(if (roundCorner) 16.dp else 0.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(containerColor, shape)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showNavigateUp) {
            IconButton(onClick = { onAction(TopAppBarActions.NavigateUp) }) {
                Icon(
                    painter = painterResource(R.drawable.outline_arrow_forward_ios_24),
                    contentDescription = null,
                    tint = titleColor,
                )
            }
        }
        // The text state is remembered inside this branch, so closing the search discards it and
        // reopening starts with empty text.
        if (searchOpen) {
            val state = rememberTextFieldState()
            LaunchedEffect(state) {
                // snapshotFlow emits the current text as soon as collection starts, and drop(1)
                // skips that first value so opening the field sends no Search("").
                // distinctUntilChanged suppresses repeats, so typing "ab" and then deleting the b
                // sends Search("a"), Search("ab"), Search("a").
                snapshotFlow { state.text.toString() }.drop(1).distinctUntilChanged()
                    .collect { onAction(TopAppBarActions.Search(it)) }
            }
            // weight(1f) lets the field take all the width left between the navigate-up icon and
            // the trailing icons.
            BasicTextField(
                state = state,
                modifier = Modifier
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh, RoundedCornerShape(12.dp)),
                lineLimits = TextFieldLineLimits.SingleLine,
                textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp),
                decorator = SearchFieldDecorator(
                    closeSearchButtonIconClicked = {
                        state.clearText()
                        searchOpen = false
                        onAction(TopAppBarActions.SearchClear)
                    },
                    state = state,
                    hintText = searchHint?.let { stringResource(it) }.orEmpty(),
                ),
            )
        } else {
            // weight(1f) gives the titles the leftover width, which pushes the magnifier and the
            // trailing icons to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            ) {
                // The title is cut to one line, while the subtitle below it has no line limit.
                labelW700MelnoTia(text = title, fontSize = 16.sp, color = titleColor, maxLines = 1)
                // Only null hides the subtitle line; an empty string still lays out an empty
                // label.
                if (subTitle != null) {
                    labelW400MelnoTia(text = subTitle, fontSize = 12.sp, color = subTitleColor)
                }
            }
            // The magnifier appears only while search is closed. Tapping it hides the title and
            // this button until the field's close button runs.
            if (hasSearch) {
                IconButton(onClick = { searchOpen = true }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_magnifying_glass),
                        contentDescription = null,
                        tint = titleColor,
                    )
                }
            }
        }
        if (versionInfo) {
            // Of all the icons in the bar, only this one has a content description; the others
            // pass null.
            IconButton(onClick = { onAction(TopAppBarActions.VersionInfo) }) {
                Icon(
                    painter = painterResource(R.drawable.ic_outline_info_24),
                    contentDescription = stringResource(R.string.version_info_title),
                    tint = titleColor,
                )
            }
        }
        if (hasSupport) {
            IconButton(onClick = { onAction(TopAppBarActions.GoToSupport) }) {
                Icon(
                    painter = painterResource(R.drawable.ic_support),
                    contentDescription = null,
                    tint = titleColor,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ApplicationTopAppBarPreview() {
    SimorghTheme(darkTheme = false, false, true) { applicationTopAppBarLambda() }
}
