/*
 * Keeps one checklist item chosen by the image sheet and loads the technical manager's images for
 * it into a StateFlow. updateCurrentCheckListItem stores the item with a position and starts the
 * load; a later reload reuses the stored item. A delete result passed in from the delete dialog is
 * held in a second flow for the sheet to react to.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseCheckListInquiryImageList
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseDeleteImageCreate
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import com.melnotia.simorgh.feature.ui.technicalInspection.current.CheckListGeneratedOnLocal
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The manager's images of one checklist item, for the image sheet.
 */
@HiltViewModel
class TechnicalManagerImageListViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * These three are set only through updateCurrentCheckListItem; readers see the values from its
     * latest call.
     */
    var checkListItem: CheckListGeneratedOnLocal? = null
        private set
    var longitude: Double? = null
        private set
    var latitude: Double? = null
        private set

    private val _managerImageListState =
        MutableStateFlow<ApiResult<ResponseCheckListInquiryImageList>>(ApiResult.None)
    val managerImageListState: StateFlow<ApiResult<ResponseCheckListInquiryImageList>> =
        _managerImageListState.asStateFlow()

    private val _deleteCheckListImage = MutableStateFlow<ApiResult<ResponseDeleteImageCreate>>(ApiResult.None)
    val deleteCheckListImage: StateFlow<ApiResult<ResponseDeleteImageCreate>> = _deleteCheckListImage.asStateFlow()

    /**
     * Holds the item and loads its images.
     */
    fun updateCurrentCheckListItem(item: CheckListGeneratedOnLocal, longitude: Double?, latitude: Double?) {
        this.longitude = longitude
        this.latitude = latitude
        // Stored before the load starts, because getCheckListTechnicalManagerImageList reads the
        // id from this field.
        checkListItem = item
        getCheckListTechnicalManagerImageList()
    }

    fun getCheckListTechnicalManagerImageList() {
        // Does nothing, not even Loading, while no item has been set.
        val id = checkListItem?.id ?: return
        viewModelScope.launch {
            _managerImageListState.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.getChecklistManagerImageList(
                endpoint = TechnicalInspectionAPIEndPoints.getTechnicalInspectionImageDto(id)
            )
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // The error details go to errorHandler; the flow gets a bare Error.
                _managerImageListState.emit(ApiResult.Error())
            }
            // Success passes through exactly as the repository returned it.
            if (result is ApiResult.Success) _managerImageListState.emit(result)
        }
    }

    /**
     * The delete confirmed in DeleteUploadedCheckListImage; the sheet reloads on it.
     */
    fun updateDeleteCheckListImage(result: ApiResult<ResponseDeleteImageCreate>) {
        // Stored as given; no request is made here.
        _deleteCheckListImage.value = result
    }
}
