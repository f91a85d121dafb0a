/*
 * Deletes one uploaded checklist image on the server and exposes the outcome as a StateFlow that
 * the dialog observes. deleteCheckListImage moves the state from None to Loading, then to Success
 * or Error. setDeleteStateAsFresh puts it back to None, so a later observer does not act on an old
 * result.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseDeleteImageCreate
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeleteUploadedCheckListImageViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Success carries the server's isEligibleToSend after the delete.
     */
    private val _deleteCheckListImage = MutableStateFlow<ApiResult<ResponseDeleteImageCreate>>(ApiResult.None)
    val deleteCheckListImage: StateFlow<ApiResult<ResponseDeleteImageCreate>> = _deleteCheckListImage.asStateFlow()

    /**
     * The work runs in viewModelScope, so a delete still in flight is cancelled when the view
     * model is cleared. If the repository returns neither Error nor Success, the state stays at
     * Loading.
     */
    fun deleteCheckListImage(imageId: String) {
        viewModelScope.launch {
            _deleteCheckListImage.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.deleteCheckListImage(imageId)
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // The failure details go only to the global handler; observers get a new Error
                // built with no arguments.
                _deleteCheckListImage.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) _deleteCheckListImage.emit(result)
        }
    }

    fun setDeleteStateAsFresh() {
        _deleteCheckListImage.value = ApiResult.None
    }
}
