/*
 * Builds three preview composables, each of which constructs a hard-coded
 * MyTechnicalInspectionValueItemEntity and renders it through CurrentTechnicalInspectionItem with
 * no-op callbacks. The three entities share every argument except the TechnicalInspectionStatus
 * near the end, the matching status-name string, the integer beside it, the sixteenth Boolean and
 * one escaped text argument, so each preview shows the item under one status. The lambdas share no
 * state, and each one rebuilds its entity on every composition because nothing is remembered.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus

/**
 * Holds the previews as properties of composable function type rather than as annotated functions,
 * so each one is called like a parameterless function from another composable context.
 */
object CurrentTechnicalInspectionItemPreviews {

    // Preview 1: Ready to Send
    val readyToSendItem = @Composable {
        // The enum goes in as the second-to-last constructor argument, but the same state also
        // appears earlier as the string "ReadyToSend" and the integer 4. These are kept in step by
        // hand, so changing one without the others gives an entity whose fields disagree.
        val status = TechnicalInspectionStatus.ReadyToSend
        // Arguments are positional and must follow the entity's constructor order exactly. If that
        // constructor is reordered and the neighbouring parameters share a type, this call still
        // compiles but fills the wrong fields. Only this preview passes true as the sixteenth
        // argument.
        val mockItem = MyTechnicalInspectionValueItemEntity(
            "1405/05/05",
            null,
            null,
            "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
            "\u0627\u0637\u0627\u0642\u062f\u0627\u06314 \u0686\u0631\u062e",
            "\u0634\u0631\u06a9\u062a \u0646\u0645\u0648\u0646\u0647",
            "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
            "\u0628\u0627\u0631\u06cc",
            "4127715",
            "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
            1,
            "",
            null,
            "27",
            null,
            true,
            "166",
            "",
            null,
            "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647",
            false,
            "ReadyToSend",
            4,
            "NotDetermined",
            "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
            "\u0622\u0645\u0627\u062f\u0647 \u0627\u0631\u0633\u0627\u0644",
            "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
            "82",
            "8211166",
            null,
            "\u0639",
            null,
            null,
            null,
            true,
            status,
            null,
        )
        // All four callbacks are no-ops, so taps in the preview do nothing. The two id callbacks
        // ignore their argument.
        CurrentTechnicalInspectionItem(
            data = mockItem,
            navigateToMyCurrentTechnicalInspectionDetailsScreen = { _ -> },
            refreshScreen = { },
            navigateToLogOutDialogScreen = { },
            approveTechnicalInspection = { _ -> },
        )
    }

    // Preview 2: Pending
    val pendingItem = @Composable {
        // Same entity as the ready-to-send preview except for the status, the string "Pending",
        // the integer 1, a false sixteenth argument and one escaped text value.
        val status = TechnicalInspectionStatus.Pending
        val mockItem = MyTechnicalInspectionValueItemEntity(
            "1405/05/05",
            null,
            null,
            "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
            "\u0627\u0637\u0627\u0642\u062f\u0627\u06314 \u0686\u0631\u062e",
            "\u0634\u0631\u06a9\u062a \u0646\u0645\u0648\u0646\u0647",
            "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
            "\u0628\u0627\u0631\u06cc",
            "4127715",
            "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
            1,
            "",
            null,
            "27",
            null,
            false,
            "166",
            "",
            null,
            "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647",
            false,
            "Pending",
            1,
            "NotDetermined",
            "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
            "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc",
            "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
            "82",
            "8211166",
            null,
            "\u0639",
            null,
            null,
            null,
            true,
            status,
            null,
        )
        // Uses the same no-op callbacks as the first preview, so only the entity's data changes
        // what is drawn.
        CurrentTechnicalInspectionItem(
            data = mockItem,
            navigateToMyCurrentTechnicalInspectionDetailsScreen = { _ -> },
            refreshScreen = { },
            navigateToLogOutDialogScreen = { },
            approveTechnicalInspection = { _ -> },
        )
    }

    // Preview 3: Inspecting
    val inspectingItem = @Composable {
        // Differs from the pending preview only in the status, the string "Inspecting", the
        // integer 3 and one escaped text value; the sixteenth argument stays false.
        val status = TechnicalInspectionStatus.Inspecting
        val mockItem = MyTechnicalInspectionValueItemEntity(
            "1405/05/05",
            null,
            null,
            "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
            "\u0627\u0637\u0627\u0642\u062f\u0627\u06314 \u0686\u0631\u062e",
            "\u0634\u0631\u06a9\u062a \u0646\u0645\u0648\u0646\u0647",
            "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
            "\u0628\u0627\u0631\u06cc",
            "4127715",
            "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
            1,
            "",
            null,
            "27",
            null,
            false,
            "166",
            "",
            null,
            "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647",
            false,
            "Inspecting",
            3,
            "NotDetermined",
            "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
            "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0632\u0631\u0633\u06cc",
            "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
            "82",
            "8211166",
            null,
            "\u0639",
            null,
            null,
            null,
            true,
            status,
            null,
        )
        CurrentTechnicalInspectionItem(
            data = mockItem,
            navigateToMyCurrentTechnicalInspectionDetailsScreen = { _ -> },
            refreshScreen = { },
            navigateToLogOutDialogScreen = { },
            approveTechnicalInspection = { _ -> },
        )
    }

}
