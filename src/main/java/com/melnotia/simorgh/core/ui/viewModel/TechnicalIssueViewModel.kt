/*
 * Loads the FAQ at construction and again on each getFaqList call, publishing Loading and then the
 * result through faqState.
 */
package com.melnotia.simorgh.core.ui.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.general.QuestionsItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TechnicalIssueViewModel @Inject constructor(
    private val globalNetworkRepository: GlobalNetworkRepository,
    private val errorHandler: GlobalErrorHandler,
) : ViewModel() {

    private val _faqState = MutableStateFlow<ApiResult<List<QuestionsItem>>>(ApiResult.None)
    val faqState: StateFlow<ApiResult<List<QuestionsItem>>> = _faqState.asStateFlow()

    init {
        getFaqList()
    }

    /**
     * Loads the questions of every FAQ group into one list.
     */
    fun getFaqList() {
        viewModelScope.launch {
            _faqState.value = ApiResult.Loading
            // Groups are flattened in order, and a group with null questions adds nothing: groups
            // [q1, q2], null and [q3] give [q1, q2, q3]. Errors reach the handler and are
            // published as they are. Any other result sets the state to None.
            _faqState.value = when (val result = globalNetworkRepository.getFaq()) {
                is ApiResult.Success -> ApiResult.Success(result.data.flatMap { it.questions.orEmpty() })
                is ApiResult.Error -> result.also { errorHandler.handleError(it) }
                else -> ApiResult.None
            }
        }
    }
}
