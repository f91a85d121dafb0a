/*
 * Support screen driven by TechnicalIssueViewModel's faqState. Everything sits in one LazyColumn
 * in a fixed order: the top bar, the contact block, the FAQ title, a loading item and an error
 * item, then the questions. The loading and error items are always present, but AnimatedVisibility
 * shows each only while faqState has the matching ApiResult type. Question rows exist only for a
 * Success with non-null data. Contact actions are plain callbacks passed straight into
 * SupportContacts, so the screen itself starts no calls or navigation apart from reading the view
 * model's state.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.network.responseModel.general.QuestionsItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.ui.viewModel.TechnicalIssueViewModel
import com.melnotia.simorgh.technical.core.R

/**
 * Support: call, messenger and online chat, the user's tickets (logged-in users only) and the
 * frequently asked questions from the server.
 */
@Composable
fun TechnicalIssueScreen(
    onNavigateUp: () -> Unit,
    onDial: () -> Unit,
    onWhatsApp: () -> Unit,
    onRaychat: () -> Unit,
    navigateToMyTicketsScreen: () -> Unit,
    onConfirmLogOut: () -> Unit,
    isUserLogin: Boolean,
    viewModel: TechnicalIssueViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // ApiResult recomposes the list, which swaps the loading, error and question items.
    val faqState by viewModel.faqState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        // The Box's own scope is captured here because inside the LazyColumn, this refers to a
        // lazy item scope. EmptySupportListLabel receives the Box scope instead.
        val boxScope = this
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // Only TopAppBarActions.NavigateUp is handled; any other action the bar reports is
                // ignored.
                ApplicationTopAppBar(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    title = stringResource(R.string.title_support),
                    titleColor = MaterialTheme.colorScheme.onSurface,
                    showNavigateUp = true,
                    onTopAppBarAction = { action ->
                        if (action is TopAppBarActions.NavigateUp) onNavigateUp()
                    },
                )
            }
            item {
                // The contact block is one lazy item, so it scrolls away together with the top bar
                // as the FAQ list grows.
                SupportContacts(
                    onDial = onDial,
                    onWhatsApp = onWhatsApp,
                    onRaychat = onRaychat,
                    navigateToMyTicketsScreen = navigateToMyTicketsScreen,
                    isUserLogin = isUserLogin,
                )
            }
            item(content = ComposableSingletonsTechnicalIssueScreen.faqTitleLambda)
            item {
                // The item stays in the list in every state. Only its visibility toggles, and it
                // animates in or out as faqState enters or leaves Loading.
                AnimatedVisibility(
                    visible = faqState is ApiResult.Loading,
                    content = ComposableSingletonsTechnicalIssueScreen.faqLoadingLambda,
                )
            }
            // The content classes are called, not passed: as function values they lack the bridge
            // method their callers invoke (AbstractMethodError).
            item {
                // RetryRequestContent gets both the logout callback and the view model. Like the
                // loading item, it is visible only while faqState is an Error.
                AnimatedVisibility(
                    visible = faqState is ApiResult.Error,
                    content = { RetryRequestContent(onConfirmLogOut, viewModel)(this) },
                )
            }
            (faqState as? ApiResult.Success)?.data?.let { questions ->
                if (questions.isEmpty()) {
                    // A Success with an empty list produces a single empty-state item instead of
                    // question rows.
                    item { EmptySupportListLabel(boxScope)(this) }
                } else {
                    // There is one lazy item per question, and each receives its index. For
                    // example, 3 questions give items 0, 1 and 2, all built from the same
                    // FaqListContent(questions). No key is given, so items are identified by
                    // position.
                    items(count = questions.size) { FaqListContent(questions)(this, it) }
                }
            }
        }
    }
}

/**
 * Static contact block with, in order, the picture, the intro text, the phone row, the full-width
 * messenger button and the online-chat card. The tickets row follows only when isUserLogin is
 * true. spacedBy puts 12dp between each pair of these children.
 */
