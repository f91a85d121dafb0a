package com.melnotia.simorgh.feature

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.feature.ui.technicalInspection.current.filterCurrentList
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rule of the current list: search over the shown fields (Persian digits too), the selected
 * statuses, and the order by creation time.
 */
class CurrentListFilterTest {

    private fun item(id: String, status: TechnicalInspectionStatus, created: String, driver: String) =
        MyTechnicalInspectionValueItemEntity(
            id = id, isEligibleToSend = false, statusCode = status.statusCode,
            technicalInspectionStatus = status, createdTime = created, driverFullName = driver,
            inspectionNumber = "14040$id"
        )

    private val list = listOf(
        item("1", TechnicalInspectionStatus.Pending, "2026-12-01T08:00:00", "حسن"),
        item("2", TechnicalInspectionStatus.Inspecting, "2026-12-03T08:00:00", "علی"),
        item("3", TechnicalInspectionStatus.Inspecting, "2026-12-02T08:00:00", "حسین"),
    )

    @Test
    fun searchStatusAndSortNarrowAndOrderTheList() {
        assertEquals(listOf("2", "3", "1"), filterCurrentList(list, "", emptyList(), SortEnum.Descending).map { it.id })
        assertEquals(listOf("3", "2"), filterCurrentList(list, "", listOf(3), SortEnum.Ascending).map { it.id })
        // Persian digits find the inspection number.
        assertEquals(listOf("3"), filterCurrentList(list, "۱۴۰۴۰۳", emptyList(), SortEnum.Ascending).map { it.id })
        assertEquals(emptyList<String>(), filterCurrentList(list, "حسین", listOf(1), SortEnum.Ascending).map { it.id })
    }
}
