/*
 * Loads one technical inspection and its checklist through the repository, flattens the checklist
 * into an ordered list of parent rows each followed by its children, and keeps that list and
 * filtered views of it as Compose state. getMyTechnicalInspection fetches the header first and, on
 * success, chains into getMyTechnicalInspectionChecklist, which builds allCheckList and then
 * fetches image id lists for each row. Later changes replace allCheckList with a mapped copy
 * instead of mutating rows. Answers go back through putCheckListAnswers, whose response refreshes
 * isEligibleToSend. The filtered sublists are recomputed only when their get...List functions run,
 * so those must be called before filterList to reflect current answers.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.FilterCheckList
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.model.RadioButtonState
import com.melnotia.simorgh.core.model.toMappedChecklistValueItem
import com.melnotia.simorgh.core.model.toMappedChecklistValueItemList
import com.melnotia.simorgh.core.network.mapModel.asEntityList
import com.melnotia.simorgh.core.network.postModel.technicalInspection.AnswersItem
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutAnswerCheckListItem
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseAnswerCheckList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklistValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class CurrentCheckListViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler

) : ViewModel() {


    /**
     * Ids of every row in the flat order built by showChildrenHierarchical, each parent followed
     * by its children.
     */
    val checkListItemsId = mutableListOf<String>()
    /**
     * Running 1-based position counter shared across buildChecklistTree calls; each parent and
     * child takes the current value and then increments it.
     */
    val indexOfList = mutableIntStateOf(1)

    val hasDriverInspection = mutableStateOf(false)

    /**
     * One of allCheckList or the four sublists, chosen by filterList from filterState; it is not
     * refreshed when allCheckList is replaced.
     */
    var filteredCheckList by mutableStateOf(listOf<CheckListGeneratedOnLocal>())
        private set
    var allCheckList by mutableStateOf(listOf<CheckListGeneratedOnLocal>())
        private set


    /**
     * Snapshots derived from allCheckList by the get...List functions; they keep their old
     * contents until those functions run again.
     */
    var imageRequireCheckList by mutableStateOf(listOf<CheckListGeneratedOnLocal>())
        private set
    var isHealthyCheckList by mutableStateOf(listOf<CheckListGeneratedOnLocal>())
        private set
    var notHealthyCheckList by mutableStateOf(listOf<CheckListGeneratedOnLocal>())
        private set
    var nullHealthyCheckList by mutableStateOf(listOf<CheckListGeneratedOnLocal>())
        private set


    var filterState by mutableStateOf(FilterCheckList.ALL)
        private set

    /**
     * Position in filteredCheckList of the row last answered in isHealthyUpdate, or -1 when that
     * id is not in the filtered list.
     */
    var currentActiveItemIndex: Int = -1
    val nextActiveItemIndex: MutableStateFlow<Int> = MutableStateFlow(-1)
    var currentCheckListItem: MutableStateFlow<CheckListGeneratedOnLocal?> = MutableStateFlow(null)


    private val _technicalInspectionState =
        MutableStateFlow<ApiResult<MyTechnicalInspectionValueItemEntity>>(ApiResult.None)
    var technicalInspectionState: StateFlow<ApiResult<MyTechnicalInspectionValueItemEntity>> = _technicalInspectionState.asStateFlow()


    private val _technicalInspectionChecklistState =
        MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    var technicalInspectionChecklistState: StateFlow<ApiResult<Unit>> = _technicalInspectionChecklistState.asStateFlow()


    /**
     * Server-reported submit eligibility, set from the header load and again after each successful
     * answer request; null is kept as reported.
     */
    val isEligibleToSend = MutableStateFlow<Boolean?>(false)


    private val _responseCheckListAnswer =
        MutableStateFlow<ApiResult<ResponseAnswerCheckList>>(ApiResult.None)
    var answerCheckListState: StateFlow<ApiResult<ResponseAnswerCheckList>> = _responseCheckListAnswer.asStateFlow()

    val showLocationPermissionDialog = MutableStateFlow(false)
    val showLocationDialog = MutableStateFlow(false)
    val launchAppSettingForLocationPermissions = MutableStateFlow(false)

    var latitude: Double? = null
    var longitude: Double? = null




    /**
     * Runs checkListIndexUpdate with this ViewModel inside a coroutine; isHealthyUpdate calls it
     * with no index after an answer.
     */
    fun setCheckListIndex(thisIndex: Int? = null) {
        viewModelScope.launch {
            checkListIndexUpdate(thisIndex,this@CurrentCheckListViewModel)
        }
    }

    /**
     * Only stores the choice; filteredCheckList changes when filterList is called afterwards.
     */
    fun updateFilterState(filter: FilterCheckList) {
        filterState = filter
    }

    fun filterList() {
        viewModelScope.launch {
            filteredCheckList = when (filterState) {
                FilterCheckList.ALL -> allCheckList
                FilterCheckList.IMAGE_REQUIRE -> imageRequireCheckList
                FilterCheckList.IS_HEALTHY -> isHealthyCheckList
                FilterCheckList.NOT_HEALTHY -> notHealthyCheckList
                FilterCheckList.NULL_HEALTHY -> nullHealthyCheckList
            }
        }
    }

    /**
     * Rows that need images and have fewer than minimumImageCount ids loaded. A row whose id list
     * is still null, because its fetch has not finished, is left out. Example: minimum 3 with 1 id
     * is included, with 3 ids it is not.
     */
    fun getImageRequireList() {
        imageRequireCheckList =
            allCheckList.filter { it.technicalManagerImageIdsList != null && it.technicalManagerImageIdsList!!.size < it.minimumImageCount && it.isImageRequired == true }
    }

    fun getIsHealthyList() {
        isHealthyCheckList =
            allCheckList.filter { it.technicalManagerIsHealthy == true }
    }

    fun getNotHealthyList() {
        notHealthyCheckList =
            allCheckList.filter { it.technicalManagerIsHealthy == false }
    }

    /**
     * Unanswered rows, limited to those flagged isNullable; unanswered rows without that flag
     * appear in no sublist.
     */
    fun getNullHealthyList() {
        nullHealthyCheckList =
            allCheckList.filter { it.technicalManagerIsHealthy == null && it.isNullable == true }
    }


    fun updateCurrentCheckListItem(checkListGeneratedOnLocal: CheckListGeneratedOnLocal) {
        Timber.d("updateCurrentCheckListId")
        viewModelScope.launch {
            if (currentCheckListItem.value != checkListGeneratedOnLocal) {
                currentCheckListItem.value = checkListGeneratedOnLocal
            }
        }
    }

    fun getMyTechnicalInspection(technicalInspectionId: String) {
        viewModelScope.launch {
            // Loading goes out before the request so observers can show progress while it runs.
            _technicalInspectionState.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.getMyCurrentTechnicalInspection(
                TechnicalInspectionAPIEndPoints.getMyCurrentTechnicalInspectionDtoById(technicalInspectionId)
            )
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
            }

            if (result is ApiResult.Success) {

                // Only the first mapped entity is used; first() throws if the mapped list is
                // empty.
                val aData = result.data.value.asEntityList()
                    .first()

                // Set before the checklist load starts, so initCheckListInquiryImageList later
                // reads the value for this inspection.
                hasDriverInspection.value = aData.hasDriverInspection == true

                updateIsEligibleToSend(aData.isEligibleToSend)

                _technicalInspectionState.emit(
                    ApiResult.Success(
                        data = aData
                    )
                )
                // The checklist is requested only after the header request succeeded.
                getMyTechnicalInspectionChecklist(technicalInspectionId)
            }
        }
    }


    fun getMyTechnicalInspectionChecklist(technicalInspectionId: String) {
        viewModelScope.launch {
            _technicalInspectionChecklistState.emit(ApiResult.Loading)
            val result =
                technicalInspectionRepository.getMyTechnicalInspectionChecklistDto(
                    TechnicalInspectionAPIEndPoints.getMyTechnicalInspectionChecklistDto(
                        technicalInspectionId
                    )
                )

            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // Unlike the header load, an error here is also emitted on the checklist state.
                _technicalInspectionChecklistState.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) {

                // Sorting by code makes the parents, and each parent's filtered children, come out
                // in code order.
                val aList = result.data.value
                    .sortedBy { it.code }

                // odataCount is the total reported with the response and is stamped onto every row
                // as listCount.
                showChildrenHierarchical(aList, listCount = result.data.odataCount)

                // Runs after showChildrenHierarchical has returned, so allCheckList is already
                // filled when the image lists are requested.
                initCheckListTechnicalImageList()
                initCheckListInquiryImageList()

            }
        }
    }


    /**
     * checklist items arranged by hierarchical
     */

    suspend fun showChildrenHierarchical(
        sortedListByCode: List<ResponseMyTechnicalInspectionChecklistValueItem>,
        listCount: Int?
    ) {

        // Roots are items with no parent id. Only their direct children are attached, so items
        // nested deeper never reach the flat list.
        val parentList = sortedListByCode
            .filter { it.parentTechnicalInspectionChecklistId == null }

        val listItems = parentList.map { parent ->
            buildChecklistTree(sortedListByCode, parent, listCount = listCount)
        }

        // Reset after the trees are built, so the next load numbers from 1 again; the first load
        // relies on the initial value 1.
        indexOfList.intValue = 1

        val idList = mutableListOf<String>()

        val checklistGenerated: MutableList<CheckListGeneratedOnLocal> = mutableListOf()

        listItems.forEach {
            val item = it.parent
            // Parent row; descriptionState starts from the manager's saved description, or empty
            // text when there is none.
            checklistGenerated.add(
                CheckListGeneratedOnLocal(
                    descriptionState = TextFieldState(item.technicalManagerDescription ?: ""),
                    isImageAllowed = item.isImageAllowed,
                    id = item.id,
                    minimumImageCount = item.minimumImageCount,
                    description = item.description,
                    isImageRequired = item.isImageRequired,
                    imageFrameType = item.imageFrameType,
                    imageFrameTypeComment = item.imageFrameTypeComment,
                    sabafId = item.sabafId,
                    sabafAnswerId = item.sabafAnswerId,
                    name = item.name,
                    technicalInspectionId = item.technicalInspectionId,
                    driverIsHealthy = item.driverIsHealthy,
                    maximumImageCount = item.maximumImageCount,
                    technicalManagerIsHealthy = item.technicalManagerIsHealthy,
                    driverDescription = item.driverDescription,
                    driverAnswerId = item.driverAnswerId,
                    technicalManagerDescription = item.technicalManagerDescription,
                    code = item.code,
                    parentTechnicalInspectionChecklistId = item.parentTechnicalInspectionChecklistId,
                    indexOfItem = item.indexOfItem,
                    listCount = item.listCount,
                    isDangerousGoodsChecklist = item.isDangerousGoodsChecklist,
                    isNullable = item.isNullable,
                    isParent = true,
                    isChild = false
                )
            )
            idList.add(item.id)
            if (it.children.isNotEmpty()) {

                // Children are added right after their parent, in the order buildChecklistTree
                // returned them, with isChild set.
                it.children.forEach { item ->
                    idList.add(item.id)
                    checklistGenerated.add(
                        CheckListGeneratedOnLocal(
                            descriptionState = TextFieldState(item.technicalManagerDescription ?: ""),
                            isImageAllowed = item.isImageAllowed,
                            description = item.description,
                            id = item.id,
                            minimumImageCount = item.minimumImageCount,
                            isImageRequired = item.isImageRequired,
                            imageFrameType = item.imageFrameType,
                            imageFrameTypeComment = item.imageFrameTypeComment,
                            sabafId = item.sabafId,
                            sabafAnswerId = item.sabafAnswerId,
                            name = item.name,
                            technicalInspectionId = item.technicalInspectionId,
                            driverIsHealthy = item.driverIsHealthy,
                            maximumImageCount = item.maximumImageCount,
                            technicalManagerIsHealthy = item.technicalManagerIsHealthy,
                            driverDescription = item.driverDescription,
                            driverAnswerId = item.driverAnswerId,
                            technicalManagerDescription = item.technicalManagerDescription,
                            code = item.code,
                            parentTechnicalInspectionChecklistId = item.parentTechnicalInspectionChecklistId,
                            indexOfItem = item.indexOfItem,
                            listCount = item.listCount,
                            isDangerousGoodsChecklist = item.isDangerousGoodsChecklist,
                            isNullable = item.isNullable,
                            isParent = false,
                            isChild = true
                        )
                    )
                }
            }
        }

        allCheckList = checklistGenerated

        // Each row gets its own coroutine for loadAllowedImageList, so these calls do not wait on
        // each other.
        allCheckList.forEach {
            viewModelScope.launch {
                loadAllowedImageList(it,this@CurrentCheckListViewModel)
            }
        }

        // Replaces the ids of an earlier load.
        checkListItemsId.clear()
        checkListItemsId.addAll(idList)

        // Success is emitted only after allCheckList and checkListItemsId are both in place.
        _technicalInspectionChecklistState.emit(ApiResult.Success(Unit))
    }


    fun initCheckListTechnicalImageList() {
        viewModelScope.launch {
            allCheckList.forEach { item ->
                if (item.isImageRequired == true) {
                    // Each call launches its own coroutine, so these fetches run concurrently and
                    // update allCheckList as they finish.
                    getCheckListTechnicalManagerImageList(item.id)
                }
            }
        }
    }

    fun initCheckListInquiryImageList() {
        viewModelScope.launch {
            allCheckList.forEach { item ->
                if (item.isImageRequired == true && hasDriverInspection.value == true) {
                    // getCheckListInquiryImageList suspends, so these fetches run one after
                    // another in a single coroutine; nothing is fetched when there is no driver
                    // inspection.
                    getCheckListInquiryImageList(item.id)
                }
            }
        }
    }


    /**
     * Numbers a root and its direct children from the shared counter. Example: roots A with
     * children a1, a2 and B with b1, counter at 1, give A=1, a1=2, a2=3, B=4, b1=5 and leave the
     * counter at 6.
     */
    fun buildChecklistTree(
        allItems: List<ResponseMyTechnicalInspectionChecklistValueItem>,
        parent: ResponseMyTechnicalInspectionChecklistValueItem,
        listCount: Int?
    ): ArchiveChecklistNode {
        // Start index from parent
        val parentIndex = indexOfList.intValue
        val parentMapped = parent.toMappedChecklistValueItem().copy(
            indexOfItem = parentIndex,
            listCount = listCount
        )
        indexOfList.intValue++ // increment after assigning

        // Map children and assign incremented indexes
        val children = allItems
            .filter { it.parentTechnicalInspectionChecklistId == parentMapped.id }
            .toMappedChecklistValueItemList()
            .map { item ->
                item.copy(
                    indexOfItem = indexOfList.intValue,
                    listCount = listCount
                ).also {
                    indexOfList.intValue++
                }
            }

        return ArchiveChecklistNode(parent = parentMapped, children = children)
    }


    suspend fun getCheckListInquiryImageList(checkListId: String) {

        Timber.d("getChecklistInquiryImageList")

        val result =
            technicalInspectionRepository.getChecklistInquiryImageList(
                TechnicalInspectionAPIEndPoints.getTechnicalInspectionChecklistInquiryImageDto(
                    checkListId
                )
            )

        if (result is ApiResult.Success) {
            // Keeps only the image ids on the matching row; on error the row keeps its previous
            // list.
            driverInquiryImageListUpdate(checkListId, result.data.value.map { it.id })
        } else if (result is ApiResult.Error) {
            errorHandler.handleError(result)
        }
    }


    fun getCheckListTechnicalManagerImageList(checkListId: String) {
        viewModelScope.launch {

            val result =
                technicalInspectionRepository.getChecklistManagerImageList(
                    TechnicalInspectionAPIEndPoints.getTechnicalInspectionImageDto(
                        checkListId
                    )
                )

            if (result is ApiResult.Success) {
                // Writes the ids onto the row, which getImageRequireList and isHealthyUpdate
                // compare against minimumImageCount.
                technicalManagerImageListUpdate(checkListId, result.data.value.map { it.id })

            } else if (result is ApiResult.Error) {
                errorHandler.handleError(result)
            }
        }
    }

    fun isHealthyUpdate(id: String, state: RadioButtonState) {
        viewModelScope.launch {


            // The index is looked up in the filtered list being shown, while the new answer is
            // written into allCheckList.
            val currentCheckList =
                filteredCheckList.firstOrNull { it.id == id }
            currentActiveItemIndex = filteredCheckList.indexOf(currentCheckList)
            Timber.d("isHealthyUpdate Index $currentActiveItemIndex")
            allCheckList = allCheckList.map { checkListItem ->
                if (checkListItem.id == id) {
                    // Sends the answer with the row's current description text; the request runs
                    // in its own coroutine and the mapping does not wait for it.
                    putCheckListAnswer(
                        checkListItem.id,
                        checkListItem.descriptionState.text.toString(),
                        state.state
                    )
                    checkListItem.copy(
                        technicalManagerIsHealthy = state.state
                    )

                } else {
                    checkListItem
                }
            }
            // An item still short of its required images keeps the focus. Image lists are loaded
            // asynchronously and may still be missing.
            if (currentCheckList != null && (currentCheckList.isImageRequired == true && (currentCheckList.technicalManagerImageIdsList?.size ?: 0) < currentCheckList.minimumImageCount)) return@launch
            // Reached when the row was not found or has enough images; setCheckListIndex then runs
            // with no index.
            setCheckListIndex()
        }
    }

    fun updateAllCheckListTrue() {
        viewModelScope.launch {
            // Every row is marked healthy locally before the request goes out.
            allCheckList = allCheckList.map { item ->
                item.copy(
                    technicalManagerIsHealthy = true
                )
            }
            // All answers go out in one request.
            putCheckListAnswers(allCheckList.map { AnswersItem(it.id, it.descriptionState.text.toString(), true) })
        }
    }

    fun technicalManagerImageListUpdate(checkListId: String, imageIds: List<String>) {
        // Replaced with a mapped copy so Compose sees a new list; an id not in the list leaves it
        // unchanged.
        allCheckList = allCheckList.map { checkListItem ->
            if (checkListItem.id == checkListId) {
                checkListItem.copy(technicalManagerImageIdsList = imageIds)
            } else {
                checkListItem
            }
        }
    }

    fun driverInquiryImageListUpdate(checkListId: String, imageIds: List<String>) {
        allCheckList = allCheckList.map { checkListItem ->
            if (checkListItem.id == checkListId) {
                checkListItem.copy(driverInquiryImageIdsList = imageIds)
            } else {
                checkListItem
            }
        }
    }


    fun updateIsEligibleToSend(state: Boolean?) {
        isEligibleToSend.value = state
    }


    fun putCheckListAnswer(checklistId: String, description: String?, isHealthy: Boolean?) {
        // Wraps a single answer in the same batch request that updateAllCheckListTrue uses.
        putCheckListAnswers(listOf(AnswersItem(checklistId, description, isHealthy)))
    }

    private fun putCheckListAnswers(anAnswerList: List<AnswersItem>) {
        viewModelScope.launch {
            _responseCheckListAnswer.emit(ApiResult.Loading)

            // Waits one second after emitting Loading before the request is sent.
            delay(1000.milliseconds)

            // The inspection id comes from the first row, so an empty checklist sends a null id.
            val technicalInspectionId = allCheckList.firstOrNull()?.technicalInspectionId

            val result = technicalInspectionRepository.technicalInspectionAnswer(
                PutAnswerCheckListItem(technicalInspectionId, anAnswerList)
            )

            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                _responseCheckListAnswer.emit(ApiResult.Error())
            }

            if (result is ApiResult.Success) {
                // Eligibility is refreshed from the response before the result is emitted.
                updateIsEligibleToSend(result.data.isEligibleToSend)
                _responseCheckListAnswer.emit(result)
            }
        }
    }

    /**
     * Plain setters for the location-related flags; each only stores the value passed in.
     */
    fun updateShowLocationPermissionDialog(show: Boolean) {
        showLocationPermissionDialog.value = show
    }

    fun updateLaunchAppSettingForLocationPermissions(launch: Boolean) {
        launchAppSettingForLocationPermissions.value = launch
    }

    fun updateShowEnableDeviceLocationDialog(show: Boolean) {
        showLocationDialog.value = show
    }
}
