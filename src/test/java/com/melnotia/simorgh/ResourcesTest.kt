/*
 * Checks under Robolectric that the app module's R ids resolve to real resources. It reads the app
 * name string, the black colour as an ARGB int, and a raw resource that must not be empty.
 */
package com.melnotia.simorgh

import androidx.test.core.app.ApplicationProvider
import com.melnotia.simorgh.technical.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun committedIdsResolveThroughTheResourceApk() {
        val app = ApplicationProvider.getApplicationContext<SimorghApplication>()
        assertEquals("Simorgh Technical", app.getString(R.string.app_name))
        assertEquals(0xFF000000.toInt(), app.getColor(R.color.black))
        assertTrue(app.resources.openRawResource(R.raw.simorgh_plus).use { it.readBytes() }.isNotEmpty())
    }
}
