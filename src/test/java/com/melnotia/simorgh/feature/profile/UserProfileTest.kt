package com.melnotia.simorgh.feature.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.core.view.WindowCompat
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.melnotia.simorgh.MainActivity
import com.melnotia.simorgh.RouteLog
import com.melnotia.simorgh.captureWindow
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.feature.LoggedIn
import com.melnotia.simorgh.feature.TestSession
import com.melnotia.simorgh.feature.serverLog
import com.melnotia.simorgh.feature.waitForText
import com.melnotia.simorgh.getJson
import com.melnotia.simorgh.runUntil
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R as FeatureR
import com.melnotia.simorgh.technical.login.R as LoginR
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandIn
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LoggedIn()).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val routes = RouteLog().also { Timber.plant(it) }
    private fun text(id: Int) = context.getString(id)
    // Rows below the fold are scrolled to first.
    private fun click(label: String, substring: Boolean = true) =
        compose.onAllNodes(hasText(label, substring = substring) and hasClickAction()).onFirst()
            .apply { runCatching { performScrollTo() } }.performClick()

    private fun openProfile() {
        compose.waitForText(text(CoreR.string.bottom_nav_title_profile))
        click(text(CoreR.string.bottom_nav_title_profile))
        compose.waitForText("09120000001")
    }

    // Mean brightness of the screen, 0 (black) to 255 (white).
    private fun brightness(): Double = compose.captureWindow(compose.activity).let { map ->
        (0 until map.width step 8).flatMap { x -> (0 until map.height step 8).map { y -> map.getPixel(x, y) } }
            .map { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3.0 }.average()
    }

    @After
    fun tearDown() = Timber.uproot(routes)

    /** Runs the main looper's clock on while waiting, so delayed work comes due. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** Waits for a clickable with exactly this text, then clicks it. */
    private fun tap(label: String) {
        until { compose.onAllNodes(hasText(label) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        click(label, substring = false)
    }

    private fun shown(label: String) = compose.onAllNodes(hasText(label, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun inDialog(label: String) =
        compose.onAllNodes(hasText(label) and hasClickAction() and hasAnyAncestor(isDialog())).onFirst()

    @Test
    fun theProfileTabShowsTheSeededUser() {
        openProfile()
        compose.waitForText("علی رضایی")
        compose.waitForText(text(FeatureR.string.profile_root_exit))
    }

    @Test
    fun aGalleryPictureIsUploadedAndShown() {
        openProfile()
        // The pen on the avatar: the first clickable without text.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).onFirst().performClick()
        tap(text(FeatureR.string.profile_edit_user_image_gallery))

        // The gallery answers with a red picture.
        val uri = Uri.parse("content://media/external/images/media/7")
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        val asked = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        shadowOf(compose.activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(uri))

        until { routes.route == "ProfileRoute" && !shown(text(FeatureR.string.profile_edit_user_image_gallery)) }
        val stored = Base64.decode(picture().substringAfter(","), Base64.DEFAULT)
        assertTrue(isRed(BitmapFactory.decodeByteArray(stored, 0, stored.size).getPixel(32, 32)))
        // The avatar shows the new picture.
        until {
            val avatar = compose.onAllNodes(hasContentDescription(text(FeatureR.string.profile_description))).fetchSemanticsNodes()
            avatar.size == 1 && compose.captureWindow(compose.activity).getPixel(
                avatar[0].boundsInWindow.center.x.toInt(), avatar[0].boundsInWindow.center.y.toInt()
            ).let(::isRed)
        }
    }

    @Test
    fun darkModeSetToDarkTurnsTheAppDark() {
        openProfile()
        val light = brightness()
        click(text(FeatureR.string.profile_root_dark_mode))
        tap(text(FeatureR.string.setting_dark_dark))

        until { runBlocking { compose.activity.userDataRepository.userData.first() }.darkThemeConfig == DarkThemeConfig.DARK }
        until { brightness() < light / 2 }
        val window = compose.activity.window
        assertFalse(WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    fun logOutReturnsToLoginAndANewStartStaysThere() {
        openProfile()
        click(text(FeatureR.string.profile_root_exit))
        tap(text(CoreR.string.dialog_logout_accept_button))
        until { routes.route == "LoginByPhoneNumberRoute" && shown(text(LoginR.string.login_send_otp_button)) }

        compose.activity.finish()
        routes.history.clear()
        ActivityScenario.launch(MainActivity::class.java).use {
            until { routes.route == "LoginByPhoneNumberRoute" }
            assertEquals(listOf<String?>("LoginByPhoneNumberRoute"), routes.history)
        }
    }

    @Test
    fun sessionsListTheCurrentOneAndRevokingAnotherRemovesIt() {
        openProfile()
        click(text(FeatureR.string.profile_root_current_refresh_token))
        val revoke = text(FeatureR.string.my_current_refresh_tokens_revoke_button)
        until { compose.onAllNodes(hasText(revoke) and hasClickAction()).fetchSemanticsNodes().size == 2 }
        // The seeded session from another device is the older one, listed last.
        compose.onAllNodes(hasText(revoke) and hasClickAction())[1].performClick()
        inDialog(text(FeatureR.string.dialog_refresh_tokens_revoke_button_accept)).performClick()
        until { compose.onAllNodes(hasText(revoke) and hasClickAction()).fetchSemanticsNodes().size == 1 }
        // What stays is the app's own session.
        val token = context.dataStoreFile("user_preferences.pb").inputStream().use { UserPreferences.parseFrom(it) }.accessToken
        val sessions = getJson("Identity/odata/MyUserRefreshTokenDto", token).getJSONArray("value")
        assertEquals(1, sessions.length())
        assertEquals(claim(token, "refreshToken_id"), sessions.getJSONObject(0).getString("id"))
    }

    @Test
    fun aNewTicketShowsInMyTickets() {
        openProfile()
        click(text(FeatureR.string.profile_root_support))
        until { shown(text(CoreR.string.my_ticket_title)) }
        compose.onNode(hasText(text(CoreR.string.my_ticket_title)) and hasClickAction()).performScrollTo().performClick()
        tap(text(FeatureR.string.my_tickets_add_button))
        tap("گزارش خطا")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("خطای ورود")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("پس از ورود صفحه خالی است.")
        click(text(CoreR.string.button_save), substring = false)

        until { routes.route == "MyTicketsRoute" && shown("خطای ورود") }
        assertTrue(serverLog().any { it.contains("POST /inspection/api/Ticket/Create -> 200") })
    }

    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60

    private fun claim(jwt: String, name: String): String =
        JSONObject(String(Base64.decode(jwt.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))).getString(name)

    // The stored picture, as the server answers it.
    private fun picture(): String {
        val token = TestSession.login().getString("accessToken")
        return OkHttpClient().newCall(
            Request.Builder().url(StandIn.BASE_URL + "inspection/api/person/ProfilePicture").header("Authorization", "Bearer $token").build()
        ).execute().use { it.body!!.string() }
    }

}

/**
 * The edit screen's view model sends its focus events from a background dispatcher: a standard test
 * dispatcher keeps the screen's collector on the main thread, as the app's own dispatcher does.
 * Clicks go through the click action: scrolling to a node of this form never settles here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileEditTest {
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LoggedIn()).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val routes = RouteLog().also { Timber.plant(it) }
    private fun text(id: Int) = context.getString(id)
    private fun until(condition: () -> Boolean) = compose.runUntil(30_000, { "routes: ${routes.history}" }, condition)

    @After
    fun tearDown() = Timber.uproot(routes)
    private fun shown(label: String) = compose.onAllNodes(hasText(label, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun click(label: String) {
        until { compose.onAllNodes(hasText(label) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(label) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }
    private fun inDialog(label: String) =
        compose.onAllNodes(hasText(label) and hasClickAction() and hasAnyAncestor(isDialog())).onFirst()

    private fun profileOnServer(): JSONObject =
        getJson("aggregator/api/Identity/CurrentUser", TestSession.login().getString("accessToken"))

    // Set through the field's text action; the form takes a few frames to hand it to the view model.
    private fun firstName(value: String) {
        compose.onAllNodes(hasSetTextAction())[0].performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(value)) }
        frames(10)
    }

    private fun openEdit() {
        until { shown(text(CoreR.string.bottom_nav_title_profile)) }
        compose.onAllNodes(hasText(text(CoreR.string.bottom_nav_title_profile)) and hasClickAction()).onFirst().performClick()
        click(text(FeatureR.string.profile_root_info))
        until { shown("1364/01/01") && compose.onAllNodes(hasSetTextAction() and hasText("علی")).fetchSemanticsNodes().isNotEmpty() }
        // A few frames more: the form reports the loaded name before the test edits it.
        frames(10)
    }

    private fun frames(count: Int) {
        var frame = 0
        until { ++frame > count }
    }

    @Test
    fun editingNameAndDateOfBirthSavesAndTheRootShowsThem() {
        openEdit()
        // The calendar icon beside the date opens the picker; day 15 of the same month.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("1364/01/01"))).performSemanticsAction(SemanticsActions.OnClick)
        until { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        inDialog("15").performClick()
        inDialog("تایید").performClick()
        until { shown("1364/1/15") }
        firstName("محمد")
        click(text(CoreR.string.button_save))

        until { shown(text(FeatureR.string.profile_edit_save_done)) }
        val profile = profileOnServer()
        assertEquals("محمد", profile.getString("firstName"))
        assertEquals("1985-04-04", profile.getString("dateOfBirth"))
        // Back through the arrow beside the edit screen's title.
        compose.onNode(hasClickAction() and hasAnySibling(hasText(text(FeatureR.string.profile_edit_title))))
            .performSemanticsAction(SemanticsActions.OnClick)
        until { shown("محمد رضایی") }
    }

    @Test
    fun anEmptyFirstNameShowsItsErrorAndSavesNothing() {
        openEdit()
        firstName("")
        click(text(CoreR.string.button_save))
        // The name field turns to its error state.
        until { compose.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().config.contains(SemanticsProperties.Error) }
        assertEquals("علی", profileOnServer().getString("firstName"))
    }
}
