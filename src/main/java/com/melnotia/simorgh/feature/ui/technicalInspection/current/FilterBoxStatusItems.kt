/*
 * Adds one lazy-list item for each loaded status entry. Each item is drawn as a CategoryBannerItem
 * with the entry's title and value, the current statusFilterList as categoryId, and
 * changeInspectionStatus as the item callback. The instance is applied to a LazyListScope as a
 * plain function.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.lazy.LazyListScope
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult

internal class FilterBoxStatusItems(
    private val technicalInspectionStatus: ApiResult<List<ResponseEnumInfoItem>>,

    private val statusFilterList: List<Int>,

    private val changeInspectionStatus: (Int) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * Draws one status chip per entry. Call only while technicalInspectionStatus is
     * ApiResult.Success; any other state throws on the cast.
     */
    override fun invoke(scope: LazyListScope) {

        // The item count and the content-type function come from the same Success data, so each
        // index stays within data's bounds. After the cast, technicalInspectionStatus is
        // smart-cast to Success, so the later data reads need no second cast.
        scope.items(
            (technicalInspectionStatus as ApiResult.Success).data
                .size,
            contentType = FilterBoxInspectionTypeFunction(
                technicalInspectionStatus.data
            )
        ) { index ->

            CategoryBannerItem(
                title = technicalInspectionStatus.data[index].title,
                id = technicalInspectionStatus.data[index].value,
                categoryId = statusFilterList,
                parentId = null,
                changeItemState = changeInspectionStatus,
                changeSelectedItemsState = null
            )

        }
    }
}
