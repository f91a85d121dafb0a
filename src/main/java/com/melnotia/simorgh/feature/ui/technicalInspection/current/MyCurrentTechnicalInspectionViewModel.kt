/*
 * Holds the state behind the current technical-inspection list: the status options, the user
 * profile and the inspection list, each an ApiResult in a StateFlow. The list and the statuses
 * load separately and may arrive in either order. The raw list stays in loadedList. Each new load,
 * and each change to the search text, the chip selection or the sort, goes through applyFilters,
 * which rebuilds the shown list with filterCurrentList. Chip selections are ordinals kept by
 * position next to the status list, so selectedStatusIds needs both. Approving an inspection
 * reports back only through its callback.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.network.mapModel.asEntityList
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.general.GlobalAPIEndPoint
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import com.melnotia.simorgh.core.utils.extentionFunctions.persianToEnglish
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The current list comes from the server in one request; search, the status chips and the sort
 * are applied here on the loaded list.
 */
@HiltViewModel
class MyCurrentTechnicalInspectionViewModel @Inject constructor(
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val profileNetworkRepository: ProfileNetworkRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Each private MutableStateFlow is written only inside this class and exposed read-only
     * through asStateFlow; the ApiResult flows start at ApiResult.None until their first call.
     */
    private val _technicalInspectionStatus =
        MutableStateFlow<ApiResult<List<ResponseEnumInfoItem>?>>(ApiResult.None)
    val technicalInspectionStatus: StateFlow<ApiResult<List<ResponseEnumInfoItem>?>> =
        _technicalInspectionStatus.asStateFlow()

    private val _technicalInspectionState =
        MutableStateFlow<ApiResult<List<MyTechnicalInspectionValueItemEntity?>?>>(ApiResult.None)
    val technicalInspectionState: StateFlow<ApiResult<List<MyTechnicalInspectionValueItemEntity?>?>> =
        _technicalInspectionState.asStateFlow()

    private val _userProfileState = MutableStateFlow<ApiResult<ResponseUserProfile>>(ApiResult.None)
    val userProfileState: StateFlow<ApiResult<ResponseUserProfile>> = _userProfileState.asStateFlow()

    private val _sortState = MutableStateFlow(SortEnum.Descending)
    val sortState: StateFlow<SortEnum> = _sortState.asStateFlow()

    /**
     * One entry per status chip, by position: FilterStatusEnum.NONE or SELECT ordinals.
     */
    private val _statusFilterList = MutableStateFlow<MutableList<Int>>(mutableListOf())
    val statusFilterList: StateFlow<MutableList<Int>> = _statusFilterList.asStateFlow()

    private var searchInput: String = ""
    /**
     * Filters never change this list, so clearing a filter brings items back without a new
     * request.
     */
    private var loadedList: List<MyTechnicalInspectionValueItemEntity> = emptyList()
    /**
     * False while the list is loading or after a failed load, so applyFilters cannot overwrite the
     * Loading or Error state with an old or empty list.
     */
    private var isListLoaded = false

    fun getTechnicalInspectionStatus() {
        viewModelScope.launch {
            _technicalInspectionStatus.emit(ApiResult.Loading)
            val result = globalNetworkRepository.getEnumInfo(GlobalAPIEndPoint.ENUM_TECHNICAL_INSPECTION_STATUS)
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // On failure the chip list is left as it was, but selectedStatusIds then finds no
                // Success and returns no ids, so every status is kept.
                _technicalInspectionStatus.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) {
                // A new status list starts with no chip selected.
                _statusFilterList.value = MutableList(result.data.size) { FilterStatusEnum.NONE.ordinal }
                _technicalInspectionStatus.emit(ApiResult.Success(result.data))
                // Rebuilds with the reset chips, so an earlier chip choice stops applying; it
                // returns at once if the list hasn't loaded yet.
                applyFilters()
            }
        }
    }

    fun getMyTechnicalInspection() {
        viewModelScope.launch {
            // Cleared before Loading is emitted, so a filter change during the request can't
            // replace Loading with the old list.
            isListLoaded = false
            _technicalInspectionState.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.getMyCurrentTechnicalInspection(
                TechnicalInspectionAPIEndPoints.getMyCurrentTechnicalInspectionDto()
            )
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // isListLoaded stays false, so later search, chip or sort changes leave this Error
                // in place until a load succeeds.
                _technicalInspectionState.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) {
                loadedList = result.data.value.asEntityList()
                isListLoaded = true
                applyFilters()
            }
        }
    }

    fun userProfileDetails() {
        viewModelScope.launch {
            _userProfileState.emit(ApiResult.Loading)
            val result = profileNetworkRepository.getUserProfileDetails()
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                _userProfileState.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) _userProfileState.emit(result)
        }
    }

    fun updateSearchInput(input: String) {
        searchInput = input
        applyFilters()
    }

    fun clearSearchFilter() {
        searchInput = ""
        applyFilters()
    }

    /**
     * Toggles the chip at this position.
     */
    fun changeInspectionStatus(index: Int) {
        // Works on a copy, so the list already handed to collectors is never mutated. Before the
        // statuses load this list is empty, so any index is ignored.
        val list = _statusFilterList.value.toMutableList()
        if (index !in list.indices) return
        // SELECT becomes NONE and anything else becomes SELECT; e.g. [0, 1, 0] toggled at index 1
        // gives [0, 0, 0], which selects nothing and so keeps all statuses.
        list[index] = if (list[index] == FilterStatusEnum.SELECT.ordinal) FilterStatusEnum.NONE.ordinal
        else FilterStatusEnum.SELECT.ordinal
        _statusFilterList.value = list
        applyFilters()
    }

    fun changeSortListState(sort: SortEnum) {
        _sortState.value = sort
        applyFilters()
    }

    /**
     * No state flow changes here: an error goes only to errorHandler and onDone is not called, and
     * the list is not reloaded.
     */
    fun approveTechnicalInspection(technicalInspectionId: String, onDone: () -> Unit) {
        viewModelScope.launch {
            val result = technicalInspectionRepository.approveByTechnicalManager(technicalInspectionId)
            if (result is ApiResult.Error) errorHandler.handleError(result)
            if (result is ApiResult.Success) onDone()
        }
    }

    /**
     * Emits the loaded list narrowed by the search text and the selected status chips, ordered by
     * creation time. Nothing is emitted before the list has loaded.
     */
    private fun applyFilters() {
        if (!isListLoaded) return
        _technicalInspectionState.value = ApiResult.Success(
            filterCurrentList(
                loadedList,
                searchInput,
                selectedStatusIds(),
                _sortState.value
            )
        )
    }

    private fun selectedStatusIds(): List<Int> {
        // No ids while the statuses haven't loaded or have failed, which filterCurrentList treats
        // as no status filter.
        val statuses = (_technicalInspectionStatus.value as? ApiResult.Success)?.data ?: return emptyList()
        // Chip i selects statuses[i]; e.g. statuses with ids 3, 7, 9 and chips [0, 1, 1] give [7,
        // 9]. Positions missing from a shorter chip list count as unselected.
        return statuses.filterIndexed { index, _ ->
            _statusFilterList.value.getOrNull(index) == FilterStatusEnum.SELECT.ordinal
        }.map { it.id }
    }
}

