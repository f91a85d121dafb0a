package com.melnotia.simorgh.feature

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.melnotia.simorgh.technical.feature.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Issue 10 through the checklist screen, against the stand-in server. The location comes from
 * Robolectric's shadow location manager.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp-xhdpi")
class SendToSabafAndDeclineTest {

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    private fun openDetails(inspection: String) {
        app.waitForTag("details_$inspection")
        compose.onNodeWithTag("details_$inspection").performClick()
        app.waitForRoute("TechnicalInspectionDetailsRoute")
    }

    /** Opens the confirm sheet of the seeded inspection that is ready to send. */
    private fun openConfirmSheet() {
        openDetails(Seed.READY)
        app.waitUntil { runCatching { compose.onNodeWithTag("sendToSabaf").assertIsEnabled() }.isSuccess }
        compose.onNodeWithTag("sendToSabaf").performClick()
        app.waitForText(context.getString(R.string.dialog_approve_finalize_and_send_to_sabaf_title))
    }

    /** Opens the decline sheet of the seeded inspection that is being inspected. */
    private fun openDeclineSheet() {
        openDetails(Seed.INSPECTING)
        app.waitForTag("declineInspection")
        compose.onNodeWithTag("declineInspection").performClick()
        app.waitForText(context.getString(R.string.dialog_decline_accept))
    }

    private fun grantLocation() {
        shadowOf(app.activity { it.application }).grantPermissions(*locationPermissions)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.7; longitude = 51.4 }
        )
    }

    /** The manager declines the inspection from another device while its sheet is open here. */
    private fun declineElsewhere(inspection: String) =
        serverPut("Inspection/api/TechnicalInspection/RejectByTechnicalManager/$inspection")

    private fun sends() = serverLog().count { "/SendToSabaf" in it }

    @Test
    fun sendToSabafShowsTheCountsAsksForTheLocationAndSendsOnce() {
        grantLocation()
        openConfirmSheet()
        // 4 items: 2 healthy, 1 not healthy, 1 without an answer.
        app.waitForText(context.getString(R.string.dialog_approve_finalize_and_send_to_sabaf_warning, "1"))

        compose.onNodeWithText(context.getString(R.string.dialog_approve_finalize_and_send_to_sabaf_accept)).performClick()

        app.waitForRoute("CurrentTechnicalInspectionRoute")
        app.waitForNoTag("currentInspection_${Seed.READY}")
        assertEquals(6, inspectionStatus(Seed.READY))
    }

    @Test
    fun refusedLocationPermissionShowsThePermissionDialogAndSendsNothing() {
        openConfirmSheet()
        compose.onNodeWithText(context.getString(R.string.dialog_approve_finalize_and_send_to_sabaf_accept)).performClick()

        app.activity { main ->
            val request = shadowOf(main).lastRequestedPermission
            main.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
            )
        }
        app.waitForText(context.getString(com.melnotia.simorgh.technical.core.R.string.permissions_alert_dialog_location_denied_description))
        assertEquals(3, inspectionStatus(Seed.READY))
    }

    @Test
    fun aRefusedSendIsSentAgainOnRetryAndNotOnReopening() {
        grantLocation()
        openConfirmSheet()
        declineElsewhere(Seed.READY)
        val retry = context.getString(com.melnotia.simorgh.technical.core.R.string.retry_request_button)
        compose.onNodeWithText(context.getString(R.string.dialog_approve_finalize_and_send_to_sabaf_accept)).performClick()
        app.waitForText(retry)
        assertEquals(1, sends())

        compose.onNodeWithText(retry).performClick()
        app.waitUntil { sends() == 2 }

        // Closed and opened again, the sheet asks before it sends anything.
        val back = context.getString(com.melnotia.simorgh.technical.core.R.string.button_back)
        compose.onNodeWithText(back).performClick()
        app.waitUntil { compose.onAllNodesWithText(back).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithTag("sendToSabaf").performClick()
        app.waitForText(back)
        compose.waitForIdle()
        Thread.sleep(1_000)
        assertEquals(2, sends())
    }

    @Test
    fun declineRejectsTheInspection() {
        openDeclineSheet()
        compose.onNodeWithText(context.getString(R.string.dialog_decline_accept)).performClick()

        app.waitForRoute("CurrentTechnicalInspectionRoute")
        app.waitForNoTag("currentInspection_${Seed.INSPECTING}")
        assertEquals(2, inspectionStatus(Seed.INSPECTING))
    }

    @Test
    fun aRefusedDeclineShowsItsRetryInTheOpenSheet() {
        openDeclineSheet()
        declineElsewhere(Seed.INSPECTING)
        compose.onNodeWithText(context.getString(R.string.dialog_decline_accept)).performClick()

        val retry = context.getString(com.melnotia.simorgh.technical.core.R.string.retry_request_button)
        app.waitForText(retry)
        compose.onNodeWithText(retry).assertIsDisplayed()
    }
}
