package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.fontsIranSansFaNumFamily
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.model.MappedChecklistValueItem
import com.melnotia.simorgh.technical.feature.R
import kotlin.collections.listOf
import kotlin.collections.emptyList

/**
 * Holds each composable lambda as a stored value, so it is created once when the object is
 * initialised and the same instance is reused on every call.
 */
internal object `ComposableSingletons$ArchivedCheckListQuestionItemKt` {

    internal val `lambda$1473173656`: @Composable (() -> Unit) = {
        labelW400MelnoTia(
            text = stringResource(R.string.my_current_technical_inspection_list_is_dangerous_goods),
            fontFamily = fontsIranSansFaNumFamily,
            color = MaterialTheme.colorScheme.secondary
        )
    }

    /**
     * The tooltip content refers to the label lambda inside its body, so that reference is read
     * only when the tooltip is composed, not while the object is being initialised.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$-9161174`: @Composable (TooltipScope.() -> Unit) = {
        PlainTooltip(
            shape = RoundedCornerShape(8.dp),
            containerColor = MaterialTheme.colorScheme.outline,
            content = `lambda$1473173656`,
        )
    }

    // Image content with a centered progress indicator while loading
    internal val `lambda$908190701`: @Composable (SubcomposeAsyncImageScope.() -> Unit) = {
        if ((painter.state.collectAsState()).value is AsyncImagePainter.State.Loading) {
            // fillMaxWidth lets the centred spinner span the whole row. Without it, the box
            // shrinks to the spinner's size and alignment is left to the parent.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
                content = {
                    CircularProgressIndicator(
                        color = MaterialTheme.colorScheme.tertiary,
                    )
                }
            )
        } else {
            // Every state other than Loading ends up here, including Error and Empty, so a failed
            // load shows the painter's own content rather than the spinner.
            SubcomposeAsyncImageContent()
        }
    }

    /**
     * Unlike the full-width variant above, the spinner has no wrapping box, so its position
     * depends on the surrounding layout.
     */
    internal val `lambda$-2028254695`: @Composable (SubcomposeAsyncImageScope.() -> Unit) = {
        if ((painter.state.collectAsState()).value is AsyncImagePainter.State.Loading) {
            // Reading the painter state through collectAsState makes this block recompose when
            // loading finishes, which swaps the spinner for the image.
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.tertiary,
            )
        } else {
            SubcomposeAsyncImageContent()
        }
    }

    /**
     * Sample nodes that cover different inputs. The first has one distinct child with driver and
     * inspector descriptions. The second has an empty question and the same item repeated twice as
     * children. The third has isImageTaken set to null, mandatory false, and the same item three
     * times.
     */
    internal val `lambda$813128075`: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start,
            content = {

                val imageType = ImageFrameType.VehicleFrontView

                val item1 = MappedChecklistValueItem(
                    testTag = "test",
                    isOption = true,
                    resultType = 26,
                    resultValue = 2,
                    mandatory = true,
                    resultImageType = imageType,
                    isImageTaken = true,
                    question = "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
                    questionDescription = "سلامت عملکرد ترمزهای پایی و دستی خودرو",
                    sortOrder = 5,
                    id = "test-1",
                    tag = "test-1"
                )
                val childItem1 = ArchiveChecklistNode(
                    parentValue = item1,
                    children = listOf(

                        MappedChecklistValueItem(
                            testTag = "test",
                            isOption = true,
                            resultType = 26,
                            resultValue = 2,
                            mandatory = true,
                            resultImageType = ImageFrameType.UserImage,
                            resultValueDescription = " توضیح راننده بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
                            inspectorDescription = " توضیح مسئول بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
                            isImageTaken = true,
                            question = "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک",
                            questionDescription = "سلامت عملکرد ترمزهای پایی و دستی خودرو",
                            sortOrder = 5,
                            id = "test-1",
                            tag = "test-1"
                        )
                    )
                )
                val checked1 = remember {
                    // remember keeps this flag across recompositions. Without it, the flag would
                    // return to its initial value every time the column recomposes.
                    mutableStateOf(true)
                }
                ArchivedCheckListQuestionItem(
                    node = childItem1,
                    isAllowedToShowChecked = checked1
                )

                val item2 = MappedChecklistValueItem(
                    testTag = "test",
                    isOption = false,
                    resultType = 13,
                    resultValue = 0,
                    mandatory = true,
                    resultImageType = ImageFrameType.VehicleFrontView,
                    isImageTaken = false,
                    question = "",
                    questionDescription = "عدم نصب تجهیزات غیر ضروری که مانع دید راننده می\u200cشود",
                    sortOrder = 3,
                    id = "test-2",
                    tag = "test-2"
                )
                val childItem2 = ArchiveChecklistNode(
                    parentValue = item2,
                    children = listOf(

                        item2, item2
                    )
                )
                val checked2 = remember {
                    // This flag starts false, so this node starts in the opposite checked display
                    // from the first one.
                    mutableStateOf(false)
                }
                ArchivedCheckListQuestionItem(
                    node = childItem2,
                    isAllowedToShowChecked = checked2
                )

                val item3 = MappedChecklistValueItem(
                    testTag = "test",
                    isOption = false,
                    resultType = 23,
                    resultValue = 0,
                    mandatory = false,
                    resultImageType = ImageFrameType.VehicleFrontView,
                    isImageTaken = null,
                    question = "بررسی کارکرد صحیح تمامی درب\u200cها و قفل\u200cهای ایمنی",
                    questionDescription = "سلامت عملکرد درب\u200cهای جلو و عقب (دستی و برقی)",
                    sortOrder = 0,
                    id = "test-3",
                    tag = "test-3"
                )
                val childItem3 = ArchiveChecklistNode(
                    parentValue = item3,
                    children = listOf(

                        item3, item3, item3
                    )
                )
                var checked3 = remember {
                    mutableStateOf(false)
                }
                ArchivedCheckListQuestionItem(
                    node = childItem3, isAllowedToShowChecked = checked3
                )
            },
        )
    }

    /**
     * Sample node with an empty children list, so the item is shown with only its parent value.
     */
    internal val `lambda$893988021`: @Composable (() -> Unit) = {

        val item3 = MappedChecklistValueItem(
            testTag = "test",
            isOption = true,
            resultType = 26,
            resultValue = 2,
            mandatory = true,
            resultImageType = ImageFrameType.VehicleFrontView,
            isImageTaken = false,
            question = "بررسی کامل سیستم ترمز",
            questionDescription = "سلامت عملکرد ترمزهای پایی و دستی خودرو",
            sortOrder = 5,
            id = "test-1",
            tag = "test-1"
        )
        val childItem3 = ArchiveChecklistNode(
            parentValue = item3,
            children = emptyList()
        )
        val checked3 = remember {
            // remember keeps this flag across recompositions. Otherwise it would be recreated as
            // false on every pass.
            mutableStateOf(false)
        }
        ArchivedCheckListQuestionItem(
            node = childItem3,
            isAllowedToShowChecked = checked3
        )
    }
}
