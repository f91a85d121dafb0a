/*
 * Sends the technical manager's rejection of one inspection and exposes its progress as a
 * StateFlow of ApiResult<Unit>.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Rejects an inspection by the technical manager.
 */
@HiltViewModel
class DeclineInspectionViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Starts at None, so nothing shows until the first rejection is sent; a repeat call starts
     * again from Loading.
     */
    private val _responseRejectTechnicalInspection = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    val responseRejectTechnicalInspection: StateFlow<ApiResult<Unit>> = _responseRejectTechnicalInspection.asStateFlow()

    fun rejectTechnicalInspection(technicalInspectionId: String) {
        viewModelScope.launch {
            // Loading goes out before the request, so a screen can disable its controls while it
            // runs.
            _responseRejectTechnicalInspection.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.rejectByTechnicalManager(technicalInspectionId)
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // Error details go to errorHandler; the flow only learns that the request failed.
                _responseRejectTechnicalInspection.emit(ApiResult.Error())
            }
            // The result's data is dropped; the flow carries Success(Unit).
            if (result is ApiResult.Success) _responseRejectTechnicalInspection.emit(ApiResult.Success(Unit))
        }
    }
}
