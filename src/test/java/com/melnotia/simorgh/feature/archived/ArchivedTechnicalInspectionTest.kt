package com.melnotia.simorgh.feature.archived

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.melnotia.simorgh.MainActivity
import com.melnotia.simorgh.feature.LoggedIn
import com.melnotia.simorgh.feature.serverLog
import com.melnotia.simorgh.feature.waitForText
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R as FeatureR
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ArchivedTechnicalInspectionTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LoggedIn()).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun openArchive() {
        compose.waitForText(context.getString(CoreR.string.bottom_nav_title_technical_inspection_archived))
        compose.onAllNodes(hasText(context.getString(CoreR.string.bottom_nav_title_technical_inspection_archived)) and hasClickAction())
            .onFirst().performClick()
        compose.waitForText("1404004")
    }

    private val list get() = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("14040", substring = true)))

    // Inspection numbers shown, in list order.
    private fun shownNumbers(): List<String> = compose.onAllNodes(hasText("14040", substring = true)).fetchSemanticsNodes()
        .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.let { Regex("14040\\d\\d").find(it)?.value } }

    private fun archiveQueries() = serverLog().map { URLDecoder.decode(it, "UTF-8") }
        .filter { it.contains("MyTechnicalInspectionDto") && it.contains("\$top=") }

    @Test
    fun archiveListsPageByPageAndSearchChipsAndSortFilterIt() {
        openArchive()
        // Newest first, three to a page: the fourth comes with the second page.
        assertEquals("1404004", shownNumbers().first())
        list.performScrollToNode(hasText("1404007", substring = true))
        assertTrue(archiveQueries().any { it.contains("\$top=3&\$skip=3") })
        assertTrue(shownNumbers().none { it == "1404001" || it == "1404002" })

        // Sort: oldest first.
        compose.onNodeWithContentDescription("Localized Description").performClick()
        // The reloaded list may keep the place it was scrolled to: back to its top first.
        compose.waitUntil(10_000) {
            runCatching { list.performScrollToIndex(0) }
            shownNumbers().firstOrNull() == "1404007"
        }

        // A status chip keeps only that status.
        compose.onNode(hasText("خطا در ارسال") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { shownNumbers() == listOf("1404006") }
        compose.onNode(hasText("خطا در ارسال") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { shownNumbers().size > 1 }

        // Search: the top bar's first icon opens the field.
        val clickables = compose.onAllNodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().indexOfFirst { node ->
            node.boundsInRoot.top < 150f && node.config.getOrNull(SemanticsProperties.Text) == null
        }].performClick()
        compose.onNode(hasSetTextAction()).performTextInput("کاظمی")
        compose.waitUntil(10_000) { shownNumbers() == listOf("1404006") }
        assertTrue(archiveQueries().last().contains("contains(tolower(driverFullName),'کاظمی')"))
    }

    @Test
    fun anItemOpensItsDetailsWithTheAnswersAndAnImageOpensFullScreen() {
        openArchive()
        // The first card is 1404004: its brakes and tires carry the manager's images. Its button
        // lies below the screen's edge until the list scrolls to it.
        compose.onAllNodes(hasText(context.getString(CoreR.string.button_just_show)) and hasClickAction()).onFirst()
            .performScrollTo().performClick()
        compose.waitForText(context.getString(FeatureR.string.my_current_technical_inspection_check_list_details_is_healthy))
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription(context.getString(FeatureR.string.archived_technical_inspection_show_image))
                .fetchSemanticsNodes().size == 3
        }
        assertTrue(serverLog().any { it.contains("MyTechnicalInspectionChecklistImageDto") })

        compose.onAllNodesWithContentDescription(context.getString(FeatureR.string.archived_technical_inspection_show_image))
            .onFirst().performClick()
        compose.onNodeWithTag("fullScreenImages").assertExists()
        compose.onNodeWithText(context.getString(FeatureR.string.my_current_technical_inspection_check_list_details_full_screen_images_title))
            .assertExists()
    }
}