/**
 * The rule behind the current list: text matches any of the shown fields, an empty status
 * selection keeps every status, and items are ordered by creation time.
 */
internal fun filterCurrentList(
    list: List<MyTechnicalInspectionValueItemEntity>,
    searchInput: String,
    statusIds: List<Int>,
    sort: SortEnum
): List<MyTechnicalInspectionValueItemEntity> {
    // Query and fields both go through persianToEnglish and lowercase, so case is ignored; only
    // the query is trimmed, so " AB " searches for "ab" and a query of spaces matches everything.
    val text = searchInput.persianToEnglish().trim().lowercase()
    // Both conditions must hold: statusCode is among the selected ids, and some field contains the
    // query. Null fields are dropped by listOfNotNull, never matched.
    val filtered = list.filter { item ->
        (statusIds.isEmpty() || item.statusCode in statusIds) &&
            (text.isEmpty() || listOfNotNull(
                item.inspectionNumber, item.vehicleSmartCardNumber, item.loaderName,
                item.driverFullName, item.companyName, item.cityName, item.vehiclePlaqueNo,
                item.vehiclePlaqueOne, item.vehiclePlaqueTwo, item.vehiclePlaqueThree,
                item.vehiclePlaqueSerial, item.vehicleFullPlaque
            ).any { it.persianToEnglish().lowercase().contains(text) })
    }
    // sortedBy and sortedByDescending are stable, so items with equal createdTime keep their
    // server order, and the input list is left unchanged.
    return when (sort) {
        SortEnum.Ascending -> filtered.sortedBy { it.createdTime }
        SortEnum.Descending -> filtered.sortedByDescending { it.createdTime }
    }
}

/**
 * Its ordinals, 0 for NONE and 1 for SELECT, are what statusFilterList stores, so reordering the
 * constants changes what stored entries mean.
 */
enum class FilterStatusEnum { NONE, SELECT }
