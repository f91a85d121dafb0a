/*
 * Supplies Android Studio design-time previews for several archived technical-inspection
 * composables, each wrapped in SimorghTheme so colors, typography and layout direction match the
 * app. One preview renders a fixed text label, one fills the surface with the Shimmer placeholder,
 * one lays out sample checklist values in the dark right-to-left theme, one shows the expand
 * button, and one shows a short list of archive items. The previews share no state, and every
 * click or expand callback is an empty lambda, so interacting with them changes nothing.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklistValueItem
import kotlinx.collections.immutable.persistentListOf

/**
 * No background is drawn, so the text appears over whatever surface the preview tool supplies.
 */
@Preview(showBackground = false, showSystemUi = false)
@Composable
fun TechnicalInspectionDetailsPreview() {
    SimorghTheme {
        Text(text = "مدیریت")
    }
}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun TechnicalInspectionDetailsLoadingPreview() {
    // The unnamed second argument is accepted after a named one only because darkMode sits in its
    // own first position; moving it would break the call.
    SimorghTheme(darkMode = false, false, rtl = true) {
        // fillMaxSize lets the shimmer occupy the whole preview frame instead of collapsing to its
        // content size.
        Shimmer(modifier = Modifier.fillMaxSize())
    }
}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun MyCurrentTechnicalInspectionCheckListPreview() {
    // remember builds the sample list once per composition. All three items share one categoryId
    // but have distinct itemId and subCategoryId values, an empty categoryTitle, and mixed
    // invertedStatus flags.
    val issues = remember {
        listOf(
            ResponseMyTechnicalInspectionChecklistValueItem(
                checklistTitle = "عدم نصب تجهیزات غیر ضروری که مانع دید راننده نسبت به مسیر رانندگی می\u200cشود",
                itemId = "516c03f4-35ae-cc17-e053-021910ac6196",
                categoryTitle = "",
                categoryId = "a2785dcc-ad5d-4854-a88a-fddad2102936",
                subCategoryId = "7ed2ee98-8595-41fd-942b-f6145924ea5f",
                categoryOrder = 0,
                statusCode = 26,
                invertedStatus = false,
                serverStatus = 0
            ),
            ResponseMyTechnicalInspectionChecklistValueItem(
                checklistTitle = "سلامت عملکرد ترمزهای پایی و دستی",
                itemId = "516c03f4-28ae-cc17-e053-021910ac6196",
                categoryTitle = "",
                categoryId = "a2785dcc-ad5d-4854-a88a-fddad2102936",
                subCategoryId = "3fbed0a6-93da-4807-9788-f45ad8664439",
                categoryOrder = 0,
                statusCode = 13,
                invertedStatus = true,
                serverStatus = 0
            ),
            ResponseMyTechnicalInspectionChecklistValueItem(
                checklistTitle = "سلامت عملکرد درب\u200cهای جلو و عقب (دستی و برقی)",
                itemId = "516c03f4-32ae-cc17-e053-021910ac6196",
                categoryTitle = "",
                categoryId = "a2785dcc-ad5d-4854-a88a-fddad2102936",
                subCategoryId = "23d3600f-4e65-4c9d-a65a-f3e9b8bb0c97",
                categoryOrder = 0,
                statusCode = 23,
                invertedStatus = false,
                serverStatus = 0
            )
        )
    }
}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun MyCurrentTechnicalInspectionCheckListPreviewDark() {
    // categoryTitle is omitted here, so these items take that parameter's default value, and
    // categoryOrder and serverStatus differ from the light sample. The trailing comma after
    // serverStatus is legal Kotlin.
    val issues = remember {
        listOf(
            ResponseMyTechnicalInspectionChecklistValueItem(
                checklistTitle = "عدم نصب تجهیزات غیر ضروری که مانع دید راننده نسبت به مسیر رانندگی می\u200cشود",
                itemId = "516c03f4-35ae-cc17-e053-021910ac6196",
                categoryId = "a2785dcc-ad5d-4854-a88a-fddad2102936",
                subCategoryId = "7ed2ee98-8595-41fd-942b-f6145924ea5f",
                categoryOrder = 2,
                statusCode = 26,
                invertedStatus = false,
                serverStatus = 1,
            ),
            ResponseMyTechnicalInspectionChecklistValueItem(
                checklistTitle = "سلامت عملکرد ترمزهای پایی و دستی",
                itemId = "516c03f4-28ae-cc17-e053-021910ac6196",
                categoryId = "a2785dcc-ad5d-4854-a88a-fddad2102936",
                subCategoryId = "3fbed0a6-93da-4807-9788-f45ad8664439",
                categoryOrder = 2,
                statusCode = 13,
                invertedStatus = true,
                serverStatus = 1
            )
        )
    }


    // Dark mode with rtl set to true shows how the list mirrors and recolors for right-to-left
    // dark display.
    SimorghTheme(darkMode = true, false, rtl = true) {
        // currentSubcategoryId is null, so no subcategory is passed as current, and the
        // two-argument click handler ignores both values.
        MyTechnicalInspectionChecklistItemsList(
            modifier = Modifier.padding(16.dp),
            issues = issues,
            onItemClick = { _, _ -> },
            currentSubcategoryId = null
        )
    }
}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun ExpandButtonPreview() {
    SimorghTheme {
        // The fixed 304 dp width approximates a narrow container so wrapping and alignment can be
        // judged.
        Column(
            modifier = Modifier
                .width(304.dp)
        ) {
            // Passes false as the first argument and an empty trailing lambda.
            ExpandButtonView(false) {}
        }
    }
}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun CheckListPreview() {
    SimorghTheme {
        // A persistent list is immutable, and the ids 1 to 3 stay distinct for each item.
        val items = persistentListOf(
            ArchiveScreenItem(
                id = "1",
                title = "موتور"
            ),
            ArchiveScreenItem(
                id = "2",
                title = "باک و رادیاتور"
            ),
            ArchiveScreenItem(
                id = "3",
                title = "چراغ‌های عقب و جلو"
            )
        )
        Column(
            modifier = Modifier
                .width(304.dp)
        ) {
            // With currentSelectedItem null and isExpanded false, the list is previewed with
            // nothing selected and not expanded. The padding adds 8 dp on top and 16 dp on each
            // horizontal side inside the 304 dp column.
            CheckList(
                modifier = Modifier
                    .padding(top = 8.dp, start = 16.dp, end = 16.dp),
                items = items,
                onItemClick = {},
                onExpanded = {},
                currentSelectedItem = null,
                isExpanded = false
            )
        }
    }
}
