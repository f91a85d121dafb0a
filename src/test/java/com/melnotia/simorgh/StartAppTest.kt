/*
 * Starts the app the way the launcher does and checks that the splash activity hands on, exactly
 * once, to MainActivity, and that MainActivity settles on the phone-number login route. `routes`
 * is planted in Timber before `StandIn` or any activity starts, so the first route report is
 * caught, and `tearDown` uproots it. `runUntil` and `runFor` advance the main looper 16 ms at a
 * time and sleep briefly, so work on other threads can progress. `save` copies the window into a
 * PNG before the route assertion, so a wrong screen still leaves a picture behind.
 */
package com.melnotia.simorgh

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandIn
import timber.log.Timber

/**
 * The start command (README): the launcher activity of the manifest, as Android starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartAppTest {

    /**
     * Timber holds its trees globally, so this one is removed in `tearDown` even when an assertion
     * fails.
     */
    private val routes = RouteLog()

    @After
    fun tearDown() = Timber.uproot(routes)

    @Test
    fun startsFromTheLauncherThroughTheSplashToTheFirstScreen() {
        Timber.plant(routes)
        StandIn.start()
        StandIn.reset()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("the manifest names a launcher activity", launcher)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().get()
        val next = runUntil(60_000) { shadowOf(splash).peekNextStartedActivity() }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().get()
        val route = runUntil(60_000) { routes.route }
        // Let the first screen settle before the picture; the splash hands on only once.
        runFor(Duration.ofSeconds(2))
        // Null here means the splash started no second activity during the two settling seconds.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        val png = File("target/start-screen.png")
        save(main, png)
        println("Showing: activity ${main.javaClass.simpleName}, screen $route, picture ${png.absolutePath}")
        // Checked last, so the picture and the printed route exist even when this fails.
        assertEquals("LoginByPhoneNumberRoute", route)
    }

    // Runs the main looper in frame steps until the value is there; network and animation work
    // runs on other threads meanwhile.
    private fun <T> runUntil(timeoutMillis: Long, value: () -> T?): T {
        // The deadline is wall-clock time: 60_000 allows up to a minute of real time, and each
        // pass moves looper time 16 ms and sleeps 2 ms.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(2)
        }
        // One last read after the deadline; `checkNotNull` throws `IllegalStateException` with
        // this message if the value is still null.
        return checkNotNull(value()) { "nothing within $timeoutMillis ms" }
    }

    private fun runFor(duration: Duration) {
        // For 2 seconds this gives 2000 / 16 = 125 steps; the division drops any remainder.
        repeat((duration.toMillis() / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(1)
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        // The decor view must already be laid out, because `createBitmap` rejects a width or
        // height of 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        var copied: Int? = null
        // The callback is posted to the main looper, so `copied` is set only while `runUntil`
        // idles that looper.
        PixelCopy.request(activity.window, bitmap, { copied = it }, Handler(Looper.getMainLooper()))
        runUntil(10_000) { copied }
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
