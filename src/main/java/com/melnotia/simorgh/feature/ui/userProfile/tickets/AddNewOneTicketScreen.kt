/*
 * A form that creates a ticket from a subject, a type and a description. The ViewModel loads the
 * list of ticket types once when it is created. It keeps the three inputs in MutableStateFlows
 * that the screen writes straight from its fields and chips. createTicket checks them and posts
 * them. Field errors stay hidden until the first save attempt sets showErrors. The screen collects
 * every flow, shows a chip per type once the list loaded, swaps the save button for a spinner
 * while sending and navigates to the ticket list when createTicketState becomes Success.
 */
package com.melnotia.simorgh.feature.ui.userProfile.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.postModel.PostCreateTicket
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.network.retrofit.api.general.GlobalAPIEndPoint
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.feature.ui.technicalInspection.archived.FilterChipComponent
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddNewOneTicketViewModel @Inject constructor(
    private val profileNetworkRepository: ProfileNetworkRepository,
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * The list moves from None to Loading to the repository's result. Chips render only for
     * Success, so while loading or after an error no type can be picked, and createTicket keeps
     * returning early.
     */
    private val _ticketTypes = MutableStateFlow<ApiResult<List<ResponseEnumInfoItem>>>(ApiResult.None)
    val ticketTypes: StateFlow<ApiResult<List<ResponseEnumInfoItem>>> = _ticketTypes.asStateFlow()

    /**
     * These three flows are public and mutable so the screen can write them directly. The only
     * check on their values is the blank and null test in createTicket.
     */
    val subject = MutableStateFlow("")
    val description = MutableStateFlow("")
    /**
     * This stays null until a chip is tapped. After that it holds the id of the chosen
     * ResponseEnumInfoItem.
     */
    val ticketType = MutableStateFlow<Int?>(null)

    /** Set once create was pressed, so empty required fields show their error. */
    val showErrors = MutableStateFlow(false)

    private val _createTicketState = MutableStateFlow<ApiResult<Unit>>(ApiResult.None)
    val createTicketState: StateFlow<ApiResult<Unit>> = _createTicketState.asStateFlow()

    /**
     * Runs once per ViewModel instance. Nothing in this file loads the types again after a
     * failure.
     */
    init {
        viewModelScope.launch {
            _ticketTypes.emit(ApiResult.Loading)
            val response = globalNetworkRepository.getEnumInfo(GlobalAPIEndPoint.ENUM_TICKET_TYPE)
            if (response is ApiResult.Error) errorHandler.handleError(response)
            _ticketTypes.emit(response)
        }
    }

    fun createTicket() {
        // This is set before validation so that a rejected attempt still reveals the field errors.
        // Nothing sets it back to false.
        showErrors.value = true
        // The type is copied to a local so the null check below smart-casts it and the checked
        // value is the one sent.
        val type = ticketType.value
        // isBlank also rejects text that is only whitespace, so a subject of "   " fails. On
        // failure createTicketState is left unchanged.
        if (subject.value.isBlank() || description.value.isBlank() || type == null) return
        viewModelScope.launch {
            // While the state is Loading the screen replaces the save button with a spinner, so
            // the button cannot send a second request.
            _createTicketState.emit(ApiResult.Loading)
            val response = profileNetworkRepository.postCreateTicket(
                PostCreateTicket(ticketSubject = subject.value, ticketType = type, ticketContent = description.value)
            )
            if (response is ApiResult.Error) errorHandler.handleError(response)
            // The response body is dropped in favour of Success(Unit), because the screen only
            // needs to know the ticket was created. Every other result is emitted as an Error.
            _createTicketState.emit(if (response is ApiResult.Success) ApiResult.Success(Unit) else response as ApiResult.Error)
        }
    }
}

/** A new ticket: subject, type and description; creating it returns to the tickets list. */
@Composable
fun AddNewOneTicketScreen(
    viewModel: AddNewOneTicketViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    navigateToMyTicketsScreen: () -> Unit
) {
    val ticketTypes by viewModel.ticketTypes.collectAsStateWithLifecycle()
    val subject by viewModel.subject.collectAsStateWithLifecycle()
    val description by viewModel.description.collectAsStateWithLifecycle()
    val ticketType by viewModel.ticketType.collectAsStateWithLifecycle()
    val showErrors by viewModel.showErrors.collectAsStateWithLifecycle()
    val createTicketState by viewModel.createTicketState.collectAsStateWithLifecycle()
    // This string is looked up once during composition and reused by all three field errors below.
    val fieldIsEmpty = stringResource(CoreR.string.message_error_field_is_empty)

    // Keyed on the state, so the effect runs again on each change and navigates only when the
    // state is Success.
    LaunchedEffect(createTicketState) {
        if (createTicketState is ApiResult.Success) navigateToMyTicketsScreen()
    }

    // verticalScroll lets the whole form scroll when the keyboard or a small screen leaves too
    // little height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    ) {
        ApplicationTopAppBar(
            title = stringResource(R.string.add_new_one_ticket_title),
            showNavigateUp = true,
            onTopAppBarAction = {
                if (it is TopAppBarActions.NavigateUp) navigateUp()
            }
        )
        // isError and supportingText both depend on showErrors, so an empty subject looks normal
        // until save is pressed. A null supportingText removes the slot entirely.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = subject,
            onValueChange = { viewModel.subject.value = it },
            label = { labelW400MelnoTia(text = stringResource(R.string.add_new_one_ticket_subject)) },
            isError = showErrors && subject.isBlank(),
            supportingText = if (showErrors && subject.isBlank()) {
                { labelW400MelnoTia(text = fieldIsEmpty, color = MaterialTheme.colorScheme.error) }
            } else null
        )
        Spacer(Modifier.height(16.dp))
        labelW700MelnoTia(text = stringResource(R.string.add_new_one_ticket_type))
        (ticketTypes as? ApiResult.Success)?.let { types ->
            LazyRow(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // Each chip writes its item's id into ticketType, and isSelected compares ids.
                // Selecting one chip therefore deselects the previous one.
                items(types.data) { item ->
                    FilterChipComponent(
                        false,
                        title = item.name,
                        setState = { viewModel.ticketType.value = item.id },
                        modifier = Modifier.padding(horizontal = 4.dp),
                        isSelected = ticketType == item.id
                    )
                }
            }
        }
        // Chips have no error state of their own, so a missing type is reported as a separate red
        // label under the row.
        if (showErrors && ticketType == null) {
            labelW400MelnoTia(text = fieldIsEmpty, color = MaterialTheme.colorScheme.error)
        }
        Spacer(Modifier.height(16.dp))
        // The description field has a fixed 160dp height to give it room for several lines. It
        // uses the same deferred error rule as the subject.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            value = description,
            onValueChange = { viewModel.description.value = it },
            label = { labelW400MelnoTia(text = stringResource(R.string.add_new_one_ticket_description)) },
            isError = showErrors && description.isBlank(),
            supportingText = if (showErrors && description.isBlank()) {
                { labelW400MelnoTia(text = fieldIsEmpty, color = MaterialTheme.colorScheme.error) }
            } else null
        )
        Spacer(Modifier.height(24.dp))
        // The spinner replaces the button only while the state is Loading. After an Error the
        // button comes back, so the user can try again.
        if (createTicketState is ApiResult.Loading) {
            CircularProgressIndicator()
        } else {
            MelnoTiaElevatedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(CoreR.string.button_save),
                onClick = { viewModel.createTicket() }
            )
        }
    }
}
