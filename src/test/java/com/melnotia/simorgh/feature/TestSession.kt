package com.melnotia.simorgh.feature

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import com.melnotia.simorgh.core.datastore.PreferencesDataSource
import com.melnotia.simorgh.core.datastore.UserPreferencesSerializer
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.responseModel.util.ConvertJWTBody
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import standin.StandIn

/** Logs in against the stand-in server and stores the session as the login screen does. */
object TestSession {
    const val MANAGER_USER_NAME = "0012345678"
    const val MANAGER_PASSWORD = "Manager@123"

    /** A login through the server's API; answers the token pair. */
    fun login(userName: String = MANAGER_USER_NAME, password: String = MANAGER_PASSWORD): JSONObject {
        StandIn.start()
        val body = """{"userName":"$userName","password":"$password"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(
            Request.Builder().url(StandIn.BASE_URL + "identity/api/OAuth/Login").post(body).build()
        ).execute().use { return JSONObject(it.body!!.string()) }
    }

    fun storeLoggedIn(context: Context, userName: String = MANAGER_USER_NAME) {
        val tokens = login(userName)
        val job = Job()
        val dataSource = PreferencesDataSource(
            DataStoreFactory.create(UserPreferencesSerializer(), scope = CoroutineScope(Dispatchers.IO + job)) {
                context.dataStoreFile("user_preferences.pb")
            }
        )
        runBlocking {
            val repository = AccessTokenRepository(dataSource, ConvertJWTBody(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            repository.setAccessToken(
                tokens.getString("accessToken"), tokens.getString("refreshToken"), tokens.getInt("expiresIn"), userName, null
            )
            repository.setUserIsLogin(true)
            job.cancel()
            job.join()
        }
    }
}

/** Stores a logged-in session before the activity starts, on a fresh copy of the server's data. */
class LoggedIn(private val userName: String = TestSession.MANAGER_USER_NAME) : org.junit.rules.ExternalResource() {
    override fun before() {
        StandIn.start()
        StandIn.reset()
        TestSession.storeLoggedIn(androidx.test.core.app.ApplicationProvider.getApplicationContext(), userName)
    }

    override fun after() = settleMainLooper()
}

/**
 * Runs the main looper's due work and frames after a test's activity has closed. Compose's
 * main-thread dispatcher outlives the test: work it has posted when the test ends would be dropped
 * with the looper's queue and leave it waiting for ever in the next test (the splash never animates).
 */
fun settleMainLooper() =
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

/** Waits until a node with this text (as a substring) exists. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 15_000) {
    waitUntil(timeoutMillis) {
        onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }
}

/** The requests the stand-in server has answered so far. */
fun serverLog(): List<String> = java.io.File("target/standin/server.log").takeIf { it.exists() }?.readLines().orEmpty()
