/*
 * Builds relative request paths for an inspection backend: fixed constants for action endpoints,
 * and functions that concatenate OData query fragments ($filter, $select, $orderby, $count, $top,
 * $skip) into one path string. Nothing here is stored between calls, since each function rebuilds
 * its string from its arguments and the property simply forwards to its matching function. Ids are
 * pasted into filters as given, while the archived-list builder alone lowercases, escapes and
 * URL-encodes user text before combining a multi-field search with a status clause, a sort and
 * paging.
 */
package com.melnotia.simorgh.core.network.retrofit.api.technicalInspection

import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.utils.extentionFunctions.persianToEnglish
import java.net.URLEncoder
import java.util.Locale

object TechnicalInspectionAPIEndPoints {
    /**
     * The constants ending in '/' become a path prefix, so anything appended after them forms the
     * next path segment.
     */
    const val API_Approve_By_Technical_Manager = "Inspection/api/TechnicalInspection/ApproveByTechnicalManager/"
    const val API_Reject_By_Technical_Manager = "Inspection/api/TechnicalInspection/RejectByTechnicalManager/"
    const val API_SEND_TO_SABAF = "Inspection/api/TechnicalInspection/SendToSabaf"
    const val API_PUT_TECHNICAL_INSPECTION_ANSWER = "Inspection/api/TechnicalInspection/Answer"
    const val API_CREATE_TECHNICAL_INSPECTION_IMAGE = "Inspection/api/TechnicalInspectionChecklistImage/Create"
    const val API_UPLOAD_TECHNICAL_INSPECTION_IMAGE = "Inspection/api/TechnicalInspectionChecklistImage/Upload"
    const val API_DELETE_TECHNICAL_INSPECTION_IMAGE = "Inspection/api/TechnicalInspectionChecklistImage/Delete/"
    const val API_CHECK_LIST_MANAGER_IMAGE_FILE = "Inspection/api/TechnicalInspectionChecklistImage/DownloadById/"
    const val API_CHECK_LIST_DRIVER_INQUIRY_IMAGE_FILE = "Inspection/api/TechnicalInspectionChecklistInquiryImage/DownloadById/"
    const val API_MISSING_ITEMS = "Inspection/api/TechnicalInspection/MissingItems/"

    /**
     * The getter needs a different JVM name because its default name,
     * getMyCurrentTechnicalInspectionDto, would clash with the function of that name below.
     */
    @get:JvmName("myCurrentTechnicalInspectionDto")
    val myCurrentTechnicalInspectionDto: String
        get() = getMyCurrentTechnicalInspectionDto()

    /**
     * Builds the list of inspections whose status is 1 or 3, with no count, sort or paging, and
     * the result is rebuilt on every property access.
     */
    fun getMyCurrentTechnicalInspectionDto(): String {
        val filter = "Inspection/odata/MyTechnicalInspectionDto?&\$filter=((status eq 1) or (status eq 3))"
        val selectedItems = "&\$select=id,status,statusCode,statusName,driverInspectionExpirationDateTime,driverFullName,isEligibleToSend,inspectionNumber,createdTime,vehicleSmartCardNumber,vehiclePlaqueNo,vehiclePlaqueOne,vehiclePlaqueTwo,vehiclePlaqueThree,vehiclePlaqueSerial,vehicleFullPlaque,loaderName,companyName,cityName,sabafStatusCode,sentToSabafDateTime,sabafStatusName,sabafStatus,hasDriverInspection,trackingCode,isDangerousGoods,isAllowedQuickAnswer"
        return "$filter$selectedItems"
    }

    /**
     * The id goes in unquoted and unencoded, so it must already be a valid OData literal; with the
     * default empty string the filter ends in 'id eq '.
     */
    fun getMyCurrentTechnicalInspectionDtoById(
        technicalInspectionId: String = "",
    ): String {
        val filter = "?&\$filter=id eq $technicalInspectionId"
        val selectedItems = "&\$select=id,status,statusCode,statusName,driverInspectionExpirationDateTime,driverFullName,isEligibleToSend,inspectionNumber,createdTime,vehicleSmartCardNumber,vehiclePlaqueNo,vehiclePlaqueOne,vehiclePlaqueTwo,vehiclePlaqueThree,vehiclePlaqueSerial,vehicleFullPlaque,loaderName,companyName,cityName,sabafStatusCode,sentToSabafDateTime,sabafStatusName,sabafStatus,hasDriverInspection,trackingCode,isDangerousGoods,isAllowedQuickAnswer"
        return "Inspection/odata/MyTechnicalInspectionDto$filter$selectedItems"
    }