@Composable
private fun SupportContacts(
    onDial: () -> Unit,
    onWhatsApp: () -> Unit,
    onRaychat: () -> Unit,
    navigateToMyTicketsScreen: () -> Unit,
    isUserLogin: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Image(
            painter = painterResource(R.drawable.pic_support),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
        )
        labelW400MelnoTia(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.support_title),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The phone row shows the number from support_phone_number as its value. Tapping anywhere
        // on the row calls onDial.
        SupportRow(
            icon = R.drawable.ic_phone_call,
            title = stringResource(R.string.support_phone_number_label),
            value = stringResource(R.string.support_phone_number),
            onClick = onDial,
        )
        // The messenger button's icon comes from whatsAppIconLambda. Its text is a plain Text, so
        // it uses the button's onPrimary content colour instead of a MelnoTia label.
        ExtendedFloatingActionButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onWhatsApp,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            icon = ComposableSingletonsTechnicalIssueScreen.whatsAppIconLambda,
            text = { Text(text = stringResource(R.string.support_whatsapp)) },
        )
        // Inside the card, the text column takes weight(1f), which pushes the 56dp picture to the
        // end of the row. The text button is a second child under that row.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    labelW700MelnoTia(
                        text = stringResource(R.string.support_online_title),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    labelW400MelnoTia(
                        text = stringResource(R.string.support_online_description),
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Image(
                    painter = painterResource(R.drawable.pic_support_service),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                )
            }
            // The text button fills the card width minus 8dp on each side and calls onRaychat.
            MelnoTiaTextButton(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                text = stringResource(R.string.support_online_button),
                icon = R.drawable.ic_support,
                onClick = onRaychat,
            )
        }
        // The tickets row passes an empty value, so its right-hand label is composed with no text
        // and the title takes the free space.
        if (isUserLogin) {
            SupportRow(
                icon = R.drawable.ic_my_tickets,
                title = stringResource(R.string.my_ticket_title),
                value = "",
                onClick = navigateToMyTicketsScreen,
            )
        }
    }
}

/**
 * One tappable contact row. The modifier order is background, then clickable, then padding, so the
 * whole rounded tile, including its 16dp inner padding, responds to taps. The title's weight(1f)
 * pushes the value to the end of the row. The value is drawn in FontsIranSansFaNumFamily, the font
 * also used for version numbers in VersionInfoScreen.
 */
@Composable
private fun SupportRow(icon: Int, title: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.width(12.dp))
        labelW700MelnoTia(
            modifier = Modifier.weight(1f),
            text = title,
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onSurface,
        )
        labelW400MelnoTia(
            text = value,
            fontSize = 14.sp,
            fontFamily = FontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * One question; a tap opens or closes its answer.
 */
@Composable
fun FaqListItem(question: String?, answer: String?) {
    // rememberSaveable keeps the open or closed state across recreation and, inside a lazy list,
    // while the row is scrolled out of view. Because the rows have no explicit key, that state
    // stays with the row's index, not with the question.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The first padding is an outer margin, so the 24dp sides and 4dp gaps between questions are
    // not tappable. Only the rounded background and its 12dp inner padding toggle the answer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 4.dp)
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(12.dp))
            .clickable { expanded = !expanded }
            .padding(12.dp),
    ) {
        // A null question is drawn as empty text, not as the string "null".
        labelW700MelnoTia(
            text = question.orEmpty(),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // The answer is only composed while expanded is true, and it animates in and out on each
        // tap. A null answer shows as empty text.
        AnimatedVisibility(visible = expanded) {
            labelW400MelnoTia(
                modifier = Modifier.padding(top = 8.dp),
                text = answer.orEmpty(),
                fontSize = 13.sp,
                lineHeight = 22.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Preview
@Composable
private fun TechnicalIssueScreenPreview() {
    // The preview renders technicalIssueScreenPreviewLambda under the default theme arguments.
    SimorghTheme(content = ComposableSingletonsTechnicalIssueScreen.technicalIssueScreenPreviewLambda)
}

@Preview
@Composable
private fun FaqListPreview() {
    // The one-item list is remembered, so the preview does not rebuild it on every recomposition.
    val questions = remember { listOf(QuestionsItem(questionText = "?", answer = "!")) }
    SimorghTheme {
        LazyColumn {
            items(count = questions.size) { FaqListPreviewContent(questions)(this, it) }
        }
    }
}
