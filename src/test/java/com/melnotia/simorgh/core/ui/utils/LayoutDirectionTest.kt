/*
 * Composes `RightToLeftLayout` with `LeftToRightLayout` nested inside it, in a bare
 * `ComponentActivity`. It records `LocalLayoutDirection` at each level and expects Rtl outside and
 * Ltr inside, so the nested layout overrides the outer one for its own content.
 */
package com.melnotia.simorgh.core.ui.utils

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LayoutDirectionTest {

    @Test
    fun layoutsSetTheirDirectionAndNestedOneWins() {
        // Set from inside composition and read after the looper has run.
        var outer: LayoutDirection? = null
        var inner: LayoutDirection? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            RightToLeftLayout {
                outer = LocalLayoutDirection.current
                LeftToRightLayout { inner = LocalLayoutDirection.current }
            }
        }
        // Runs the pending main-looper work, so the first composition has set both variables
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LayoutDirection.Rtl, outer)
        assertEquals(LayoutDirection.Ltr, inner)
    }
}
