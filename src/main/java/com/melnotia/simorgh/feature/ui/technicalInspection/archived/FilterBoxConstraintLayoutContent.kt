package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.technical.core.R

/**
 * Content of the filter box: a row of status filters, a vertical divider and a sort icon.
 *
 * The filter row is only shown if `technicalInspectionStatus` is a `Success`.
 * Clicking the sort icon calls `changeSortState`.
 *
 * @param technicalInspectionStatus The status of the technical inspection data.
 * @param changeInspectionStatus Passed to the filter row items.
 * @param statusFilterList The list of status filter options to display.
 * @param changeSortState The callback to invoke when the sort icon is clicked.
 * @param iconRotation Rotation in degrees applied to the sort icon.
 */
@Composable
internal fun ConstraintLayoutScope.FilterBoxConstraintLayoutContent(
    technicalInspectionStatus: ApiResult<*>,
    changeInspectionStatus: (Any) -> Unit,
    statusFilterList: List<Any>,
    changeSortState: () -> Unit,
    iconRotation: State<Float>
) {
    // All three references are created on every composition. When the chip row is skipped, its
    // reference stays unused and nothing is constrained to it.
    val (sortIcon, choiceChipRow, divider) = createRefs()

    // The chips need the loaded status, so the row is left out until a Success arrives. The
    // divider and sort icon still show.
    if (technicalInspectionStatus is ApiResult.Success) {
        LazyRow(
            modifier = Modifier
                .constrainAs(choiceChipRow) {
                    // The chain runs sort icon, then divider, then chips from the start edge. Each
                    // item is anchored to the end of the previous one, so reordering means
                    // relinking all three.
                    start.linkTo(divider.end)
                    centerVerticallyTo(parent)
                }
                .padding(horizontal = 12.dp, vertical = 0.dp),
            content = FilterRowItems(
                technicalInspectionStatus,
                statusFilterList,
                changeInspectionStatus
            )
        )
    }

    VerticalDivider(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .constrainAs(divider) {
                start.linkTo(sortIcon.end)
                centerVerticallyTo(parent)
            }
            .width(1.dp)
            .height(24.dp)
    )

    // sort Icon
    Icon(
        modifier = Modifier
            .constrainAs(sortIcon) {
                // The icon is the only item tied to the parent's start, so it anchors the whole
                // chain.
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }
            .size(FilterChipDefaults.IconSize)
            .rotate(iconRotation.value)
            .clickable(onClick = { changeSortState() }),
        painter = painterResource(id = R.drawable.ic_filter_down),
        contentDescription = "Localized Description",
        tint = MaterialTheme.colorScheme.primary
    )
}
