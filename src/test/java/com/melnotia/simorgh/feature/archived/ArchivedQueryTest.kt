package com.melnotia.simorgh.feature.archived

import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Test

/** The archive query that the search text, the status chips, the sort and the page build. */
class ArchivedQueryTest {

    @Test
    fun searchChipsSortAndPageBuildTheODataQuery() {
        val query = TechnicalInspectionAPIEndPoints.getArchivedTechnicalInspectionDto(
            searchInput = "O'N۱۲", statusList = listOf(2, 6), sortState = SortEnum.Ascending, top = 10, skip = 20
        )
        val filter = URLDecoder.decode(query.substringAfter("&\$filter=").substringBefore("&\$orderby"), "UTF-8")
        assertEquals(12, Regex("contains\\([^)]*\\)?,'o''n12'\\)").findAll(filter).count())
        assert(filter.endsWith(") and ((status eq 2) or (status eq 6))")) { filter }
        assert(query.contains("&\$orderby=createdTime asc")) { query }
        assert(query.endsWith("&\$top=10&\$skip=20")) { query }

        val noFilter = TechnicalInspectionAPIEndPoints.getArchivedTechnicalInspectionDto("", emptyList(), SortEnum.Descending, 10, 0)
        assert(noFilter.contains("?\$count=true&\$filter=not ((status eq 1) or (status eq 3))&\$orderby=createdTime desc")) { noFilter }
    }
}
