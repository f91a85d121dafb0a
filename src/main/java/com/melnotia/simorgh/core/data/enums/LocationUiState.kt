/*
 * Location UI stages: idle, loading and success, with no failure state.
 */
package com.melnotia.simorgh.core.data.enums

sealed interface LocationUiState {
    data object Idle : LocationUiState
    data object Loading : LocationUiState
    data object Success : LocationUiState
}