    fun getArchivedTechnicalInspectionDto(
        searchInput: String,
        statusList: List<Int>,
        sortState: SortEnum,
        top: Int,
        skip: Int
    ): String {
        val filterWithoutOrderByPart = run {
            // single quotes are doubled so the text stays inside the OData string literal, and the
            // text is URL-encoded so characters such as &, #, + and % stay part of it
            val searchTextEn = URLEncoder.encode(
                searchInput.persianToEnglish().lowercase(Locale.getDefault()).replace("'", "''"), "UTF-8"
            )
            // Numeric columns are cast to Edm.String so contains can match digits, and text
            // columns go through tolower to match the lowercased input, making the search
            // case-insensitive.
            val itemsToSearch = listOf(
                "contains(cast(inspectionNumber, 'Edm.String'),'$searchTextEn')",
                "contains(tolower(vehicleSmartCardNumber),'$searchTextEn')",
                "contains(tolower(loaderName),'$searchTextEn')",
                "contains(tolower(driverFullName),'$searchTextEn')",
                "contains(tolower(companyName),'$searchTextEn')",
                "contains(tolower(cityName),'$searchTextEn')",
                "contains(cast(vehiclePlaqueNo, 'Edm.String'),'$searchTextEn')",
                "contains(cast(vehiclePlaqueOne, 'Edm.String'),'$searchTextEn')",
                "contains(tolower(vehiclePlaqueTwo),'$searchTextEn')",
                "contains(cast(vehiclePlaqueThree, 'Edm.String'),'$searchTextEn')",
                "contains(cast(vehiclePlaqueSerial, 'Edm.String'),'$searchTextEn')",
                "contains(tolower(vehicleFullPlaque),'$searchTextEn')"
            )
            // For example, [2, 4] gives '((status eq 2) or (status eq 4))'; an empty list instead
            // excludes statuses 1 and 3, the complement of the current-inspection filter.
            val statusesValue = if (statusList.isNotEmpty())
                statusList.joinToString(separator = " or ", prefix = "(", postfix = ")") { status -> "(status eq $status)" }
            else
                "not ((status eq 1) or (status eq 3))"

            // The check uses the raw input, so a whitespace-only search still adds the twelve
            // contains clauses; non-empty input yields '&$filter=(c1 or ... or c12) and
            // <statuses>'.
            if (searchInput.isNotEmpty()) "&\$filter=${
                itemsToSearch.joinToString(
                    separator = " or ",
                    prefix = "(",
                    postfix = ")"
                )
            } and $statusesValue" else "&\$filter=$statusesValue"
        }

        // Both orders sort on createdTime, so only the direction changes.
        val sortPart = when (sortState) {
            SortEnum.Ascending ->
                "&\$orderby=createdTime asc"
            SortEnum.Descending ->
                "&\$orderby=createdTime desc"
        }

