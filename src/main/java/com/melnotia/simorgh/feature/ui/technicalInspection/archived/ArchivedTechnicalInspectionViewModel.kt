/*
 * Drives the archived inspection list. It loads the status options for the filter box, holds the
 * sort order and the selected status codes, and exposes a paged list of archived inspections. The
 * Pager's factory builds a fresh ArchivedTechnicalInspectionPagingSource from the current search
 * text, filters and sort each time it is asked, and keeps it so toggleStatusFilter and
 * changeSortState can invalidate it and trigger a new source. changeSearchText only stores the
 * text, which is used at the next invalidation or refresh. Each source pages by skip count and
 * stops at the server's total.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.CurrentTechnicalInspectionStatus
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.network.mapModel.asEntityList
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.general.GlobalAPIEndPoint
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

// Archived cards are tall, so one page holds only a few.
const val ARCHIVED_TECHNICAL_INSPECTION_PAGE_SIZE = 3

@HiltViewModel
class ArchivedTechnicalInspectionViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Starts as None, then goes to Loading, then to the filtered Success or to the error result
     * exactly as returned.
     */
    private val _technicalInspectionStatus =
        MutableStateFlow<ApiResult<List<ResponseEnumInfoItem>>>(ApiResult.None)
    val technicalInspectionStatus: StateFlow<ApiResult<List<ResponseEnumInfoItem>>> =
        _technicalInspectionStatus.asStateFlow()

    private val _sortState = MutableStateFlow(SortEnum.Descending)
    val sortState: StateFlow<SortEnum> = _sortState.asStateFlow()

    /**
     * Codes of the selected status chips. Each change assigns a new list, because a StateFlow
     * emits only on assignment, not when the held list is mutated in place.
     */
    private val _statusFilterList = MutableStateFlow<MutableList<Int>>(mutableListOf())
    val statusFilterList: StateFlow<MutableList<Int>> = _statusFilterList.asStateFlow()

    // Read when a paging source is made, so the screen's refresh() picks up a new search text.
    private var searchText = ""
    /**
     * The most recent source the Pager made, kept only so it can be invalidated.
     */
    private var pagingSource: PagingSource<Int, MyTechnicalInspectionValueItemEntity>? = null

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a recomposed or recreated screen gets
     * them again without reloading.
     */
    val myTechnicalInspections: Flow<PagingData<MyTechnicalInspectionValueItemEntity>> = Pager(
        config = PagingConfig(
            pageSize = ARCHIVED_TECHNICAL_INSPECTION_PAGE_SIZE,
            initialLoadSize = ARCHIVED_TECHNICAL_INSPECTION_PAGE_SIZE,
            enablePlaceholders = false
        )
    ) {
        // toList copies the filters, so a later toggle cannot change what an already running
        // source requests.
        ArchivedTechnicalInspectionPagingSource(
            technicalInspectionRepository,
            searchText,
            _statusFilterList.value.toList(),
            _sortState.value
        ).also { pagingSource = it }
    }.flow.cachedIn(viewModelScope)

    init {
        getTechnicalInspectionStatus()
    }

    private fun getTechnicalInspectionStatus() {
        viewModelScope.launch {
            _technicalInspectionStatus.emit(ApiResult.Loading)
            val response = globalNetworkRepository.getEnumInfo(GlobalAPIEndPoint.ENUM_TECHNICAL_INSPECTION_STATUS)
            // The error goes to the shared handler and is still emitted below, so the screen also
            // sees Error.
            if (response is ApiResult.Error) errorHandler.handleError(response)
            // The archive holds every status but those of the current list.
            val currentCodes = CurrentTechnicalInspectionStatus.entries.map { it.statusCode }
            // For example, with server ids 1 to 5 and current codes 1 and 2, the filter box gets
            // 3, 4 and 5.
            _technicalInspectionStatus.emit(
                if (response is ApiResult.Success) ApiResult.Success(response.data.filter { it.id !in currentCodes })
                else response
            )
        }
    }

    fun changeSearchText(text: String) {
        searchText = text
    }

    fun toggleStatusFilter(status: Int) {
        _statusFilterList.value = _statusFilterList.value.toMutableList().apply {
            // A code already selected is removed and any other is added. For example, [2, 5]
            // toggled with 5 gives [2], and toggled with 7 gives [2, 5, 7].
            if (contains(status)) remove(status) else add(status)
        }
        // The new source reads the new list. The source is null before the first load, when there
        // is nothing to reload.
        pagingSource?.invalidate()
    }

    fun changeSortState(sortState: SortEnum) {
        _sortState.value = sortState
        pagingSource?.invalidate()
    }
}

/**
 * Pages of the archive endpoint; the key is the number of items to skip.
 */
class ArchivedTechnicalInspectionPagingSource(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val searchText: String,
    private val statusList: List<Int>,
    private val sortState: SortEnum
) : PagingSource<Int, MyTechnicalInspectionValueItemEntity>() {

    /**
     * Null makes every refresh start again from skip 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MyTechnicalInspectionValueItemEntity>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyTechnicalInspectionValueItemEntity> {
        // The first load has no key, so it starts at skip 0.
        val skip = params.key ?: 0
        return try {
            val response = technicalInspectionRepository.getArchivedTechnicalInspection(
                TechnicalInspectionAPIEndPoints.getArchivedTechnicalInspectionDto(
                    searchText, statusList, sortState, params.loadSize, skip
                )
            )
            val body = response.body()
            // A failed status or an empty body becomes an Error carrying an HttpException built
            // from the response.
            if (!response.isSuccessful || body == null) return LoadResult.Error(HttpException(response))
            val items = body.value.asEntityList()
            val loaded = skip + items.size
            // The next key is the count loaded so far. With page size 3 and an odataCount of 7:
            // skip 0 loads 3 and gives next 3; skip 3 loads 3 and gives next 6; skip 6 loads 1,
            // and 7 >= 7 ends paging. A missing count acts as Int.MAX_VALUE, so then only an empty
            // page ends paging.
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.isEmpty() || loaded >= (body.odataCount ?: Int.MAX_VALUE)) null else loaded
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of the cancellation being
            // reported as a load error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
