/*
 * Launches MainActivity under Robolectric against the StandIn server and follows the shell's work
 * end to end. The tests cover forced update, the one-time release note, snack bars from the bus,
 * return to login on a cleared session, support questions and the disclaimer. Each test sets up
 * the start through stored preferences or a stored session and launches the activity. It then
 * waits with runUntil on RouteLog, which records the route names the app logs. Waiting with
 * runUntil is needed because view models and network calls finish on their own threads.
 */
package com.melnotia.simorgh

import android.content.Context
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.hwangjr.rxbus.RxBus
import com.melnotia.simorgh.core.data.enums.LogoutStatus
import com.melnotia.simorgh.feature.serverLog
import com.melnotia.simorgh.feature.settleMainLooper
import com.melnotia.simorgh.feature.waitForText
import com.melnotia.simorgh.technical.core.R
import com.melnotia.simorgh.technical.feature.R as FeatureR
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandIn
import timber.log.Timber

/**
 * The app shell's jobs, from MainActivity's start with stored preferences, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimorghAppTest {

    /**
     * An empty rule: the activity comes from ActivityScenario in launch(), not from the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val routes = RouteLog()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Planted before any launch, so the first logged route is recorded; the server is started
        // and reset for each test.
        Timber.plant(routes)
        StandIn.start()
        StandIn.reset()
    }

    @After
    fun tearDown() {
        // Closes only when a test has launched, then lets the main looper run what closing left
        // queued.
        if (::scenario.isInitialized) scenario.close()
        settleMainLooper()
        Timber.uproot(routes)
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * On timeout the message lists every route seen, e.g. the expected ForceUpdateRoute next to
     * the LoginByPhoneNumberRoute that was actually logged.
     */
    private fun waitForRoute(route: String) =
        compose.runUntil(what = { "$route; routes so far: ${routes.history}" }) { routes.route == route }

    /**
     * onActivity runs the block on the main thread and returns nothing, so the result is carried
     * out through a local var.
     */
    private fun <T> activity(block: (MainActivity) -> T): T {
        var result: T? = null
        scenario.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun serverMinimumAboveTheInstalledVersionForcesTheUpdate() {
        // A server minimum above the installed version, so the start must go to ForceUpdateRoute.
        StandIn.setMinimumVersion("1.3.0")
        launch()
        waitForRoute("ForceUpdateRoute")

        compose.onNodeWithText(context.getString(R.string.force_update_button)).performClick()
        // Robolectric records the started intent instead of opening it; its data URI must be the
        // download address.
        val intent = activity { shadowOf(it).nextStartedActivity }
        assertEquals("https://api.appvendor.example/identity/api/APK/Download?APKType=1", intent.dataString)
    }

    @Test
    fun releaseNoteOpensOnceAfterAnUpdate() {
        // A stored note version code of 50, below the installed 51 checked later, makes the start
        // open VersionInfoRoute.
        storePreferences { appReleaseNoteVersionCode = 50 }
        launch()
        waitForRoute("VersionInfoRoute")

        compose.onNodeWithText(context.getString(R.string.version_info_update_got_it_button)).performClick()
        val repository = activity { it.userDataRepository }
        // Seen: the screen is left, the note goes off and the installed version code is stored.
        compose.runUntil {
            routes.route != "VersionInfoRoute" &&
                runBlocking { !repository.appReleaseNoteShow.first() && repository.appVersionInfo.first() == 51 }
        }

        // The next start: the start's version check (the versions call follows it) leaves the note off.
        scenario.close()
        settleMainLooper()
        routes.history.clear()
        // Counts earlier version calls, so the wait below needs a new call from this start.
        val versionCalls = serverLog().count { "APK/Versions" in it }
        launch()
        waitForRoute("LoginByPhoneNumberRoute")
        // Only after the new versions call has the start's check run, so the flag read below
        // reflects it.
        compose.runUntil { serverLog().count { "APK/Versions" in it } > versionCalls }
        compose.waitForIdle()
        runBlocking { assertFalse(repository.appReleaseNoteShow.first()) }
        // history was cleared before the relaunch, so this covers only the second start.
        assertFalse("VersionInfoRoute" in routes.history)
    }

    @Test
    fun busMessagesShowSnackBars() {
        launch()
        waitForRoute("LoginByPhoneNumberRoute")
        // Each bus tag maps to its snack bar colour; the loop posts one message per tag and
        // samples one pixel.
        mapOf(
            "RxBus_SHOW_ERROR" to R.color.color_snack_bar_background_error,
            "RxBus_SHOW_WARNING" to R.color.color_snack_bar_background_warning,
            "RxBus_SHOW_INFO" to R.color.color_snack_bar_background_info,
            "RxBus_SHOW_SUCCESS" to R.color.color_snack_bar_background_success,
        ).forEach { (tag, color) ->
            val message = "message of $tag"
            RxBus.get().post(tag, message)
            compose.runUntil { compose.onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty() }
            // The snack bar around the text: its start padding shows the status's colour.
            val bounds = compose.onNodeWithText(message).onParent().fetchSemanticsNode().boundsInWindow
            val screen = compose.captureWindow(activity { it })
            // The tag is the assertion message, so a failure names the status; 4 px right of the
            // parent's left edge, at its vertical centre, is sampled.
            assertEquals(tag, context.getColor(color), screen.getPixel(bounds.left.toInt() + 4, bounds.center.y.toInt()))
        }
    }

    @Test
    fun clearedSessionReturnsToLogin() {
        // A stored technical manager session makes the start skip login.
        storeSession("0012345678", "Manager@123")
        launch()
        waitForRoute("CurrentTechnicalInspectionRoute")

        // JustClearData, posted on the navigateSelectUserType tag, must clear the stored session
        // and bring back the login route.
        RxBus.get().post("navigateSelectUserType", LogoutStatus.JustClearData)
        waitForRoute("LoginByPhoneNumberRoute")
        val repository = activity { it.userDataRepository }
        // The flag is read from storage, not from the screen.
        runBlocking { assertFalse(repository.userData.first().userIsLogin) }
    }

    @Test
    fun supportShowsTheQuestionsFromTheServer() {
        storeSession("0012345678", "Manager@123")
        launch()
        waitForRoute("CurrentTechnicalInspectionRoute")
        compose.onNodeWithText(context.getString(R.string.bottom_nav_title_profile)).performClick()
        waitForRoute("ProfileRoute")
        // Rows move once the profile arrives: scroll only after it shows.
        compose.waitForText("09120000001")
        // The support row is scrolled into view before the click.
        compose.onNodeWithText(context.getString(FeatureR.string.profile_root_support)).performScrollTo().performClick()
        waitForRoute("TechnicalIssueRoute")

        val question = "چگونه بازرسی را تایید کنم؟"
        // The questions sit below the contacts: the list composes them once scrolled to.
        val list = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(context.getString(R.string.title_support))))
        // performScrollToNode throws while no matching item is composed; runCatching lets it retry
        // each frame until the questions arrive.
        compose.runUntil { runCatching { list.performScrollToNode(hasText(question)) }.isSuccess }
        compose.onNodeWithText(question).performScrollTo().performClick()
        compose.runUntil {
            compose.onAllNodesWithText("از فهرست بازرسی‌های جاری، بازرسی را انتخاب و تایید کنید.")
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun disclaimerIsSignedBeforeTheInspections() {
        // This account's session starts at DisclaimerRoute instead of the inspections.
        val accessToken = storeSession("0034567890", "Manager@456")
        launch()
        waitForRoute("DisclaimerRoute")
        compose.runUntil {
            compose.onAllNodesWithText(context.getString(R.string.disclaimer_accept_description))
                .fetchSemanticsNodes().isNotEmpty()
        }
        // The acceptance text is tapped first, then the accept button.
        compose.onNodeWithText(context.getString(R.string.disclaimer_accept_description)).performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.disclaimer_accept_button)).performScrollTo().performClick()

        waitForRoute("CurrentTechnicalInspectionRoute")
        // Checked at the server with the same token, so the acceptance must have been sent, not
        // only shown.
        assertTrue(getJson("aggregator/api/Identity/CurrentUser", accessToken).getBoolean("hasValidDisclaimer"))
    }
}