        val filterPart = "$filterWithoutOrderByPart$sortPart"
        // $count=true asks the server for the total number of matches alongside the page, and the
        // filter and orderby fragments follow it.
        val countPart = "Inspection/odata/MyTechnicalInspectionDto?\$count=true$filterPart"
        val selectedItems = "&\$select=id,status,statusCode,statusName,driverInspectionExpirationDateTime,driverFullName,isEligibleToSend,inspectionNumber,createdTime,vehicleSmartCardNumber,vehiclePlaqueNo,vehiclePlaqueOne,vehiclePlaqueTwo,vehiclePlaqueThree,vehiclePlaqueSerial,vehicleFullPlaque,loaderName,companyName,cityName,sabafStatusCode,sentToSabafDateTime,sabafStatusName,sabafStatus,hasDriverInspection,trackingCode,isDangerousGoods,isAllowedQuickAnswer"
        // For example, top=20 and skip=40 request the third page of 20 items.
        val takeAndSkip = "&\$top=$top&\$skip=$skip"
        return "$countPart$selectedItems$takeAndSkip"
    }

    fun getArchivedTechnicalInspectionDtoById(
        technicalInspectionId: String = "",
    ): String {
        // Unlike the list query, this one has no $count or paging and is sorted ascending by
        // createdTime.
        val filter = "?&\$filter= id eq $technicalInspectionId"
        val sort = "&\$orderby=createdTime asc"

        val selectedItems = "&\$select=id,status,statusCode,statusName,driverInspectionExpirationDateTime,driverFullName,isEligibleToSend,inspectionNumber,createdTime,vehicleSmartCardNumber,vehiclePlaqueNo,vehiclePlaqueOne,vehiclePlaqueTwo,vehiclePlaqueThree,vehiclePlaqueSerial,vehicleFullPlaque,loaderName,companyName,cityName,sabafStatusCode,sentToSabafDateTime,sabafStatusName,sabafStatus,hasDriverInspection,trackingCode,isDangerousGoods,isAllowedQuickAnswer"
        return "Inspection/odata/MyTechnicalInspectionDto$filter$selectedItems$sort"
    }

    /**
     * Asks for no $select, so every field of each checklist row is returned; the archived variant
     * below builds the identical string.
     */
    fun getMyTechnicalInspectionChecklistDto(technicalInspectionId: String): String {
        val count = "Inspection/odata/MyTechnicalInspectionChecklistDto?\$count=true"
        val filter = "&\$filter=technicalInspectionId eq $technicalInspectionId"
        return "$count$filter"
    }

    /**
     * Same query as above, but restricted to the id, health flag, image-count bounds and
     * nullability fields.
     */
    fun getMyTechnicalInspectionChecklistDtoForCount(technicalInspectionId: String): String {
        val count = "Inspection/odata/MyTechnicalInspectionChecklistDto?\$count=true"
        val filter = "&\$filter=technicalInspectionId eq $technicalInspectionId"
        val selectedItems = "&\$select=id,technicalManagerIsHealthy,minimumImageCount,maximumImageCount,isNullable"
        return "$count$filter$selectedItems"
    }

    fun getArchivedTechnicalInspectionChecklistDto(technicalInspectionId: String): String {
        val count = "Inspection/odata/MyTechnicalInspectionChecklistDto?\$count=true"
        val filter = "&\$filter=technicalInspectionId eq $technicalInspectionId"
        return "$count$filter"
    }

    /**
     * An empty checkListId returns every checklist of the inspection, while a value such as 7
     * narrows the filter to 'technicalInspectionId eq X and id eq 7'.
     */
    fun getMyTechnicalInspectionChecklistDtoDetails(technicalInspectionId: String, checkListId: String): String {
        val filter = "?&\$filter=technicalInspectionId eq $technicalInspectionId"
        val checkList = if (checkListId.isNotEmpty()) " and id eq $checkListId" else ""
        return "Inspection/odata/MyTechnicalInspectionChecklistDto$filter$checkList"
    }


    /**
     * Lists only id and fileName of the images attached to one checklist, with a total count.
     */
    fun getTechnicalInspectionImageDto(technicalInspectionChecklistId: String): String {
        val count = "Inspection/odata/MyTechnicalInspectionChecklistImageDto?\$count=true"
        val filter = "&\$filter=technicalInspectionChecklistId eq $technicalInspectionChecklistId"
        val selectedItems = "&\$select=id,fileName"
        return "$count$filter$selectedItems"
    }

    /**
     * Same shape as the image query above, but against the inquiry-image entity set.
     */
    fun getTechnicalInspectionChecklistInquiryImageDto(technicalInspectionChecklistId: String): String {
        val count = "Inspection/odata/MyTechnicalInspectionChecklistInquiryImageDto?\$count=true"
        val filter = "&\$filter=technicalInspectionChecklistId eq $technicalInspectionChecklistId"
        val selectedItems = "&\$select=id,fileName"
        return "$count$filter$selectedItems"
    }
}
