/*
 * Drives the screens for working through a current technical inspection checklist. It loads the
 * inspection header, the checklist as a two-level tree, one item's details with its image ids, and
 * the missing items, and it posts answers and uploaded image records. Repository results go into
 * private MutableStateFlow<ApiResult> fields exposed as read-only StateFlows, and most fetches
 * emit Loading first and then Success or Error. currentTechnicalInspectionId and
 * currentCheckListId are the shared keys every endpoint is built from, so they must be set before
 * fetching. checkListItemsId holds the flattened item order used for next/previous navigation and
 * for the first/last flags.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.SaveStateTechnicalInspection
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.model.MappedChecklistValueItem
import com.melnotia.simorgh.core.model.RadioButtonState
import com.melnotia.simorgh.core.model.toMappedChecklistValueItem
import com.melnotia.simorgh.core.model.toMappedChecklistValueItemList
import com.melnotia.simorgh.core.network.mapModel.MyTechnicalInspectionValueItem
import com.melnotia.simorgh.core.network.postModel.technicalInspection.AnswersItem
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PostCheckListImageCreate
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutAnswerCheckListItem
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseAnswerCheckList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMissingItemsItem
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspectionChecklistValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.general.GlobalAPIEndPoint
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.size
import java.io.File
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Every Error branch here that handles a failure passes the repository result to errorHandler,
 * then publishes a fresh ApiResult.Error() carrying no server details, or returns an empty list.
 */
class MyCurrentTechnicalInspectionCheckListViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    /**
     * Coordinates sent with each image record in postCheckListImageUploadedCreate; they stay null
     * until assigned from outside, and null goes into the request as is.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    /**
     * Key for every inspection-level endpoint; it is empty until updateTechnicalInspectionId is
     * called, so a fetch made earlier builds its endpoint from an empty id.
     */
    var currentTechnicalInspectionId: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Typed nullable so it can take the loaded header's hasDriverInspection value directly.
     */
    val hasDriverInspection: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    /**
     * Refreshed from three server responses: the inspection header, an image record creation and
     * an answer submission.
     */
    val isEligibleToSend: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun updateTechnicalInspectionId(id: String) {
        currentTechnicalInspectionId.update { id }
    }

    /**
     * Position of currentCheckListId in checkListItemsId, set by findCheckListIndex after each
     * checklist load; it is -1 before the first load or when the id is not in the list.
     */
    val indexOfCurrentCheckListItemInList: MutableStateFlow<Int> = MutableStateFlow(-1)
    var currentCheckListId: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Flattened navigation order of item ids, with each parent followed by its children; it is
     * replaced as a whole on every checklist load.
     */
    var checkListItemsId: MutableList<String> = mutableListOf()
    var isSummaryScreenShow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Tallies of items whose technicalManagerIsHealthy is true versus anything else, recounted
     * from zero on each checklist load.
     */
    var isHealthyCountTechnicalManager: MutableStateFlow<Int> = MutableStateFlow(0)
    var isNotHealthyCountTechnicalManager: MutableStateFlow<Int> = MutableStateFlow(0)

    fun updateIsSummaryScreenShowState(state: Boolean) {
        isSummaryScreenShow.update { state }
    }

    fun updateIsEligibleToSend(state: Boolean) {
        isEligibleToSend.update { state }
    }

    private val _technicalInspectionState =
        MutableStateFlow<ApiResult<MyTechnicalInspectionValueItemEntity>>(ApiResult.None)

    var technicalInspectionState: StateFlow<ApiResult<MyTechnicalInspectionValueItemEntity>> =
        _technicalInspectionState.asStateFlow()

    /**
     * Loads the inspection header for currentTechnicalInspectionId, turns its server dates into
     * Jalali display strings, sets the driver-inspection and eligibility flags, and then publishes
     * the item.
     */
    fun getMyCurrentTechnicalInspection() {
        viewModelScope.launch {
            _technicalInspectionState.emit(ApiResult.Loading)

            val apiEndPoint = TechnicalInspectionAPIEndPoints.getMyCurrentTechnicalInspectionDtoById(
                currentTechnicalInspectionId.value
            )

            when (val result = technicalInspectionRepository.getMyCurrentTechnicalInspection(
                endpoint = apiEndPoint
            )) {
                is ApiResult.Success -> {
                    // Null dates pass through unchanged because each conversion is chained with
                    // ?.let.
                    val myTechnicalInspectionList =
                        MyTechnicalInspectionValueItem(result.data.value).map {
                            // sentToSabafDateTime and driverInspectionExpirationDateTime become
                            // "full date - time", while the certificate expiration keeps only the
                            // full date.
                            val sentToSabafShamsiDate =
                                it.sentToSabafDateTime?.let(PersianDateUtils::serverDateTimeToJalali)?.let { dateTime ->
                                    "${dateTime.jalaliFullDate} - ${dateTime.jalaliTime}"
                                }

                            val certificateExpireShamsidate =
                                it.technicalManagerCertificateExpirationDate?.let(PersianDateUtils::serverDateTimeToJalali)?.jalaliFullDate

                            val driverInspectionExpirationDate =
                                it.driverInspectionExpirationDateTime?.let(PersianDateUtils::serverDateTimeToJalali)?.let { dateTime ->
                                    "${dateTime.jalaliFullDate} - ${dateTime.jalaliTime}"
                                }
                            // The copy overwrites the server date fields with the display strings,
                            // so anything reading the emitted entity gets formatted text, not the
                            // raw server values.
                            it.copy(
                                technicalManagerCertificateExpirationDate = certificateExpireShamsidate,
                                driverInspectionExpirationDateTime = driverInspectionExpirationDate,
                                sentToSabafDateTime = sentToSabafShamsiDate
                            )
                        }
                    // Only the first mapped item is used; an empty response list makes first()
                    // throw.
                    val item = myTechnicalInspectionList.first()
                    // The flags are set before Success is emitted, so a screen reacting to Success
                    // already sees current flag values.
                    hasDriverInspection.emit(item.hasDriverInspection)
                    updateIsEligibleToSend(item.isEligibleToSend)
                    _technicalInspectionState.emit(ApiResult.Success(item))
                }

                is ApiResult.Error -> {
                    errorHandler.handleError(result)
                    _technicalInspectionState.emit(ApiResult.Error())
                }

                else -> {}
            }
        }
    }

    private val _technicalInspectionCheckList =
        MutableStateFlow<ApiResult<List<ArchiveChecklistNode>>>(ApiResult.None)

    var technicalInspectionCheckList: StateFlow<ApiResult<List<ArchiveChecklistNode>>> =
        _technicalInspectionCheckList.asStateFlow()

    /**
     * Fetches the flat checklist for the current inspection and hands it to
     * showChildrenHierarchical, which publishes the tree; Loading stays on the flow until that
     * finishes.
     */
    fun getMyCurrentTechnicalInspectionCheckList() {
        viewModelScope.launch {
            _technicalInspectionCheckList.emit(ApiResult.Loading)

            val apiEndPoint =
                TechnicalInspectionAPIEndPoints.getMyTechnicalInspectionChecklistDto(currentTechnicalInspectionId.value)

            when (val result =
                technicalInspectionRepository.getMyTechnicalInspectionChecklistDto(apiEndPoint)) {
                is ApiResult.Error -> {
                    errorHandler.handleError(result)
                    _technicalInspectionCheckList.emit(ApiResult.Error())
                }

                is ApiResult.Success -> {
                    // Sorting by code fixes the order of parents, of children within each parent,
                    // and therefore of the numbering and navigation.
                    val sortedList = result.data.value.sortedBy { it.code }
                    // The OData count is copied onto every mapped item as listCount, and the value
                    // can be null.
                    val listCount = result.data.odataCount
                    showChildrenHierarchical(sortedList, listCount)
                }

                else -> {}
            }
        }
    }

    /**
     * Builds the tree, renumbers items and rebuilds navigation state. Example: parents A with
     * children A1 and A2, then B with none, are numbered A=1, A1=2, A2=3, B=4, checkListItemsId
     * becomes [A, A1, A2, B], and the healthy counts cover all four items.
     */
    suspend fun showChildrenHierarchical(
        sortedListByCode: List<ResponseMyTechnicalInspectionChecklistValueItem>,
        listCount: Int?
    ) {
        // Top-level items are those with no parent id, and they keep their code order.
        val parents = sortedListByCode.filter { it.parentTechnicalInspectionChecklistId == null }
        val newestItemList = mutableListOf<String>()
        // Numbering starts from the current indexOfList value, which is 1 initially; after the
        // trees are built, the counter is reset to 1 so the next load numbers from 1 again.
        parents.map { parent ->
            buildChecklistTree(
                allItems = sortedListByCode,
                parent = parent,
                listCount = listCount
            )
        }.also { newlyList ->
            indexOfList.intValue = 1
            // The counters are reset before recounting, so repeated loads do not add up.
            isHealthyCountTechnicalManager.update { 0 }
            isNotHealthyCountTechnicalManager.update { 0 }

            // Flatten parents and their children into the navigation order
            newlyList.forEach {
                // Parents and children are both counted, so the two totals together equal the
                // number of ids added to the navigation list.
                checkListItemIsHealthy(it.parent)

                newestItemList.add(it.parent.id)

                if (it.children.isNotEmpty()) {
                    it.children.forEach { child ->
                        checkListItemIsHealthy(child)
                        newestItemList.add(child.id)
                    }
                }
            }

            // The old order is cleared and the new one added in place, so the same list object is
            // kept.
            checkListItemsId.clear()
            checkListItemsId.addAll(newestItemList)
            // Publishing waits one second; by then checkListItemsId and the counts are already
            // updated.
            delay(1000.milliseconds)
            _technicalInspectionCheckList.emit(ApiResult.Success(newlyList))
            // Runs after emitting, so indexOfCurrentCheckListItemInList refers to the newly built
            // order.
            findCheckListIndex()
        }
    }

    /**
     * Null and false both count as not healthy.
     */
    private fun checkListItemIsHealthy(item: MappedChecklistValueItem) {
        if (item.technicalManagerIsHealthy == true) {
            increaseHealthyCount()
        } else {
            increaseNotHealthyCount()
        }
    }

    /**
     * Does nothing when no item is selected, leaving the previous index in place; an id missing
     * from the list yields -1.
     */
    private suspend fun findCheckListIndex() {
        if (!currentCheckListId.value.isNullOrEmpty()) {
            indexOfCurrentCheckListItemInList.emit(
                checkListItemsId.indexOf(currentCheckListId.value)
            )
        }
    }

    private fun increaseHealthyCount() {
        isHealthyCountTechnicalManager.update { it + 1 }
    }

    private fun increaseNotHealthyCount() {
        isNotHealthyCountTechnicalManager.update { it + 1 }
    }

    /**
     * The change happens inside a launched coroutine, so it is not guaranteed to be visible when
     * this function returns.
     */
    fun updateCurrentCheckListId(id: String) {
        Timber.d("updateCurrentCheckListId")
        viewModelScope.launch {
            if (currentCheckListId.value != id) {
                currentCheckListId.update { id }
            }
        }
    }

    /**
     * Maps one parent and its direct children, giving each a running index from indexOfList and
     * the shared listCount. Only items whose parent id equals this parent's id are gathered, so
     * the tree has two levels. Because it advances indexOfList, calls must run in display order.
     */
    fun buildChecklistTree(
        allItems: List<ResponseMyTechnicalInspectionChecklistValueItem>,
        parent: ResponseMyTechnicalInspectionChecklistValueItem,
        listCount: Int?
    ): ArchiveChecklistNode {
        // The parent takes the current index before the counter advances, so it is numbered ahead
        // of its children.
        val mappedParent = parent.toMappedChecklistValueItem().copy(
            index = indexOfList.intValue,
            listCount = listCount
        )
        indexOfList.intValue++
        return ArchiveChecklistNode(
            parent = mappedParent,
            children = allItems
                .filter { it.parentTechnicalInspectionChecklistId == mappedParent.id }.toMappedChecklistValueItemList()
                .map {
                    // Children are numbered in the code order they had in allItems, and each one
                    // advances the counter by one.
                    it.copy(
                        index = indexOfList.intValue,
                        listCount = listCount
                    ).also {
                        indexOfList.intValue++
                    }
                }
        )
    }

    /**
     * Health choice sent with the next answer; it starts as IsNotHealthy until the screen updates
     * it.
     */
    var isHealthy: MutableStateFlow<RadioButtonState> = MutableStateFlow(RadioButtonState.IsNotHealthy)

    fun isHealthyUpdate(isHealthyRadioButtonState: RadioButtonState) {
        viewModelScope.launch {
            isHealthy.update { isHealthyRadioButtonState }
        }
    }

    @OptIn(FlowPreview::class)
    suspend fun run() {
        snapshotFlow { descriptionInputState.text }
            .debounce(500.milliseconds)
            .collectLatest {
            }
    }

    /**
     * Running 1-based counter shared by buildChecklistTree calls during one load; it is Compose
     * state, so reads in composition also observe it.
     */
    val indexOfList: MutableIntState = mutableIntStateOf(1)

    /**
     * Its text is sent as answerText by putCheckListAnswer.
     */
    val descriptionInputState: TextFieldState = TextFieldState()

    val isDescriptionError: MutableState<Int?> = mutableStateOf(null)

    /**
     * Recomputed by checkCurrentListItemIndex from the position of currentCheckListId in
     * checkListItemsId.
     */
    var isCurrentItemFirst: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var isCurrentItemLast: MutableStateFlow<Boolean> = MutableStateFlow(false)

    var saveState: MutableStateFlow<SaveStateTechnicalInspection> =
        MutableStateFlow(SaveStateTechnicalInspection.JustSave)

    fun saveStateUpdate(state: SaveStateTechnicalInspection) {
        viewModelScope.launch {
            saveState.update { state }
        }
    }

    private val _checkListItemDetails = MutableStateFlow<ApiResult<MappedChecklistValueItem>>(ApiResult.None)

    var checkListItemDetails: StateFlow<ApiResult<MappedChecklistValueItem>> =
        _checkListItemDetails.asStateFlow()

    /**
     * Loads the selected item's details, adds its image id lists when images are required,
     * publishes the item and then refreshes the first/last flags.
     */
    fun getCheckListItemDetails() {
        viewModelScope.launch {
            _checkListItemDetails.emit(ApiResult.Loading)

            // currentCheckListId must be set, or !! throws before any request is made.
            val point = TechnicalInspectionAPIEndPoints.getMyTechnicalInspectionChecklistDtoDetails(
                currentTechnicalInspectionId.value,
                currentCheckListId.value!!
            )
            when (val result = technicalInspectionRepository.getMyTechnicalInspectionChecklistDto(point)) {
                is ApiResult.Error -> {
                    errorHandler.handleError(result)
                    _checkListItemDetails.emit(ApiResult.Error())
                }

                is ApiResult.Success -> {
                    // The details response is sorted by code and only its first item is used; an
                    // empty list makes first() throw.
                    val item = result.data.value.sortedBy { it.code }
                        .toMappedChecklistValueItemList().first()

                    // When images are not required, the image id fields keep whatever the mapper
                    // gave them.
                    if (item.isImageRequired == true) {
                        // The two image lists are fetched one after the other in this coroutine,
                        // so Success is emitted only after both finish.
                        item.driverInquiryImageIdsList = getInquiryImageList()

                        item.technicalManagerImageIdsList = getManagerImageList()
                    }

                    _checkListItemDetails.emit(ApiResult.Success(item))
                    // Called after emitting, and it launches separately, so the flags may update
                    // slightly after the details appear.
                    checkCurrentListItemIndex()
                }

                else -> {}
            }
        }
    }

    /**
     * Returns the ids of the driver inquiry images for the selected item; on failure it returns an
     * empty list, so the details still load.
     */
    suspend fun getInquiryImageList(): List<String> {
        Timber.d("getChecklistInquiryImageList")
        val apiEndPoint = TechnicalInspectionAPIEndPoints.getTechnicalInspectionChecklistInquiryImageDto(
            id = currentCheckListId.value!!
        )

        return when (val result =
            technicalInspectionRepository.getChecklistInquiryImageList(apiEndPoint)) {
            is ApiResult.Error -> {
                errorHandler.handleError(result)
                listOf()
            }

            is ApiResult.Success -> {
                result.data.value.map { it.id }
            }

            else -> listOf()
        }
    }

    /**
     * Also carries the full manager image response, which the id list returned by
     * getManagerImageList does not.
     */
    private val _managerImageListState =
        MutableStateFlow<ApiResult<ResponseCheckListInquiryImageList>>(ApiResult.None)

    var managerImageListState: StateFlow<ApiResult<ResponseCheckListInquiryImageList>> =
        _managerImageListState.asStateFlow()

    suspend fun getManagerImageList(): List<String> {
        // Emits Loading even when called from inside the details fetch, so this flow changes
        // during every details load that needs images.
        _managerImageListState.emit(ApiResult.Loading)

        val point = TechnicalInspectionAPIEndPoints.getTechnicalInspectionImageDto(currentCheckListId.value!!)
        return when (val result =
            technicalInspectionRepository.getChecklistManagerImageList(point)) {
            is ApiResult.Error -> {
                // Unlike the other handlers, the error state is set before errorHandler runs.
                _managerImageListState.emit(ApiResult.Error())
                errorHandler.handleError(result)
                listOf()
            }

            is ApiResult.Success -> {
                _managerImageListState.emit(result)
                result.data.value.map { it.id }
            }

            else -> listOf()
        }
    }

    /**
     * Byte limit handed to Compressor's size constraint; it is 512_000 until getMaxAllowedFileSize
     * succeeds.
     */
    var maxFileSizeInByte: Long = 512_000

    /**
     * Reads the server's maximum file size setting; any non-success result keeps the current
     * limit.
     */
    fun getMaxAllowedFileSize() {
        viewModelScope.launch {
            when (val result =
                globalNetworkRepository.getInspectionGeneralSetting(GlobalAPIEndPoint.SETTING_NAME_File_Max_Allowed_Size_In_Bytes)) {
                is ApiResult.Success -> {
                    // The first setting entry is used, and a null value falls back to 512 * 1000 =
                    // 512_000, the same as the default.
                    maxFileSizeInByte = result.data.first().value?.toLong() ?: (512L * 1000L)
                }

                else -> {}
            }
        }
    }

    internal val _uploadImageFile = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)

    var uploadImageFile: StateFlow<ApiResult<Unit>> =
        _uploadImageFile.asStateFlow()

    /**
     * Runs the upload in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun postUploadImageFile(
        localContext: Context,
        bitmap: Bitmap
    ) {
        viewModelScope.launch {
            performUploadImageFile(localContext, this@MyCurrentTechnicalInspectionCheckListViewModel, bitmap)
        }
    }

    internal val _uploadImageProgressCount: MutableStateFlow<Int> = MutableStateFlow(0)

    val uploadImageProgressCount: StateFlow<Int>
        get() = _uploadImageProgressCount

    /**
     * Copies the picked content to a temp file on the IO dispatcher and compresses that copy,
     * leaving the source untouched.
     */
    private suspend fun compressImage(
        localContext: Context,
        fileUri: Uri,
    ): File {
        val imagePath = withContext(Dispatchers.IO) { copyImageToTempPath(localContext, fileUri) }
        val file = File(imagePath)
        return Compressor.compress(
            localContext,
            file
        ) {
            // Scales to width 1_024 and re-encodes as JPEG at quality 80.
            default(width = 1_024, format = Bitmap.CompressFormat.JPEG, quality = 80)
            // Then recompresses toward maxFileSizeInByte, so the limit read at call time applies.
            size(maxFileSizeInByte)
        }
    }

    /**
     * Same constraints as the Uri overload, applied to a file already on disk, such as one written
     * by saveBitmapOnTempFile.
     */
    private suspend fun compressImage(
        localContext: Context,
        bitmapFile: File,
    ): File {

        return Compressor.compress(
            localContext,
            bitmapFile
        ) {
            default(width = 1_024, format = Bitmap.CompressFormat.JPEG, quality = 80)
            size(maxFileSizeInByte)
        }
    }

    /**
     * Writes the bitmap on the IO dispatcher so the caller's thread is not blocked.
     */
    internal suspend fun saveBitmapOnTempFile(bitmapTempFile: File, bitmapImage: Bitmap) {
        withContext(Dispatchers.IO) {
            writeBitmapToFile(bitmapImage, bitmapTempFile)
        }
    }

    /**
     * Registers an uploaded file name against the selected item with the current coordinates, then
     * refreshes data according to the outcome.
     */
    fun postCheckListImageUploadedCreate(fileName: String) {
        viewModelScope.launch {
            // Arguments are positional, so their order must match PostCheckListImageCreate's
            // constructor.
            val postCreateImage = PostCheckListImageCreate(
                fileName,
                latitude,
                null,
                currentCheckListId.value,
                longitude
            )

            when (val result =
                technicalInspectionRepository.postCreateCheckListImage(postCreateImage)) {
                is ApiResult.Error -> {
                    // On failure the details are reloaded before the error is published, so the
                    // screen shows the server's current images.
                    errorHandler.handleError(result)
                    getCheckListItemDetails()
                    _uploadImageFile.emit(ApiResult.Error())
                }

                is ApiResult.Success -> {
                    // On success the eligibility flag, the checklist tree and the details are
                    // refreshed; the two reloads each launch their own coroutine, so they run
                    // concurrently and Success is emitted without waiting for them.
                    updateIsEligibleToSend(result.data.isEligibleToSend)
                    getMyCurrentTechnicalInspectionCheckList()
                    getCheckListItemDetails()

                    _uploadImageFile.emit(ApiResult.Success(Unit))
                }

                else -> {}
            }
        }
    }

    /**
     * Example: with ids [A, B, C] and C selected, current = 2 = last, so only isCurrentItemLast is
     * true. An unknown id gives -1 and both flags are false, except on an empty list, where last
     * is also -1 and isCurrentItemLast becomes true.
     */
    fun checkCurrentListItemIndex() {
        viewModelScope.launch {
            val current = checkListItemsId.indexOf(currentCheckListId.value)
            val last = checkListItemsId.size - 1

            if (current == last) {
                isCurrentItemLast.emit(true)
            } else {
                isCurrentItemLast.emit(false)
            }

            if (current == 0) {
                isCurrentItemFirst.emit(true)
            } else {
                isCurrentItemFirst.emit(false)
            }
        }
    }

    /**
     * Selects the id after the current one and reloads the details and the tree. Index current + 1
     * must exist, so the item must not be last; an id missing from the list gives -1 + 1 = 0, the
     * first item.
     */
    fun goToNextCheckListItem() {
        viewModelScope.launch {
            val current = checkListItemsId.indexOf(currentCheckListId.value)
            updateCurrentCheckListId(
                checkListItemsId[current + 1]
            )
            getCheckListItemDetails()
            // Both reloads launch their own coroutines and read currentCheckListId when they run.
            getMyCurrentTechnicalInspectionCheckList()
        }
    }

    /**
     * Selects the previous id; the item must not be first, since index current - 1 would be -1.
     */
    fun goToPrevCheckListItem() {
        viewModelScope.launch {
            val current = checkListItemsId.indexOf(currentCheckListId.value)
            updateCurrentCheckListId(
                checkListItemsId[current - 1]
            )
            getCheckListItemDetails()
            getMyCurrentTechnicalInspectionCheckList()
        }
    }

    private val _responseCheckListAnswer =
        MutableStateFlow<ApiResult<ResponseAnswerCheckList>>(ApiResult.None)

    var responseCheckListAnswer: StateFlow<ApiResult<ResponseAnswerCheckList>> =
        _responseCheckListAnswer.asStateFlow()

    /**
     * Sends one answer for the selected item with the description text and the health choice, then
     * publishes the response.
     */
    fun putCheckListAnswer() {
        viewModelScope.launch {
            _responseCheckListAnswer.emit(ApiResult.Loading)
            // Loading stays visible for at least one second before the request is sent.
            delay(1000.milliseconds)
            // The text and health choice are read after the delay, so edits made during that
            // second are included.
            val answerItem = AnswersItem(
                techinicalInspectionCheckListId = currentCheckListId.value,
                answerText = descriptionInputState.text.toString(),
                technicalManagerIsHealthy = isHealthy.value.state
            )

            val postAnswer = PutAnswerCheckListItem(
                answersList = listOf(answerItem)
            )

            when (val result = technicalInspectionRepository.technicalInspectionAnswer(postAnswer)) {
                is ApiResult.Error -> {
                    errorHandler.handleError(result)
                    _responseCheckListAnswer.emit(ApiResult.Error())

                }

                is ApiResult.Success -> {
                    // On success the eligibility flag is updated before the response is published.
                    updateIsEligibleToSend(result.data.isEligibleToSend)
                    _responseCheckListAnswer.emit(result)
                }

                else -> {}
            }
        }
    }

    private val _technicalInspectionMissingItems =
        MutableStateFlow<ApiResult<List<ResponseMissingItemsItem>>>(ApiResult.None)

    var technicalInspectionMissingItems: StateFlow<ApiResult<List<ResponseMissingItemsItem>>> =
        _technicalInspectionMissingItems.asStateFlow()

    /**
     * Fetches the items still missing for the current inspection, passing its id straight to the
     * repository.
     */
    fun getMyCurrentTechnicalInspectionMissingItems() {
        viewModelScope.launch {
            _technicalInspectionMissingItems.emit(ApiResult.Loading)
            when (val result =
                technicalInspectionRepository.getMissingItems(currentTechnicalInspectionId.value)) {
                is ApiResult.Error -> {
                    errorHandler.handleError(result)
                    _technicalInspectionMissingItems.emit(ApiResult.Error())
                }

                is ApiResult.Success -> {
                    // Sorted by code so the missing items appear in the same order as the
                    // checklist.
                    val sortedList = result.data.sortedBy { it.code }
                    _technicalInspectionMissingItems.emit(ApiResult.Success(sortedList))
                }

                else -> {}
            }
        }
    }

    /**
     * UI flags for the location permission dialog, the device location dialog and the app settings
     * launch; each has a setter below.
     */
    val showLocationPermissionDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showLocationDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val launchAppSettingForLocationPermissions: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun updateShowLocationPermissionDialog(show: Boolean) {
        showLocationPermissionDialog.update {
            show
        }
    }

    fun updateLaunchAppSettingForLocationPermissions(launch: Boolean) {
        launchAppSettingForLocationPermissions.update {
            launch
        }
    }

    fun updateShowEnableDeviceLocationDialog(show: Boolean) {
        showLocationDialog.update {
            show
        }
    }
}
