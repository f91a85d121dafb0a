/*
 * Lists the user's sessions, which are refresh tokens, and lets the user revoke one.
 * MyRefreshTokensViewModel loads the list on creation and publishes it as a StateFlow, adding a
 * Jalali creation date and time text to each item. Revoking calls the server and then reloads the
 * whole list. The screen maps the flow's states to a loading list, a retry screen, an empty view
 * or the items, and keeps the item awaiting confirmation in local state while a dialog asks before
 * revoking.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.profile.MyRefreshTokensValueItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import com.melnotia.simorgh.core.ui.ListIsEmpty
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import com.melnotia.simorgh.feature.ui.component.RefreshTokenItem
import com.melnotia.simorgh.technical.feature.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyRefreshTokensViewModel @Inject constructor(
    private val profileNetworkRepository: ProfileNetworkRepository,
    private val errorHandler: GlobalErrorHandler
) : ViewModel() {

    private val _refreshTokensState =
        MutableStateFlow<ApiResult<List<MyRefreshTokensValueItem>>>(ApiResult.None)
    val refreshTokensState: StateFlow<ApiResult<List<MyRefreshTokensValueItem>>> =
        _refreshTokensState.asStateFlow()

    /**
     * Starts the first load when the view model is created, so the screen makes no load call of
     * its own.
     */
    init {
        getMyRefreshTokens()
    }

    fun getMyRefreshTokens() {
        viewModelScope.launch {
            _refreshTokensState.emit(ApiResult.Loading)
            val response = profileNetworkRepository.getMyRefreshTokens()
            // The error is reported to the global handler and is also published unchanged below,
            // so the screen shows its retry view.
            if (response is ApiResult.Error) errorHandler.handleError(response)
            // For each item, dateJalali is built as the full date, a dash and the time; a date D
            // and a time T give "D - T", and copy keeps every other field. A Loading or None
            // result is published as None, which the screen also shows as loading.
            _refreshTokensState.emit(
                when (response) {
                    is ApiResult.Success -> ApiResult.Success(response.data.value.map { item ->
                        item.copy(dateJalali = PersianDateUtils.serverDateTimeToJalali(item.createdTime).let {
                            "${it.jalaliFullDate} - ${it.jalaliTime}"
                        })
                    })
                    is ApiResult.Error -> response
                    else -> ApiResult.None
                }
            )
        }
    }

    /** Revokes the session, then lists the sessions again. */
    fun revokeRefreshToken(id: String) {
        viewModelScope.launch {
            // No Loading state is published while the revoke runs; the old list stays on screen
            // until getMyRefreshTokens publishes Loading.
            val response = profileNetworkRepository.revokeRefreshToken(id)
            if (response is ApiResult.Error) errorHandler.handleError(response)
            // The list reloads whether or not the revoke succeeded, so it shows the server's list
            // either way.
            getMyRefreshTokens()
        }
    }
}

/** The user's sessions; each one can be revoked after a confirmation. */
@Composable
fun MyRefreshTokensScreen(
    viewModel: MyRefreshTokensViewModel = hiltViewModel(),
    onConfirmLogOut: () -> Unit,
    navigateUp: () -> Unit
) {
    val refreshTokens by viewModel.refreshTokensState.collectAsStateWithLifecycle()
    // Holds the session picked for revoking. The confirm dialog is shown while this is non-null,
    // and every dialog action sets it back to null.
    var revokeItem by remember { mutableStateOf<MyRefreshTokensValueItem?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp)
    ) {
        ApplicationTopAppBar(
            title = stringResource(R.string.my_current_refresh_tokens_title),
            showNavigateUp = true,
            onTopAppBarAction = {
                if (it is TopAppBarActions.NavigateUp) navigateUp()
            }
        )
        // None and Loading both show the loading list. The retry screen also offers log out
        // through onConfirmLogOut.
        when (val state = refreshTokens) {
            is ApiResult.Loading, ApiResult.None -> LoadingStateList()
            is ApiResult.Error -> RetryRequestScreen(
                onConfirmLogOut = onConfirmLogOut,
                onRetry = { viewModel.getMyRefreshTokens() }
            )
            is ApiResult.Success -> if (state.data.isEmpty()) {
                ListIsEmpty()
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    items(state.data) { item ->
                        RefreshTokenItem(item = item, onRevokeClickItem = { revokeItem = it })
                    }
                }
            }
        }
    }

    // Confirming revokes by the item's id and closes the dialog; an item without an id only closes
    // it and sends no request.
    revokeItem?.let { item ->
        AlertDialog(
            onDismissRequest = { revokeItem = null },
            text = { labelW400MelnoTia(text = stringResource(R.string.dialog_refresh_tokens_revoke_description)) },
            confirmButton = {
                TextButton(onClick = {
                    item.id?.let { viewModel.revokeRefreshToken(it) }
                    revokeItem = null
                }) { labelW400MelnoTia(text = stringResource(R.string.dialog_refresh_tokens_revoke_button_accept)) }
            },
            dismissButton = {
                TextButton(onClick = { revokeItem = null }) {
                    labelW400MelnoTia(text = stringResource(R.string.dialog_refresh_tokens_revoke_button_cancel))
                }
            }
        )
    }
}
