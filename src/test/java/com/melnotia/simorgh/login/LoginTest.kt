/*
 * These Robolectric tests drive MainActivity through phone entry, the texted code, sign-up, user
 * name login, the date-of-birth sheet and version info, all against the StandIn server. The server
 * is started and reset before each test. sendPhone records the number, and enterCode later reads
 * the last code texted to that number, so sendPhone must run before enterCode in a test. A test
 * counts as logged in when the activity's userDataRepository reports userIsLogin. Server traffic
 * is judged by counting VerifyPhoneNumber lines in the server's log file.
 */
package com.melnotia.simorgh.login

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import com.melnotia.simorgh.MainActivity
import com.melnotia.simorgh.core.ui.utils.inputValidation.InputValidator
import com.melnotia.simorgh.feature.settleMainLooper
import com.melnotia.simorgh.technical.login.R
import ir.huri.jcal.JalaliCalendar
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn
import com.melnotia.simorgh.technical.core.R as CoreR

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    // A standard test dispatcher runs effects on the main thread, as the app's own dispatcher does.
    @OptIn(ExperimentalTestApi::class)
    val compose = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    /**
     * The ExternalResource is the outer rule, so its after() runs only once the compose rule has
     * finished its own teardown, and settleMainLooper comes last.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() = settleMainLooper()
    }).around(compose)

    @Before
    fun server() {
        StandIn.start()
        // reset follows start so that each test begins from the server's reset state rather than
        // from users, codes or tokens left by an earlier test.
        StandIn.reset()
    }

    @Test
    fun knownNumberGetsACodeThatLogsIn() {
        // The test relies on this number already having a user, so sending it leads straight to
        // the code screen and not to sign-up.
        sendPhone("09120000001")
        // The identity lambda types the texted code unchanged.
        enterCode { it }
        waitUntilLoggedIn()
    }

    @Test
    fun resendAfterTheCountdownTextsANewCodeThatLogsIn() {
        sendPhone("09120000001")
        // Waiting for the code screen first means the count includes the first VerifyPhoneNumber
        // call. If sent is 1, the wait below needs a count of 2.
        waitForText(text(R.string.otp_validate_button))
        val sent = serverCalls()
        // The stand-in's code lives 120 s: the countdown ends and leaves resend on.
        repeat(121) { compose.mainClock.advanceTimeBy(1_000) }
        // The button lies below the small test window, where a touch cannot reach it.
        compose.onNodeWithText(text(R.string.otp_resend_button)).assertIsEnabled()
            .performSemanticsAction(SemanticsActions.OnClick)
        // The new code has come: resend is off again and the verify button is back.
        compose.waitUntil(15_000) {
            // runCatching turns failed assertions into false, so waitUntil keeps polling until the
            // count has grown and both buttons are in their expected state, or until 15 s pass.
            serverCalls() > sent && runCatching {
                compose.onNodeWithText(text(R.string.otp_resend_button)).assertIsNotEnabled()
                compose.onNodeWithText(text(R.string.otp_validate_button)).assertExists()
            }.isSuccess
        }
        // lastOtp(phone) now returns the resent code, so logging in proves the new code works.
        enterCode { it }
        waitUntilLoggedIn()
    }

    @Test
    fun versionInfoOpensFromThePhoneScreenAndBackReturns() {
        waitForText(text(R.string.login_send_otp_button))
        compose.onNodeWithContentDescription(text(CoreR.string.version_info_title)).performClick()
        waitForText(text(CoreR.string.version_info_description))
        // The back press goes through the activity's OnBackPressedDispatcher and runs on the UI
        // thread.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(15_000) {
            // The screen counts as closed only when no node with the description text remains.
            compose.onAllNodesWithText(text(CoreR.string.version_info_description)).fetchSemanticsNodes().isEmpty()
        }
        waitForText(text(R.string.login_send_otp_button))
    }

    @Test
    fun wrongCodeShowsItsErrorAndStaysOut() {
        sendPhone("09120000001")
        // The lambda always types something other than the real code. Any code becomes 00000,
        // except 00000 itself, which becomes 11111.
        enterCode { if (it == "00000") "11111" else "00000" }
        // This is the message the server's loginBySms answers with when the code does not match.
        waitForText("کد تایید اشتباه است")
        // The error alone is not enough: the stored user data must also still say not logged in.
        assertEquals(false, isLoggedIn())
    }


    @Test
    fun fiveLogoTapsOpenUserNameLogin() {
        waitForText(text(R.string.login_send_otp_button))
        // On the phone screen the logo is the only node matching iconWithoutText, which onNode
        // requires.
        repeat(5) { compose.onNode(iconWithoutText()).performClick() }
        waitForText(text(R.string.login_by_user_name_password))
        // The user name field, then the password field.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("0012345678")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Manager@123")
        // The user name and password typed above are expected to match a user the server already
        // holds.
        compose.onNodeWithText(text(R.string.login_button)).performClick()
        waitUntilLoggedIn()
    }


    @Test
    fun unknownNumberSignsUpAndLogsInWithItsCode() {
        // This number has no user, so the code screen is skipped and the sign-up form opens
        // instead.
        sendPhone("09129999999")
        waitForText(text(R.string.sign_up_save_button))
        // National code, first name, last name; the date field is read-only.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("0045678901")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("مریم")
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("کاظمی")
        // This walks the picker to Jalali month 3 of 1370 and taps day 5.
        pickDate(JalaliCalendar(1370, 3, 5))
        // Adding hasClickAction narrows the match to the clickable node among those showing the
        // save text.
        compose.onNode(hasText(text(R.string.sign_up_save_button)) and hasClickAction())
            .performSemanticsAction(SemanticsActions.OnClick)
        // The code was texted by the sign-up request itself, so it is read for the same phone.
        enterCode { it }
        waitUntilLoggedIn()
    }

    @Test
    fun driverSavesDateOfBirthAndGoesOnAsTechnicalManager() {
        sendPhone("09120000002")
        enterCode { it }
        // After this driver logs in with the code, the sheet asking for a date of birth appears.
        waitForText(text(R.string.change_person_to_technical_manager_date_of_birth_title))
        // The Gregorian date 15 July 1990 is converted to Jalali for the picker. The server
        // accepts the change only if it equals the user's stored birth date.
        pickDate(JalaliCalendar(GregorianCalendar(1990, Calendar.JULY, 15)))
        compose.onNodeWithText(text(CoreR.string.button_save)).performClick()
        waitUntilLoggedIn()
        // The sheet and the code screen under it are left for the inspections.
        compose.waitUntil(15_000) {
            compose.onAllNodesWithText(text(R.string.otp_validate_button)).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun emptyOrMalformedPhoneShowsItsErrorAndCallsNothing() {
        // The count is taken before any click, so any request either click sends would raise it.
        val calls = serverCalls()
        waitForText(text(R.string.login_send_otp_button))
        // The first click is made with the field still empty.
        compose.onNodeWithText(text(R.string.login_send_otp_button)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(phoneFieldWithError).fetchSemanticsNodes().isNotEmpty() }
        // "0912abc" is short and contains letters, so it fails the phone check.
        compose.onNodeWithText(text(R.string.login_phone_number)).performTextInput("0912abc")
        compose.onNodeWithText(text(R.string.login_send_otp_button)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(phoneFieldWithError).fetchSemanticsNodes().isNotEmpty() }
        // waitForIdle lets pending work finish before the count is compared.
        compose.waitForIdle()
        // An unchanged count shows that neither click reached VerifyPhoneNumber.
        assertEquals(calls, serverCalls())
    }

    @Test
    fun digitsTypedInsideThePhoneNumberStayWhereTheyAreTyped() {
        waitForText(text(R.string.login_send_otp_button))
        val field = compose.onNodeWithText(text(R.string.login_phone_number))
        field.performTextInput("090000001")
        // The caret is placed between "09" and "0000001". Each typed character is inserted there
        // and the caret moves past it, so "1" then "2" give "09120000001".
        field.performTextInputSelection(TextRange(2))
        field.performTextInput("1")
        field.performTextInput("2")
        field.assert(hasText("09120000001"))
    }

    @Test
    fun phoneNumberMustBeElevenPhoneCharacters() {
        // Only the 11-character all-digit number passes. Ten digits, twelve digits and a number
        // containing letters each give an error id.
        assertNull(InputValidator.getPhoneNumberErrorIdOrNull("09120000001"))
        assertNotNull(InputValidator.getPhoneNumberErrorIdOrNull("0912000000"))
        assertNotNull(InputValidator.getPhoneNumberErrorIdOrNull("091200000011"))
        assertNotNull(InputValidator.getPhoneNumberErrorIdOrNull("0912000abcd"))
    }

    /**
     * This matches an editable node that currently has Error semantics set, which is how the phone
     * field shows its validation message.
     */
    private val phoneFieldWithError =
        SemanticsMatcher.keyIsDefined(SemanticsProperties.Error) and hasSetTextAction()

    // The logo of the phone screen and the calendar icon of a date field: clickable, no role, no text.
    private fun iconWithoutText() = hasClickAction() and
        /**
         * Excluding editable text, role, text and description leaves bare clickable icons. onNode
         * needs exactly one such node on the screen at the time.
         */
        SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)

    /**
     * Strings are resolved through the activity, so the texts searched for are the ones the
     * screens actually render.
     */
    private fun text(id: Int) = compose.activity.getString(id)

    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        // substring = true lets a text match inside a longer one. For example, pickDate waits for
        // the year inside the date field's full text.
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * This holds the last number sent, which enterCode uses to look up the texted code.
     */
    private var phone = ""

    private fun sendPhone(phone: String) {
        this.phone = phone
        waitForText(text(R.string.login_send_otp_button))
        compose.onNodeWithText(text(R.string.login_phone_number)).performTextInput(phone)
        compose.onNodeWithText(text(R.string.login_send_otp_button)).performClick()
    }

    /** Types the code made from the one the server texted to the phone. */
    private fun enterCode(code: (String) -> String) {
        waitForText(text(R.string.otp_validate_button))
        // The code screen must have exactly one editable field. The lambda maps the server's real
        // code to the text that is typed.
        compose.onNode(hasSetTextAction()).performTextInput(code(StandIn.lastOtp(phone)))
        compose.onNodeWithText(text(R.string.otp_validate_button)).performClick()
    }

    /** Opens the Jalali picker from the date field's icon, steps to the date's month and picks it. */
    private fun pickDate(date: JalaliCalendar) {
        // The sign-up date field lies below the small test window, where a touch cannot reach it.
        compose.onNode(iconWithoutText()).performSemanticsAction(SemanticsActions.OnClick)
        // Seeing the dialog's cancel label means the picker has opened.
        waitForText("انصراف")
        val today = JalaliCalendar()
        // Each tap on « steps back twelve months. If today is 1403/2 and the date is 1370/3, this
        // makes 33 taps and reaches 1370/2.
        repeat(today.year - date.year) { compose.onNodeWithText("«").performClick() }
        val months = today.month - date.month
        // months = 2 − 3 = −1 here, so one tap on › reaches 1370/3. A positive difference taps ‹
        // that many times instead.
        repeat(abs(months)) { compose.onNodeWithText(if (months > 0) "‹" else "›").performClick() }
        // hasText matches the whole text, so "5" picks only the day cell showing 5, and the click
        // action excludes non-day labels.
        compose.onNode(hasText("${date.day}") and hasClickAction()).performClick()
        compose.onNodeWithText("تایید").performClick()
        // The year appearing in the field shows the picker closed and the date was written back.
        waitForText(date.year.toString())
    }

    /**
     * first() takes the repository's current user data once, and runBlocking waits for it on the
     * test thread.
     */
    private fun isLoggedIn() = runBlocking { compose.activity.userDataRepository.userData.first().userIsLogin }

    private fun waitUntilLoggedIn() = compose.waitUntil(15_000) { isLoggedIn() }

    /**
     * The log location comes from the standin.dir property, defaulting to target/standin. A
     * missing file counts as 0, and only lines containing "VerifyPhoneNumber" with that exact
     * letter case are counted.
     */
    private fun serverCalls() = File(System.getProperty("standin.dir", "target/standin"), "server.log")
        .takeIf { it.exists() }?.readLines().orEmpty().count { "VerifyPhoneNumber" in it }
}
