/*
 * Holds ready-made composable lambdas that render the row index and row summary components with
 * fixed inputs, so each can be shown without building data. They share no state and can be invoked
 * in any order.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.melnotia.simorgh.core.model.MappedChecklistValueItem

internal class RowIndexCircleShapeComponentSingletons {
  companion object {
    /**
     * Both index previews build the same item, with loading and summary-required flags set, so
     * they differ only in the index and listSize passed.
     */
    val indexRowPreview1: @Composable () -> Unit = @Composable { val item = MappedChecklistValueItem(title = "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک", isRequired = true, checklistId = 26, inputType = 2, imageInfo = ImageFrameType.VehicleFrontView, value = "test-1", description = "سلامت عملکرد ترمزهای پایی و دستی خودرو", valueTitle = "test", valueCode = "test-1", quantity = 5, valueItemLoading = true, summaryIsRequired = true)
       // The trailing lambda is empty, so any callback the component fires does nothing here.
       RowIndexCircleShapeComponent(index = 18, listSize = 12, item = item) {
        }
    }
    val indexRowPreview2: @Composable () -> Unit = @Composable { val item = MappedChecklistValueItem(title = "بررسی کامل سیستم ترمز شامل لنت، دیسک و سیستم هیدرولیک", isRequired = true, checklistId = 26, inputType = 2, imageInfo = ImageFrameType.VehicleFrontView, value = "test-1", description = "سلامت عملکرد ترمزهای پایی و دستی خودرو", valueTitle = "test", valueCode = "test-1", quantity = 5, valueItemLoading = true, summaryIsRequired = true)
       RowIndexCircleShapeComponent(index = 8, listSize = 2, item = item) {
        }
    }
    /**
     * The two summary previews differ only in showStatus, covering its true and false cases.
     */
    val summaryRowShownPreview: @Composable () -> Unit = @Composable { RowSummaryCircleShapeComponent(showStatus = true) {
        }
    }
    val summaryRowHiddenPreview: @Composable () -> Unit = @Composable { RowSummaryCircleShapeComponent(showStatus = false) {
        }
    }
  }
}
