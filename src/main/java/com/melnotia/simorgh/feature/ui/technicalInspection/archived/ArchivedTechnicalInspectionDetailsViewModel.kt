/*
 * Loads one archived technical inspection and then its checklist, exposing each as an ApiResult
 * state flow that starts at None and moves through Loading to Success or Error. The details
 * response has its server date fields rewritten into Jalali text, and the checklist load starts
 * only after the details succeed. Checklist items are sorted by code, grouped into root items with
 * their direct children and numbered in order through the shared indexOfList counter. Items that
 * require images then get their driver inquiry and technical manager image ids before the finished
 * tree is emitted. Every failed request goes to the global error handler.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.model.ChecklistNode
import com.melnotia.simorgh.core.model.toMappedChecklistValueItem
import com.melnotia.simorgh.core.model.toMappedChecklistValueItemList
import com.melnotia.simorgh.core.network.mapModel.asEntityList
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklistValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ArchivedTechnicalInspectionDetailsViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler
) :  ViewModel() {

    /**
     * Set while mapping each details entity, so it ends up holding the flag of the last entity in
     * the response list; a null flag counts as false.
     */
    val hasDriverInspection = mutableStateOf(false)
    /**
     * Stays at None until the first load, which lets the screen tell "not requested yet" apart
     * from Loading.
     */
    private val _technicalInspectionState = MutableStateFlow<ApiResult<MyTechnicalInspectionValueItemEntity>>(ApiResult.None)
    var technicalInspectionState: StateFlow<ApiResult<MyTechnicalInspectionValueItemEntity>> = _technicalInspectionState.asStateFlow()
    private val _technicalInspectionChecklistState = MutableStateFlow<ApiResult<List<ArchiveChecklistNode>>>(ApiResult.None)
    var technicalInspectionChecklistState: StateFlow<ApiResult<List<ArchiveChecklistNode>>> = _technicalInspectionChecklistState.asStateFlow()

    // Running position assigned to each checklist item while building the tree
    val indexOfList = mutableIntStateOf(1)




    fun getMyTechnicalInspection(technicalInspectionId: String) {

        viewModelScope.launch {
            _technicalInspectionState.emit(ApiResult.Loading)
            when (val response = technicalInspectionRepository.getArchivedTechnicalInspectionDetails(
                endpoint = TechnicalInspectionAPIEndPoints.getArchivedTechnicalInspectionDtoById(technicalInspectionId)
            )
            ) {
                is ApiResult.Success -> {
                    // The mapping keeps the other fields as they are and replaces only the four
                    // date fields. A null date stays null instead of becoming text.
                    val filteredResponse = response.data.value.asEntityList().map {  myTechnicalInspectionValueItem ->
                        hasDriverInspection.value = myTechnicalInspectionValueItem.hasDriverInspection == true

                        myTechnicalInspectionValueItem.copy(
                            sentToSabafDateTime =  myTechnicalInspectionValueItem.sentToSabafDateTime?.let {
                                // Sent date, driver inspection expiry and created time show the
                                // Jalali date and time as "date - time". The certificate
                                // expiration shows the date only.
                                PersianDateUtils.serverDateTimeToJalali(it).let { jalali ->
                                    "${jalali.jalaliFullDate} - ${jalali.jalaliTime}"
                                }
                            },
                            technicalManagerCertificateExpirationDate = myTechnicalInspectionValueItem.technicalManagerCertificateExpirationDate?.let {
                                PersianDateUtils.serverDateTimeToJalali(it).jalaliFullDate
                            },
                            driverInspectionExpirationDateTime =  myTechnicalInspectionValueItem.driverInspectionExpirationDateTime?.let {
                                PersianDateUtils.serverDateTimeToJalali(it).let { jalali ->
                                    "${jalali.jalaliFullDate} - ${jalali.jalaliTime}"
                                }
                            },
                            createdTime =  myTechnicalInspectionValueItem.createdTime?.let {
                                PersianDateUtils.serverDateTimeToJalali(it).let { jalali ->
                                    "${jalali.jalaliFullDate} - ${jalali.jalaliTime}"
                                }
                            },
                        )

                    }.first()

                    Timber.d("filteredResponse $filteredResponse")

                    // The Success value holds only the first mapped entity. With an empty list,
                    // first() throws before this point, so no Success is emitted and the checklist
                    // is never requested.
                    _technicalInspectionState.emit(ApiResult.Success(data = filteredResponse))
                    // Starts a separate coroutine for the checklist, so the details state is
                    // already Success while the checklist state moves to Loading.
                    getMyTechnicalInspectionChecklist(technicalInspectionId)
                }
                is ApiResult.Error -> {
                    // The error is reported to the global handler and also emitted, so the screen
                    // can leave its Loading state.
                    errorHandler.handleError(response)
                    _technicalInspectionState.emit(response)
                }
                else -> {}
            }
        }


    }


    /**
     * Callable directly to reload only the checklist; the details state is not touched.
     */
    fun getMyTechnicalInspectionChecklist(technicalInspectionId: String) {

        viewModelScope.launch {
            _technicalInspectionChecklistState.emit(ApiResult.Loading)
            when (val response = technicalInspectionRepository.getArchivedTechnicalInspectionChecklistDto(
                endpoint = TechnicalInspectionAPIEndPoints.getArchivedTechnicalInspectionChecklistDto(technicalInspectionId)
            )
            ) {
                is ApiResult.Success -> {
                    val checklistValue = response.data
                    // The code order decides both the order of root items and the order of
                    // children under each root, and so the running numbers they get.
                    val sortedListByCode = checklistValue.value.sortedBy { it.code  }

                    // odataCount may be null and is copied unchanged onto every node as listCount.
                    showChildrenHierarchical(sortedListByCode,checklistValue.odataCount)

                }
                is ApiResult.Error -> {
                    errorHandler.handleError(response)
                    _technicalInspectionChecklistState.emit(response)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs in its own coroutine, so the checklist state stays Loading until every image lookup
     * below has finished.
     */
    fun showChildrenHierarchical(
        sortedListByCode: List<ResponseMyTechnicalInspectionChecklistValueItem>,
        listCount: Int?
    ) {

        viewModelScope.launch {

            // Only items with no parent id become roots. buildChecklistTree attaches only direct
            // children, so an item whose parent is itself a child appears under no node.
            val rootParents = sortedListByCode.filter { it.parentTechnicalInspectionChecklistId == null }

            // Numbering runs parent first, then its children. With roots A (children a1, a2) and B
            // (child b1), the numbers are A=1, a1=2, a2=3, B=4, b1=5.
            val parentsData = rootParents.map { parent ->
                buildChecklistTree(sortedListByCode, parent, listCount)
            }

            // The reset comes after the trees are built, so the next load starts numbering from 1
            // again. The trees just built used the value left by the previous reset or by the
            // initial value.
            indexOfList.intValue = 1
            // map is used only for its side effects. Image id lists are assigned in place on the
            // node items, and the two requests per item run one after another.
            parentsData.map { checklistNode ->
                if (checklistNode.parent.isImageRequired == true) {
                    checklistNode.parent.driverInquiryImageIdsList = getChecklistInquiryImageList(checklistNode.parent.id)
                    checklistNode.parent.technicalManagerImageIdsList = getCheckListManagerImageList(checklistNode.parent.id)
                }
                checklistNode.children.forEach { child ->
                    if (child.isImageRequired == true) {
                        child.driverInquiryImageIdsList = getChecklistInquiryImageList(child.id)
                        child.technicalManagerImageIdsList = getCheckListManagerImageList(child.id)
                    }
                }
            }

            // Emitted only after every image lookup has returned, so the screen never sees nodes
            // with image lists still unfilled.
            _technicalInspectionChecklistState.emit(ApiResult.Success(data = parentsData))

        }
    }



    /**
     * Reads and advances the shared indexOfList, so the order in which roots are passed in decides
     * their numbers; it is not safe to call for different lists at the same time.
     */
    fun buildChecklistTree(
        allItems: List<ResponseMyTechnicalInspectionChecklistValueItem>,
        parent: ResponseMyTechnicalInspectionChecklistValueItem,
        listCount: Int?
    ): ArchiveChecklistNode {

        // The parent takes the current counter value before any of its children, so each parent's
        // number is lower than its children's.
        val parentItem = parent.toMappedChecklistValueItem().copy(indexOfItem = indexOfList.intValue, listCount = listCount)
        indexOfList.intValue++
        val childItems = allItems.filter { it.parentTechnicalInspectionChecklistId == parentItem.id }
        val childItemsMapped = childItems.toMappedChecklistValueItemList().map { childItem ->
            childItem.copy(indexOfItem = indexOfList.intValue, listCount = listCount)
                .also {
                    indexOfList.intValue++
                }
        }

        return ArchiveChecklistNode(parentItem,childItemsMapped)

    }

    /**
     * Adds the parent before its children, so the flat order matches the numbering order used by
     * buildChecklistTree.
     */
    private fun createFlatListOfCheckListNode(
        node: ChecklistNode,
        addToList: (ResponseMyTechnicalInspectionChecklistValueItem) -> Unit
    ) {
        addToList(node.parent)
        node.children.forEach { child -> addToList(child) }
    }

    /**
     * A null id goes to the endpoint builder as empty text. Error and non-success
     * results both give an empty list, so the caller always gets a list.
     */
    suspend fun getChecklistInquiryImageList(currentCheckListId: String?): List<String> {
        return when (val response = technicalInspectionRepository.getChecklistInquiryImageList(
            endpoint = TechnicalInspectionAPIEndPoints.getTechnicalInspectionChecklistInquiryImageDto(currentCheckListId.orEmpty())
        )) {
            is ApiResult.Success -> {
                // Only the image ids are kept; the rest of each image record is dropped.
                val imageIds = response.data.value.map { it.id }
                Timber.d("Inquiry imageIds ${imageIds}")
                Timber.d("Inquiry imageIds.isNotEmpty() ${imageIds.isNotEmpty()}")
                imageIds
            }
            is ApiResult.Error -> {
                errorHandler.handleError(response)
                listOf()
            }
            else -> {
                listOf()
            }
        }
    }

    /**
     * Follows the same pattern as the inquiry image lookup but uses the technical manager image
     * endpoint. A null id is sent as empty text, and Error or any other non-success result gives
     * an empty list.
     */
    suspend fun getCheckListManagerImageList(currentCheckListId: String?): List<String> {

        return when (val response = technicalInspectionRepository.getChecklistManagerImageList(
            endpoint = TechnicalInspectionAPIEndPoints.getTechnicalInspectionImageDto(currentCheckListId.orEmpty())
        )) {
            is ApiResult.Success -> {
                val imageIds = response.data.value.map { it.id }
                Timber.d("Technical imageIds ${imageIds}")
                Timber.d("Technical imageIds.isNotEmpty() ${imageIds.isNotEmpty()}")
                imageIds
            }
            is ApiResult.Error -> {
                errorHandler.handleError(response)
                listOf()
            }
            else -> {
                listOf()
            }
        }

    }




}
