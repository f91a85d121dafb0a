/*
 * Loads the user's tickets and shows one of four things: a loading placeholder, a retry screen, an
 * empty-state picture or the list itself. MyTicketsViewModel fetches once on creation and again
 * whenever getMyTickets is called, which the retry screen does. The composable switches on the
 * current ApiResult. The content area takes the remaining height between the app bar and the add
 * button, so the button stays at the bottom.
 */
package com.melnotia.simorgh.feature.ui.userProfile.tickets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.profile.MyTicketsValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.feature.ui.component.TicketItem
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyTicketsViewModel @Inject constructor(
    private val profileNetworkRepository: ProfileNetworkRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * The Success case holds the list already taken out of the response's value field, so the
     * screen never sees the wrapper.
     */
    private val _myTicketsState = MutableStateFlow<ApiResult<List<MyTicketsValueItem>>>(ApiResult.None)
    val myTicketsState: StateFlow<ApiResult<List<MyTicketsValueItem>>> = _myTicketsState.asStateFlow()

    /**
     * Fetching in init means the first frames already show the placeholder. Retry reuses the same
     * method.
     */
    init {
        getMyTickets()
    }

    fun getMyTickets() {
        viewModelScope.launch {
            // Loading is emitted first, so on a retry the error screen gives way to the
            // placeholder while the request runs.
            _myTicketsState.emit(ApiResult.Loading)
            val response = profileNetworkRepository.getMyTickets()
            if (response is ApiResult.Error) errorHandler.handleError(response)
            // The when maps Success to the list inside response.data.value and passes Error
            // through unchanged. Any other result from the repository becomes None, which the
            // screen also shows as the loading placeholder.
            _myTicketsState.emit(
                when (response) {
                    is ApiResult.Success -> ApiResult.Success(response.data.value)
                    is ApiResult.Error -> response
                    else -> ApiResult.None
                }
            )
        }
    }
}

/** The user's tickets, newest first, with a button that adds one. */
@Composable
fun MyTicketsScreen(
    viewModel: MyTicketsViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    onNavigateToLogOutScreen: () -> Unit,
    onNavigateToAddNewOneTicketsScreen: () -> Unit
) {
    val myTickets by viewModel.myTicketsState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp)
    ) {
        ApplicationTopAppBar(
            title = stringResource(R.string.my_tickets_title),
            showNavigateUp = true,
            onTopAppBarAction = {
                if (it is TopAppBarActions.NavigateUp) navigateUp()
            }
        )
        // weight(1f) gives this column all the height the app bar and button leave free. A long
        // list scrolls inside it instead of pushing the button off screen.
        Column(modifier = Modifier.weight(1f)) {
            // None and Loading share the placeholder, so the screen is never blank before the
            // first result. On Error, the retry screen's retry action calls getMyTickets again,
            // and its log-out action leads to the log-out screen.
            when (val state = myTickets) {
                is ApiResult.Loading, ApiResult.None -> LoadingStateList()
                is ApiResult.Error -> RetryRequestScreen(
                    onConfirmLogOut = onNavigateToLogOutScreen,
                    onRetry = { viewModel.getMyTickets() }
                )
                is ApiResult.Success -> if (state.data.isEmpty()) {
                    // An empty Success list gets this picture and explanation instead of an empty
                    // LazyColumn.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription marks the picture as decorative for
                        // accessibility services.
                        Image(painter = painterResource(CoreR.drawable.pic_ticket_list_is_empty), contentDescription = null)
                        Spacer(Modifier.height(16.dp))
                        labelW700MelnoTia(text = stringResource(R.string.my_tickets_list_is_empty))
                        Spacer(Modifier.height(8.dp))
                        labelW400MelnoTia(text = stringResource(R.string.my_tickets_list_is_empty_description))
                    }
                } else {
                    LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(vertical = 8.dp)) {
                        // Tickets appear in the order the response delivers them. No sorting
                        // happens here.
                        items(state.data) { item -> TicketItem(item = item) }
                    }
                }
            }
        }
        // The add button is shown in every state, including while loading and after an error.
        MelnoTiaElevatedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.my_tickets_add_button),
            onClick = onNavigateToAddNewOneTicketsScreen
        )
    }
}
