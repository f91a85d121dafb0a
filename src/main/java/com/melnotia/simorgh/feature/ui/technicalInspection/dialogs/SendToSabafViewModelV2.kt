/*
 * Backs the send-to-Sabaf confirm sheet. It loads the inspection's checklist and counts the items
 * by their technicalManagerIsHealthy value, and it drives the permission, device-location and
 * app-settings dialogs through plain flags. It then gets a location fix and finally sends the
 * inspection id with the coordinates. Coordinates stored by onLocation are read later by
 * putFinalizeAndSendToSabaf, and each network call reports through its own StateFlow after passing
 * any error to the global handler.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.enums.LocationUiState
import com.melnotia.simorgh.core.network.postModel.technicalInspection.PutSendToSabaf
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.TechnicalInspectionAPIEndPoints
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Confirm sheet of Send to Sabaf: the checklist counts, the location steps, then the send with the
 * location fix.
 */
@HiltViewModel
class SendToSabafViewModelV2 @Inject constructor(
    private val technicalInspectionRepository: TechnicalInspectionRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Both network calls read this, so the caller assigns it before either one runs.
     */
    var technicalInspectionId: String = ""

    // Compose state, so the sheet shows the counts as soon as they are set.
    var allCheckListSize by mutableIntStateOf(0)
    var isHealthyCheckListSize by mutableIntStateOf(0)
    var notHealthyCheckListSize by mutableIntStateOf(0)
    var nullHealthyCheckListSize by mutableIntStateOf(0)

    /**
     * Only onLocation writes these, and they stay null until a fix arrives.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * These flags are set by the update methods below and read by the sheet to show or hide its
     * dialogs or to open the app settings.
     */
    val showLocationPermissionDialog = MutableStateFlow(false)
    val showLocationDialog = MutableStateFlow(false)
    val launchAppSettingForLocationPermissions = MutableStateFlow(false)

    private val _technicalInspectionChecklistState = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    val technicalInspectionChecklistState: StateFlow<ApiResult<Unit>> = _technicalInspectionChecklistState.asStateFlow()

    private val _responseSendToSabaf = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    val responseSendToSabaf: StateFlow<ApiResult<Unit>> = _responseSendToSabaf.asStateFlow()

    private val _locationUiState = MutableStateFlow<LocationUiState>(LocationUiState.Idle)
    val locationUiState: StateFlow<LocationUiState> = _locationUiState.asStateFlow()

    /**
     * Clears what an earlier opening of the sheet left behind.
     */
    fun setUiSateAsFresh() {
        // The checklist state and the counts are left as they are; the next load replaces them.
        _responseSendToSabaf.value = ApiResult.None
        _locationUiState.value = LocationUiState.Idle
    }

    fun getMyTechnicalInspectionChecklist() {
        viewModelScope.launch {
            _technicalInspectionChecklistState.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.getMyTechnicalInspectionChecklistDto(
                TechnicalInspectionAPIEndPoints.getMyTechnicalInspectionChecklistDtoForCount(technicalInspectionId)
            )
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                // Observers get a new Error with no details; the real error went to the handler
                // above.
                _technicalInspectionChecklistState.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) {
                val list = result.data.value
                // Example: five items with three true, one false and one null give the counts 5,
                // 3, 1 and 1. The three filters cover every possible value, so their counts always
                // add up to allCheckListSize.
                allCheckListSize = list.size
                isHealthyCheckListSize = list.count { it.technicalManagerIsHealthy == true }
                notHealthyCheckListSize = list.count { it.technicalManagerIsHealthy == false }
                nullHealthyCheckListSize = list.count { it.technicalManagerIsHealthy == null }
                _technicalInspectionChecklistState.emit(ApiResult.Success(Unit))
            }
        }
    }

    fun updateShowLocationPermissionDialog(show: Boolean) {
        showLocationPermissionDialog.value = show
    }

    fun updateLaunchAppSettingForLocationPermissions(launch: Boolean) {
        launchAppSettingForLocationPermissions.value = launch
    }

    fun updateShowEnableDeviceLocationDialog(show: Boolean) {
        showLocationDialog.value = show
    }

    /**
     * The last known fix of the GPS or network provider, else a fresh one. Called once the
     * location permissions are granted.
     */
    @SuppressLint("MissingPermission")
    fun fetchLocation(context: Context) {
        // Loading lasts until a fix is stored or the fresh request answers. A null answer returns
        // the state to Idle rather than to an error state.
        _locationUiState.value = LocationUiState.Loading
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is tried before the network provider, disabled providers are skipped, and the first
        // provider with a cached fix wins.
        val lastKnown = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
            .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        if (lastKnown != null) {
            onLocation(lastKnown)
            return
        }
        // With no cached fix from either provider, this asks GPS for a current one, with no
        // cancellation signal, and runs the callback on the main thread.
        LocationManagerCompat.getCurrentLocation(
            locationManager, LocationManager.GPS_PROVIDER, null as CancellationSignal?,
            ContextCompat.getMainExecutor(context)
        ) { location: Location? ->
            if (location != null) onLocation(location) else _locationUiState.value = LocationUiState.Idle
        }
    }

    private fun onLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        _locationUiState.value = LocationUiState.Success
    }

    /**
     * Sends whatever coordinates are stored at that moment, so calling it before fetchLocation
     * succeeds sends a null latitude and longitude.
     */
    fun putFinalizeAndSendToSabaf() {
        viewModelScope.launch {
            _responseSendToSabaf.emit(ApiResult.Loading)
            val result = technicalInspectionRepository.finalizeAndSenToSabaf(
                PutSendToSabaf(technicalInspectionId, latitude, longitude)
            )
            if (result is ApiResult.Error) {
                errorHandler.handleError(result)
                _responseSendToSabaf.emit(ApiResult.Error())
            }
            if (result is ApiResult.Success) _responseSendToSabaf.emit(ApiResult.Success(Unit))
        }
    }
}
