package com.melnotia.simorgh.core.network.retrofit

/**
 * What a suspend API call yields: the call adapter turns every response or failure into one of
 * these, so callers never see an exception from Retrofit.
 */
sealed class ApiResult<out T> {

    /** Nothing asked yet; the initial value of state flows. */
    data object None : ApiResult<Nothing>()

    data object Loading : ApiResult<Nothing>()

    data class Success<out T>(val data: T) : ApiResult<T>()

    /**
     * Non-generic, so an error of one call can stand for any result type.
     */
    data class Error(
        val errorType: ErrorType = ErrorType.UNKNOWN,
        val code: Int? = null,
        val message: String? = null,
        val errorResponse: ServerErrorResponse? = null,
        val errorBody: String? = null,
        val exception: Throwable? = null
    ) : ApiResult<Nothing>()
}
