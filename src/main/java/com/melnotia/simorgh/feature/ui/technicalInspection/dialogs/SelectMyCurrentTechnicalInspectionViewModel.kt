/*
 * Loads the user's current technical inspections for a selection dialog, rewrites their dates as
 * Jalali strings, and approves a chosen inspection. getMyTechnicalInspection publishes Loading,
 * then Error or Success through a state flow, and keeps the processed items in serverList.
 * currentTechnicalInspectionId must be assigned before a successful load is processed, because the
 * result filter reads it. approveTechnicalInspection publishes nothing to the flow; it sends
 * errors to the shared handler and signals success only through its callback.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.MyTechnicalInspectionValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SelectMyCurrentTechnicalInspectionViewModel @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler,
) :
    ViewModel() {
    /**
     * Lateinit: reading it before it is assigned throws, which happens when a Success response
     * with a non-null value reaches the filter.
     */
    lateinit var currentTechnicalInspectionId: String
    /**
     * Holds the last successful list and is cleared and refilled on each Success, so anyone
     * holding this list sees it change.
     */
    val serverList = mutableListOf<MyTechnicalInspectionValueItem>()
    private val _technicalInspectionState =
        MutableStateFlow<ApiResult<List<MyTechnicalInspectionValueItem>>>(ApiResult.None)
    var technicalInspectionState = _technicalInspectionState.asStateFlow()


    fun getMyTechnicalInspection() {
        viewModelScope.launch {
            // Loading is emitted first; if the response is neither Error nor Success, the state
            // stays at Loading.
            _technicalInspectionState.emit(ApiResult.Loading)
            val response =
                technicalInspectionRepository.getMyCurrentTechnicalInspection(
                    TechnicalInspectionAPIEndPoints
                        .myCurrentTechnicalInspectionDto
                )
            if (response is ApiResult.Error) {
                errorHandler.handleError(response)
                // The emitted Error carries no details from the response; those go only to the
                // global handler.
                _technicalInspectionState.emit(ApiResult.Error())
            }

            if (response is ApiResult.Success) {
                // A null value from the server yields an empty list; the highest inspection number
                // comes first and items with a null number go last.
                serverList.clear()
                // Convert server dates to Jalali, drop the current inspection and show the newest first
                serverList.addAll(
                    response.data.value
                        ?.map {
                            // copy keeps every other field, and each date stays null when the
                            // server sent null.
                            it.copy(
                                sentToSabafDateTime = it.sentToSabafDateTime?.let { date ->
                                    val jalaliDateTim =
                                        PersianDateUtils.serverDateTimeToJalali(date)
                                    "${jalaliDateTim.jalaliFullDate} - ${jalaliDateTim.jalaliTime}"
                                },
                                technicalManagerCertificateExpirationDate =
                                it.technicalManagerCertificateExpirationDate?.let { date ->
                                    val jalaliDateTim =
                                        PersianDateUtils.serverDateTimeToJalali(date)
                                    // Only the date is kept here, while sentToSabafDateTime
                                    // becomes "date - time".
                                    jalaliDateTim.jalaliFullDate
                                },
                                driverInspectionExpirationDateTime =
                                it.driverInspectionExpirationDateTime?.let { date ->
                                    val jalaliDateTim =
                                        PersianDateUtils.serverDateTimeToJalali(date)
                                    jalaliDateTim.jalaliFullDate
                                }
                            )
                        }
                        ?.filter { it.id != currentTechnicalInspectionId }
                        ?.sortedByDescending { it.inspectionNumber?.toInt() } ?: emptyList()
                )
                // A copy is emitted so later clears of serverList do not change the list that
                // collectors already hold.
                _technicalInspectionState.emit(ApiResult.Success(serverList.toList()))
            }
        }
    }

    fun approveTechnicalInspection(id: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val response = technicalInspectionRepository.approveByTechnicalManager(id)
            if (response is ApiResult.Error) {
                errorHandler.handleError(response)
            }
            if (response is ApiResult.Success) {
                // Runs only after a Success response; an Error reaches the handler and the
                // callback is never called.
                onSuccess()
            }
        }
    }
}
