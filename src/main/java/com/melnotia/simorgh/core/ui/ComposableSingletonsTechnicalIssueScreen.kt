/*
 * Supplies lambdas for parts of the technical issue screen: a FAQ heading for a lazy list item, a
 * tinted support icon, a whole-screen instance, and a loading list. Each lambda's receiver type
 * limits where it can be passed. LazyItemScope and AnimatedVisibilityScope entries only fit slots
 * that provide that scope.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.technical.core.R

object ComposableSingletonsTechnicalIssueScreen {

    /**
     * Inset 31dp from the start and 20dp from the top, then stretched to full width. Drawn at 16sp
     * in the theme's onBackground color, so it tracks light and dark backgrounds.
     */
    internal val faqTitleLambda: @Composable LazyItemScope.() -> Unit = {
        labelW700MelnoTia(
            modifier = Modifier
                .padding(start = 31.dp, top = 20.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.support_question_title),
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onBackground
        )
    }

    /**
     * Tinted with onPrimary, the color the theme defines for content drawn over its primary color.
     */
    internal val whatsAppIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_whatsapp),
            contentDescription = "Support Icon",
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /**
     * Every callback is a no-op and isUserLogin is false, so this shows the screen as seen from
     * login, with no actions attached.
     */
    internal val technicalIssueScreenPreviewLambda: @Composable () -> Unit = {
        TechnicalIssueScreen(
            onNavigateUp = {},
            onDial = {},
            onWhatsApp = {},
            onRaychat = {},
            navigateToMyTicketsScreen = {},
            onConfirmLogOut = {},
            isUserLogin = false
        )
    }

    /**
     * Ignores its AnimatedVisibilityScope receiver and only shows LoadingStateList. Whichever
     * AnimatedVisibility invokes it decides when it enters and exits.
     */
    internal val faqLoadingLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingStateList()
    }
}
