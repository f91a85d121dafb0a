package com.melnotia.simorgh

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.PixelCopy
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import timber.log.Timber

/**
 * The navigation route SimorghApp last logged ("currentDestination ..."), as the route class's
 * simple name.
 */
class RouteLog : Timber.Tree() {
    @Volatile
    var route: String? = null
    val history = mutableListOf<String?>()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!message.startsWith("currentDestination ")) return
        route = Regex("route=(\\S+)").find(message)?.groupValues?.get(1)
            ?.substringBefore("?")?.substringBefore("/")?.substringAfterLast('.')
        if (history.lastOrNull() != route) history += route
    }
}

/**
 * Writes the app's stored preferences before the app reads them, as an earlier run would have
 * left them.
 */
fun storePreferences(block: UserPreferences.Builder.() -> Unit) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val file = context.dataStoreFile("user_preferences.pb")
    file.parentFile?.mkdirs()
    file.outputStream().use { UserPreferences.newBuilder().apply(block).build().writeTo(it) }
}

/**
 * Signs in at the stand-in server by user name and password and stores the session as the app's
 * login does; returns the access token.
 */
fun storeSession(userName: String, password: String, isTechnicalManager: Boolean = true): String {
    val request = Request.Builder()
        .url(StandIn.BASE_URL + "identity/api/OAuth/Login")
        .post("""{"userName":"$userName","password":"$password"}""".toRequestBody("application/json".toMediaType()))
        .build()
    val reply = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    storePreferences {
        accessToken = reply.getString("accessToken")
        refreshToken = reply.getString("refreshToken")
        expireToken = reply.getInt("expiresIn")
        userIsLogin = true
        userNationalId = userName
        setIsTechnicalManager(isTechnicalManager)
    }
    return reply.getString("accessToken")
}

/** The stand-in server's answer to an authorised GET, as JSON. */
fun getJson(path: String, accessToken: String): JSONObject {
    val request = Request.Builder()
        .url(StandIn.BASE_URL + path)
        .header("Authorization", "Bearer $accessToken")
        .build()
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
}

/**
 * Runs the app until the condition holds: the main looper (bus events, view models) and the
 * compose clock (compositions and their coroutines) advance a frame at a time.
 */
fun ComposeTestRule.runUntil(timeoutMillis: Long = 20_000, what: () -> String = { "" }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "not within $timeoutMillis ms: ${what()}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        mainClock.advanceTimeByFrame()
        Thread.sleep(5)
    }
}

/** A picture of the activity's window as the screen shows it. */
fun ComposeTestRule.captureWindow(activity: Activity): Bitmap {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    var copied = false
    PixelCopy.request(activity.window, bitmap, { copied = true }, Handler(Looper.getMainLooper()))
    runUntil { copied }
    return bitmap
}
