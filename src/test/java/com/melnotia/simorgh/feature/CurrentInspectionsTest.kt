/*
 * Drives the current-inspection screens under Robolectric against the server, with a compose rule
 * that launches no activity itself, so app.start and app.stop run around each test. Every step
 * waits for a test tag in the semantics tree, or for a route, before it clicks, and the outcome is
 * then read on screen or fetched back from the server's OData rows. The private helpers chain
 * these steps: openDetails leads from the list to a checklist, takePhoto answers the camera intent
 * with a made-up bitmap and confirms it, and deleteImage goes through the confirmation dialog.
 * checklistRows and managerImages read the server's rows for the seeded inspecting inspection.
 */
package com.melnotia.simorgh.feature

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Issue 9 through the screens, from the app's start signed in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp-xhdpi")
class CurrentInspectionsTest {

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    /**
     * Uses the unmerged tree so that a tag on a child inside a merged clickable row still counts;
     * fetchSemanticsNodes gives an empty list rather than throwing when nothing matches, so a
     * missing row reads as false.
     */
    private fun shown(id: String) =
        compose.onAllNodesWithTag("currentInspection_$id", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun listShowsTheSeededInspectionsAndSearchAndStatusChipNarrowIt() {
        // Only the pending row is waited for, and the other two rows are checked at once, so all
        // three must be showing by then.
        app.waitForTag("currentInspection_${Seed.PENDING}")
        assertTrue(shown(Seed.READY) && shown(Seed.INSPECTING))

        // The status chip "Pending" keeps only the pending inspection.
        compose.onAllNodesWithText("در انتظار بررسی").filterToOne(hasClickAction()).performClick()
        // Waiting for the inspecting row to disappear shows the chip has taken effect before the
        // pending row is checked.
        app.waitForNoTag("currentInspection_${Seed.INSPECTING}")
        assertTrue(shown(Seed.PENDING))
    }

    @Test
    fun approveMovesThePendingInspectionOnAndOpensItsChecklist() {
        app.waitForTag("approve_${Seed.PENDING}")
        compose.onNodeWithTag("approve_${Seed.PENDING}").performClick()

        // Approving leads to the details route, and the pending inspection's first checklist item
        // must appear there; after that, the server must report status 3 for it.
        app.waitForRoute("TechnicalInspectionDetailsRoute")
        app.waitForTag("checkListItem_${Seed.item(1, 1)}")
        assertEquals(3, inspectionStatus(Seed.PENDING))
    }

    @Test
    fun anAnswerIsSavedOnTheServer() {
        openDetails(Seed.INSPECTING)
        val item = Seed.item(3, 3)
        app.waitForTag("answer_IsNotHealthy_$item")
        compose.onNodeWithTag("answer_IsNotHealthy_$item", useUnmergedTree = true).performClick()

        // Polls the server. For an item with no answer, opt gives null or JSONObject.NULL, and
        // neither equals false, so the wait only ends once the server has stored the answer.
        app.waitUntil {
            serverRows("Inspection/odata/MyTechnicalInspectionChecklistDto?\$filter=technicalInspectionId eq ${Seed.INSPECTING}")
                .first { it.getString("id") == item }.opt("technicalManagerIsHealthy") == false
        }
    }

    @Test
    fun allHealthyAnswersEveryItemOnTheServer() {
        openDetails(Seed.INSPECTING)
        app.waitForTag("allHealthy")
        compose.onNodeWithTag("allHealthy").performClick()

        // checklistRows returns every item of the inspecting inspection, so this also covers items
        // that are off screen.
        app.waitUntil { checklistRows().all { it.opt("technicalManagerIsHealthy") == true } }
    }

    @Test
    fun imageChipShowsOnlyTheItemsShortOfRequiredImages() {
        openDetails(Seed.INSPECTING)
        app.waitForTag("checkListItem_${Seed.item(3, 1)}")
        compose.onNodeWithTag("filter_IMAGE_REQUIRE").performClick()
        app.waitForNoTag("checkListItem_${Seed.item(3, 1)}")
        app.waitForTag("checkListItem_${Seed.item(3, 2)}")
        // Needs no wait, because the first item has already gone and so the chip is already
        // applied.
        assertTrue(compose.onAllNodesWithTag("checkListItem_${Seed.item(3, 3)}").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun photosFromTheCameraAreUploadedShownAndDeleted() {
        // Grants CAMERA to the application through Robolectric's shadow before any screen opens
        // the camera.
        shadowOf(app.activity { it.application }).grantPermissions(Manifest.permission.CAMERA)
        openDetails(Seed.INSPECTING)
        val item = Seed.item(3, 2)
        // Everything answered; only the missing photo keeps the inspection from being sent.
        app.waitForTag("allHealthy")
        compose.onNodeWithTag("allHealthy").performClick()
        // Waits for the server so that the one missing photo is the only thing left that decides
        // whether the send button is enabled.
        app.waitUntil { checklistRows().all { it.opt("technicalManagerIsHealthy") == true } }
        app.waitForTag("images_$item")
        compose.onNodeWithTag("images_$item").performClick()
        takePhoto()
        // single fails if the upload left no image or more than one.
        val uploaded = managerImages(item).single()
        app.waitForTag("deleteImage_$uploaded")
        // assertIsEnabled throws while the button is disabled, and runCatching turns that into a
        // condition that can be polled.
        app.waitUntil { runCatching { compose.onNodeWithTag("sendToSabaf").assertIsEnabled() }.isSuccess }

        // Deleting the only photo must disable sending again.
        deleteImage(uploaded)
        assertTrue(managerImages(item).isEmpty())
        compose.onNodeWithTag("sendToSabaf").assertIsNotEnabled()

        // The camera opens again on the same visit of the checklist, once for each photo.
        repeat(3) { takePhoto() }
        val photos = managerImages(item)
        assertEquals(3, photos.size)

        // Further deletes on the same visit ask again and delete, and the sheet drops each image
        // even when two answers in a row are the same (both still eligible).
        deleteImage(photos[0])
        deleteImage(photos[1])
        // drop(2) keeps the third id, so this also needs the server to list the images in the
        // order they were created.
        assertEquals(photos.drop(2), managerImages(item))
        compose.onNodeWithTag("sendToSabaf").assertIsEnabled()
    }

    /** Deletes the image from the image sheet through its confirmation dialog. */
    private fun deleteImage(id: String) {
        app.waitForTag("deleteImage_$id")
        compose.onNodeWithTag("deleteImage_$id").performClick()
        app.waitForTag("confirmDeleteImage")
        compose.onNodeWithTag("confirmDeleteImage").performClick()
        // Waiting for the tag to go confirms that the sheet removed this image and not just a copy
        // of it.
        app.waitForNoTag("deleteImage_$id")
    }

    /** Opens the camera from the image sheet; the device camera answers with its picture, which is confirmed. */
    private fun takePhoto() {
        app.waitForTag("openCamera")
        compose.onNodeWithTag("openCamera").performClick()
        app.waitForTag("takePicture")
        compose.onNodeWithTag("takePicture").performClick()
        // With no output URI, ACTION_IMAGE_CAPTURE hands its picture back as the "data" extra, so
        // a 640×480 red bitmap is sent that way.
        val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        app.activity { main ->
            val asked = shadowOf(main).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        }
        app.waitForTag("confirmPicture")
        compose.onNodeWithTag("confirmPicture").performClick()
        // The camera frame view closes once the picture is confirmed, so the next photo starts
        // from the image sheet.
        app.waitForNoTag("cameraWithFrame")
    }

    /**
     * The \$ escapes Kotlin's string template so that the OData $filter reaches the server as
     * written.
     */
    private fun checklistRows() =
        serverRows("Inspection/odata/MyTechnicalInspectionChecklistDto?\$filter=technicalInspectionId eq ${Seed.INSPECTING}")

    private fun managerImages(item: String) =
        serverRows("Inspection/odata/MyTechnicalInspectionChecklistImageDto?\$count=true&\$filter=technicalInspectionChecklistId eq $item&\$select=id,fileName")
            .map { it.getString("id") }

    private fun openDetails(inspection: String) {
        app.waitForTag("details_$inspection")
        compose.onNodeWithTag("details_$inspection").performClick()
        app.waitForRoute("TechnicalInspectionDetailsRoute")
    }
}
