/*
 * Holds a set of Compose content lambdas, each stored once as a val on a singleton object. Each
 * lambda calls one of the screen's composables (CheckList, CurrentCheckListItem and others) with
 * fixed literal arguments and callbacks that do nothing. Two of them carry a receiver, so they can
 * only be passed where that scope is supplied: one fills an AnimatedVisibility slot, the other an
 * image slot of Coil's SubcomposeAsyncImage. The lambdas share no state. Every entity, list and
 * TextFieldState is created inside the lambda each time it runs, so nothing built in one lambda
 * reaches another.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.DetailVisible
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList

/**
 * Each lambda is a val initialised once with the object, so every caller that reads one gets the
 * same instance. A parameter holding one of these lambdas therefore compares equal between
 * recompositions.
 */
internal object ComposableSingletonsCurrentCheckListScreen {

    /**
     * The Column takes the full width, stacks from the top and centers its child horizontally. The
     * AnimatedVisibilityScope receiver matches the type of AnimatedVisibility's content parameter,
     * so this lambda can be handed to it directly.
     */
    val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This argument is passed by name, unlike the arguments of the other screen composable
            // calls in this object. It keeps its target even if LoadingStateList's parameter order
            // changes.
            LoadingStateList(vertical = 12.dp)
        }
    }

    /**
     * In Coil, painter.state is a StateFlow. collectAsState turns it into Compose state, so each
     * change of the painter's state recomposes this block and re-runs the branch below.
     */
    val imageLoadingContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
        val painterState by painter.state.collectAsState()
        if (painterState is AsyncImagePainter.State.Loading) {
            // The spinner shows only while the painter reports Loading. It takes the tertiary
            // color of whatever MaterialTheme is in scope rather than a fixed color.
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.tertiary,
            )
        } else {
            // Every state other than Loading lands here, including Empty, Success and Error. On a
            // failed load the painter's content is drawn rather than the spinner, and any further
            // subtype of AsyncImagePainter.State would also fall into this branch.
            SubcomposeAsyncImageContent()
        }
    }

    /**
     * BottomFilterSections receives three lists and a no-op callback, all by position. Each list
     * holds one CheckListGeneratedOnLocal with identical literal values, but each item is
     * constructed separately. The three lists therefore hold three distinct objects with three
     * separate TextFieldState instances, and editing the text of one leaves the other two
     * unchanged. Within each item, the first and thirteenth arguments carry the same string,
     * "test-1".
     */
    val bottomFilterSections: @Composable () -> Unit = {
        BottomFilterSections(
            Modifier,
            listOf(
                CheckListGeneratedOnLocal(
                    "test-1", null, true, 26, null, 2, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                    "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0633\u06cc\u0633\u062a\u0645 \u062a\u0631\u0645\u0632 \u0634\u0627\u0645\u0644 \u0644\u0646\u062a\u060c \u062f\u06cc\u0633\u06a9 \u0648 \u0633\u06cc\u0633\u062a\u0645 \u0647\u06cc\u062f\u0631\u0648\u0644\u06cc\u06a9",
                    true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                    "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062a\u0631\u0645\u0632\u0647\u0627\u06cc \u067e\u0627\u06cc\u06cc \u0648 \u062f\u0633\u062a\u06cc \u062e\u0648\u062f\u0631\u0648",
                    "test", null, 5, true, listOf("1"), null, 2, 40, true, true, null, null,
                    TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
                )
            ),
            listOf(
                CheckListGeneratedOnLocal(
                    "test-1", null, true, 26, null, 2, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                    "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0633\u06cc\u0633\u062a\u0645 \u062a\u0631\u0645\u0632 \u0634\u0627\u0645\u0644 \u0644\u0646\u062a\u060c \u062f\u06cc\u0633\u06a9 \u0648 \u0633\u06cc\u0633\u062a\u0645 \u0647\u06cc\u062f\u0631\u0648\u0644\u06cc\u06a9",
                    true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                    "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062a\u0631\u0645\u0632\u0647\u0627\u06cc \u067e\u0627\u06cc\u06cc \u0648 \u062f\u0633\u062a\u06cc \u062e\u0648\u062f\u0631\u0648",
                    "test", null, 5, true, listOf("1"), null, 2, 40, true, true, null, null,
                    TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
                )
            ),
            listOf(
                CheckListGeneratedOnLocal(
                    "test-1", null, true, 26, null, 2, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                    "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0633\u06cc\u0633\u062a\u0645 \u062a\u0631\u0645\u0632 \u0634\u0627\u0645\u0644 \u0644\u0646\u062a\u060c \u062f\u06cc\u0633\u06a9 \u0648 \u0633\u06cc\u0633\u062a\u0645 \u0647\u06cc\u062f\u0631\u0648\u0644\u06cc\u06a9",
                    true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                    "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062a\u0631\u0645\u0632\u0647\u0627\u06cc \u067e\u0627\u06cc\u06cc \u0648 \u062f\u0633\u062a\u06cc \u062e\u0648\u062f\u0631\u0648",
                    "test", null, 5, true, listOf("1"), null, 2, 40, true, true, null, null,
                    TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
                )
            ),
            {},
        )
    }

    /**
     * Both ApiResult values are Success, so only the loaded case is built here. Unlike the item in
     * BottomFilterSections, these items pass null where that one passes listOf("1"). LazyListState
     * is wrapped in remember, so the scroll position survives recomposition. The sample items and
     * their TextFieldState are not remembered and are rebuilt each time this lambda runs. The
     * no-op callbacks take zero, one, two or four parameters, and each must match the arity CheckList
     * expects at that position.
     */
    val checkList: @Composable () -> Unit = {
        CheckList(
            Modifier,
            ApiResult.Success(
                MyTechnicalInspectionValueItemEntity(
                    "1405/05/05", null, null,
                    "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
                    "\u0627\u0637\u0627\u0642\u062f\u0627\u06314 \u0686\u0631\u062e",
                    "\u06a9\u0627\u0645\u06cc\u0648\u0646\u062f\u0627\u0631\u0627\u0646 \u062c\u0647\u0631\u0645",
                    "a1e9f1fe - defb - 3 a10 -e053 - 0100007", "\u0628\u0627\u0631\u06cc", "4127715",
                    "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f", 1, "", null, "27", null, false, "166", "",
                    null, "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647", false, "Inspecting", 1,
                    "NotDetermined", "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
                    "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc",
                    "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,", "82", "8211166", null, "\u0639", "123456",
                    null, null, true, TechnicalInspectionStatus.ReadyToSend, null,
                )
            ),
            ApiResult.Success(Unit),
            listOf(
                CheckListGeneratedOnLocal(
                    "test-1", null, true, 26, null, 2, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                    "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0633\u06cc\u0633\u062a\u0645 \u062a\u0631\u0645\u0632 \u0634\u0627\u0645\u0644 \u0644\u0646\u062a\u060c \u062f\u06cc\u0633\u06a9 \u0648 \u0633\u06cc\u0633\u062a\u0645 \u0647\u06cc\u062f\u0631\u0648\u0644\u06cc\u06a9",
                    true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                    "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062a\u0631\u0645\u0632\u0647\u0627\u06cc \u067e\u0627\u06cc\u06cc \u0648 \u062f\u0633\u062a\u06cc \u062e\u0648\u062f\u0631\u0648",
                    "test", null, 5, true, null, null, 2, 40, true, true, null, null,
                    TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
                )
            ),
            listOf(
                CheckListGeneratedOnLocal(
                    "test-1", null, true, 26, null, 2, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                    "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0633\u06cc\u0633\u062a\u0645 \u062a\u0631\u0645\u0632 \u0634\u0627\u0645\u0644 \u0644\u0646\u062a\u060c \u062f\u06cc\u0633\u06a9 \u0648 \u0633\u06cc\u0633\u062a\u0645 \u0647\u06cc\u062f\u0631\u0648\u0644\u06cc\u06a9",
                    true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                    "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062a\u0631\u0645\u0632\u0647\u0627\u06cc \u067e\u0627\u06cc\u06cc \u0648 \u062f\u0633\u062a\u06cc \u062e\u0648\u062f\u0631\u0648",
                    "test", null, 5, true, null, null, 2, 40, true, true, null, null,
                    TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
                )
            ),
            remember { LazyListState() },
            true,
            {},
            { _, _ -> },
            {},
            { _, _, _, _ -> },
            {},
            {},
        )
    }

    /**
     * Unlike CheckList, TechnicalInspectionDetails takes the ApiResult first and the Modifier
     * second, so the positional order here must be checked whenever that signature changes. The
     * entity literal matches the one in checkList and expandedContainerView, but each lambda
     * writes out its own copy, so editing one leaves the others alone. The entity carries both the
     * string "Inspecting" and TechnicalInspectionStatus.ReadyToSend as separate arguments;
     * changing one does not change the other.
     */
    val technicalInspectionDetails: @Composable () -> Unit = {
        TechnicalInspectionDetails(
            ApiResult.Success(
                MyTechnicalInspectionValueItemEntity(
                    "1405/05/05", null, null,
                    "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
                    "\u0627\u0637\u0627\u0642\u062f\u0627\u06314 \u0686\u0631\u062e",
                    "\u06a9\u0627\u0645\u06cc\u0648\u0646\u062f\u0627\u0631\u0627\u0646 \u062c\u0647\u0631\u0645",
                    "a1e9f1fe - defb - 3 a10 -e053 - 0100007", "\u0628\u0627\u0631\u06cc", "4127715",
                    "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f", 1, "", null, "27", null, false, "166", "",
                    null, "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647", false, "Inspecting", 1,
                    "NotDetermined", "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
                    "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc",
                    "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,", "82", "8211166", null, "\u0639", "123456",
                    null, null, true, TechnicalInspectionStatus.ReadyToSend, null,
                )
            ),
            Modifier,
            true,
            {},
            {},
            {},
        )
    }

    /**
     * The entity is passed bare here, not inside ApiResult.Success as in checkList and
     * technicalInspectionDetails. That parameter's type is therefore the entity itself. The fixed
     * DetailVisible.Expanded means only that one value of DetailVisible is passed by this lambda.
     */
    val expandedContainerView: @Composable () -> Unit = {
        ExpandableContainerView(
            DetailVisible.Expanded,
            MyTechnicalInspectionValueItemEntity(
                "1405/05/05", null, null,
                "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
                "\u0627\u0637\u0627\u0642\u062f\u0627\u06314 \u0686\u0631\u062e",
                "\u06a9\u0627\u0645\u06cc\u0648\u0646\u062f\u0627\u0631\u0627\u0646 \u062c\u0647\u0631\u0645",
                "a1e9f1fe - defb - 3 a10 -e053 - 0100007", "\u0628\u0627\u0631\u06cc", "4127715",
                "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f", 1, "", null, "27", null, false, "166", "",
                null, "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647", false, "Inspecting", 1,
                "NotDetermined", "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 \u062c\u0647\u0631\u0645",
                "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc",
                "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,", "82", "8211166", null, "\u0639", "123456",
                null, null, true, TechnicalInspectionStatus.ReadyToSend, null,
            ),
        )
    }

    /**
     * Index 0 uses the same item values as the list items in checkList, including null at the
     * twentieth argument. The trailing true comes before three no-op callbacks taking two,
     * zero-or-one and four parameters, and their order must match CurrentCheckListItem's. The next
     * two lambdas repeat this shape with indices 1 and 2.
     */
    val firstCheckListItem: @Composable () -> Unit = {
        CurrentCheckListItem(
            Modifier,
            0,
            CheckListGeneratedOnLocal(
                "test-1", null, true, 26, null, 2, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0633\u06cc\u0633\u062a\u0645 \u062a\u0631\u0645\u0632 \u0634\u0627\u0645\u0644 \u0644\u0646\u062a\u060c \u062f\u06cc\u0633\u06a9 \u0648 \u0633\u06cc\u0633\u062a\u0645 \u0647\u06cc\u062f\u0631\u0648\u0644\u06cc\u06a9",
                true, ImageFrameType.VehicleFrontView, null, "test-1", null,
                "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062a\u0631\u0645\u0632\u0647\u0627\u06cc \u067e\u0627\u06cc\u06cc \u0648 \u062f\u0633\u062a\u06cc \u062e\u0648\u062f\u0631\u0648",
                "test", null, 5, true, null, null, 2, 40, true, true, null, null,
                TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
            ),
            true,
            { _, _ -> },
            {},
            { _, _, _, _ -> },
        )
    }

    /**
     * Compared with the first item, this one changes several arguments. The fourth goes from 26 to
     * 13, the sixth from 2 to 0 and the eighteenth from 5 to 3. The ninth becomes an empty string,
     * the tenth and nineteenth go from true to false, and the twenty-fourth goes from true to
     * null. This lambda is thus the one that passes an empty string and a null in those positions.
     */
    val secondCheckListItem: @Composable () -> Unit = {
        CurrentCheckListItem(
            Modifier,
            1,
            CheckListGeneratedOnLocal(
                "test-2", null, true, 13, null, 0, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null, "",
                false, ImageFrameType.VehicleFrontView, null, "test-2", null,
                "\u0639\u062f\u0645 \u0646\u0635\u0628 \u062a\u062c\u0647\u06cc\u0632\u0627\u062a \u063a\u06cc\u0631 \u0636\u0631\u0648\u0631\u06cc \u06a9\u0647 \u0645\u0627\u0646\u0639 \u062f\u06cc\u062f \u0631\u0627\u0646\u0646\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f",
                "test", null, 3, false, null, null, 2, 40, null, true, null, null,
                TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
            ),
            true,
            { _, _ -> },
            {},
            { _, _, _, _ -> },
        )
    }

    /**
     * Unlike the other two items, the third argument here is false. The fourth is 23, the sixth
     * and eighteenth are 0, and both the nineteenth and twenty-fourth are null. At index 2 the
     * call therefore passes a zero in the eighteenth position and null in two positions that the
     * first item fills with Booleans.
     */
    val thirdCheckListItem: @Composable () -> Unit = {
        CurrentCheckListItem(
            Modifier,
            2,
            CheckListGeneratedOnLocal(
                "test-3", null, false, 23, null, 0, "\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc", null,
                "\u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u062a\u0645\u0627\u0645\u06cc \u062f\u0631\u0628\u200c\u0647\u0627 \u0648 \u0642\u0641\u0644\u200c\u0647\u0627\u06cc \u0627\u06cc\u0645\u0646\u06cc",
                false, ImageFrameType.VehicleFrontView, null, "test-3", null,
                "\u0633\u0644\u0627\u0645\u062a \u0639\u0645\u0644\u06a9\u0631\u062f \u062f\u0631\u0628\u200c\u0647\u0627\u06cc \u062c\u0644\u0648 \u0648 \u0639\u0642\u0628 (\u062f\u0633\u062a\u06cc \u0648 \u0628\u0631\u0642\u06cc)",
                "test", null, 0, null, null, null, 2, 40, null, true, null, null,
                TextFieldState("\u0645\u062a\u0646 \u062a\u0633\u062a\u06cc"),
            ),
            true,
            { _, _ -> },
            {},
            { _, _, _, _ -> },
        )
    }
}
