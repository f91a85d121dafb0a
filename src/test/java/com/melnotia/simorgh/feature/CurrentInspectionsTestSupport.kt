package com.melnotia.simorgh.feature

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.melnotia.simorgh.MainActivity
import com.melnotia.simorgh.RouteLog
import com.melnotia.simorgh.storeSession
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import standin.StandIn
import timber.log.Timber

/** Seeded data of the stand-in server used by these tests. */
object Seed {
    const val MANAGER = "0012345678"
    const val PASSWORD = "Manager@123"
    const val PENDING = "a0000000-0000-4000-8000-000000000001"
    const val READY = "a0000000-0000-4000-8000-000000000002"
    const val INSPECTING = "a0000000-0000-4000-8000-000000000003"
    fun item(inspection: Int, item: Int) = "c000000$inspection-0000-4000-8000-00000000000$item"
}

/**
 * The app started from MainActivity, signed in as the seeded technical manager, on the current
 * inspections list.
 */
class SignedInApp(private val compose: ComposeTestRule) {
    val routes = RouteLog()
    lateinit var scenario: ActivityScenario<MainActivity>

    fun start() {
        StandIn.start()
        StandIn.reset()
        Timber.plant(routes)
        storeSession(Seed.MANAGER, Seed.PASSWORD)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForRoute("CurrentTechnicalInspectionRoute")
    }

    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        settleMainLooper()
        Timber.uproot(routes)
    }

    /** Waits while the main looper's clock runs on, so delayed work (answers wait a second) comes due. */
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    fun waitForRoute(route: String) = waitUntil { routes.route == route }

    fun waitForTag(tag: String) = waitUntil {
        compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitForNoTag(tag: String) = waitUntil {
        compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
    }

    fun waitForText(text: String) = waitUntil {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    fun <T> activity(block: (MainActivity) -> T): T {
        var result: T? = null
        scenario.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}

/** Reads what the stand-in server now holds, as the seeded manager (the value array of an OData reply). */
fun serverRows(path: String): List<JSONObject> {
    val values = JSONObject(asManager(Request.Builder().url(StandIn.BASE_URL + path))).getJSONArray("value")
    return (0 until values.length()).map { values.getJSONObject(it) }
}

/** A change made on the server by the seeded manager from another device, with an empty body. */
fun serverPut(path: String) {
    asManager(Request.Builder().url(StandIn.BASE_URL + path).put(ByteArray(0).toRequestBody()))
}

private fun asManager(request: Request.Builder): String {
    val client = OkHttpClient()
    val login = Request.Builder()
        .url(StandIn.BASE_URL + "identity/api/OAuth/Login")
        .post("""{"userName":"${Seed.MANAGER}","password":"${Seed.PASSWORD}"}""".toRequestBody("application/json".toMediaType()))
        .build()
    val token = client.newCall(login).execute().use { JSONObject(it.body!!.string()).getString("accessToken") }
    return client.newCall(request.header("Authorization", "Bearer $token").build()).execute().use { it.body!!.string() }
}

fun inspectionStatus(id: String): Int? =
    serverRows("Inspection/odata/MyTechnicalInspectionDto?\$filter=id eq $id&\$select=id,statusCode")
        .firstOrNull()?.optInt("statusCode")
