package com.melnotia.simorgh.feature.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.melnotia.simorgh.MainActivity
import com.melnotia.simorgh.feature.LoggedIn
import com.melnotia.simorgh.feature.TestSession
import com.melnotia.simorgh.feature.waitForText
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R as FeatureR
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LoggedIn()).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun text(id: Int) = context.getString(id)
    private fun click(label: String, substring: Boolean = true) =
        compose.onAllNodes(hasText(label, substring = substring) and hasClickAction()).onFirst().performClick()

    private fun openProfile() {
        compose.waitForText(text(CoreR.string.bottom_nav_title_profile))
        click(text(CoreR.string.bottom_nav_title_profile))
        compose.waitForText("09120000001")
    }

    // Mean brightness of the screen, 0 (black) to 255 (white).
    private fun brightness(): Double = compose.onRoot().captureToImage().toPixelMap().let { map ->
        (0 until map.width step 8).flatMap { x -> (0 until map.height step 8).map { y -> map[x, y] } }
            .map { (it.red + it.green + it.blue) / 3 * 255 }.average()
    }

    @Test
    fun theProfileTabShowsTheSeededUser() {
        openProfile()
        compose.waitForText("علی رضایی")
        compose.waitForText(text(FeatureR.string.profile_root_exit))
    }



    // The stored picture, as the server answers it.
    private fun picture(): String {
        val token = TestSession.login().getString("accessToken")
        return OkHttpClient().newCall(
            Request.Builder().url(StandIn.BASE_URL + "inspection/api/person/ProfilePicture").header("Authorization", "Bearer $token").build()
        ).execute().use { it.body!!.string() }
    }




}
