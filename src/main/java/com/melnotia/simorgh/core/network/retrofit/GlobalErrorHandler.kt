/*
 * Maps an ApiResult.Error to a message string and posts it on the RxBus under the RxBus_SHOW_ERROR
 * tag. The text is chosen by error type and, for HTTP errors, by status range. Unauthorized errors
 * post nothing. Any attached exception is logged after the when block, whatever the type.
 */
package com.melnotia.simorgh.core.network.retrofit

import android.content.Context
import com.hwangjr.rxbus.RxBus
import com.melnotia.simorgh.technical.core.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * Centralized error handler that posts a user-facing message for API errors on the RxBus.
 * Unknown error types show a generic message.
 */

class GlobalErrorHandler @Inject constructor(@ApplicationContext private val context: Context) {

    fun handleError(error: ApiResult.Error) {
        Timber.d("handleError errorType ${error.errorType}")
        Timber.d("handleError code ${error.code}")
        Timber.d("handleError message ${error.message}")
        Timber.d("handleError message ${error.errorResponse}")
        Timber.d("handleError message ${error.errorBody}")

        when(error.errorType) {
            ErrorType.NETWORK -> RxBus.get().post(
                "RxBus_SHOW_ERROR",
                context.getString(R.string.network_error)
            )

            // A missing code becomes -1, which falls into the else branch and shows error.message
            // or the generic HTTP text. For example, code 404 takes the 4xx branch and code 302
            // takes the else branch.
            ErrorType.HTTP -> when (error.code ?: -1) {

                //BAD_REQUEST
                in 400..499 -> {
                    // Tries sources in order and uses the first non-null one: a non-empty raw
                    // body, then the joined field errors, then a non-empty detail, and finally the
                    // fixed bad-request string. The 5xx branch uses the same order with its own
                    // fallback.
                    val message =
                        error.errorBody?.takeIf { it.isNotEmpty() }
                            ?: error.errorResponse?.errors.formatErrorsMap()
                            ?: error.errorResponse?.detail?.takeIf { it.isNotEmpty() }
                            ?: context.getString(R.string.bad_request_error)

                    RxBus.get().post("RxBus_SHOW_ERROR", message)
                }

                //INTERNAL_SERVER_ERROR
                in 500..599 -> {
                    val message =
                        error.errorBody?.takeIf { it.isNotEmpty() }
                            ?: error.errorResponse?.errors.formatErrorsMap()
                            ?: error.errorResponse?.detail?.takeIf { it.isNotEmpty() }
                            ?: context.getString(R.string.internal_server_error)

                    RxBus.get().post("RxBus_SHOW_ERROR", message)
                }

                else -> RxBus.get().post(
                    "RxBus_SHOW_ERROR",
                    error.message ?: context.getString(R.string.http_error)
                )
            }

            ErrorType.PARSE -> {
                RxBus.get().post("RxBus_SHOW_ERROR", context.getString(R.string.parse_error))
            }

            ErrorType.UNAUTHORIZED -> {
            }

            ErrorType.UNKNOWN -> {
                RxBus.get().post("RxBus_SHOW_ERROR", context.getString(R.string.unknown_error))
            }
        }

        error.exception?.let {
            Timber.e(it, "NetworkError API Error: ${error.message}")
        }
    }

    /**
     * Keys are dropped. Each list is joined by the separator string and the entries by newlines,
     * so {a=[x,y], b=[z]} gives x, separator, y, then z on the next line. A map whose only list is
     * empty gives an empty string, which is returned as null.
     */
    private fun Map<String, List<String>>?.formatErrorsMap(): String? {
        if (this.isNullOrEmpty()) return null
        val actualErrorMessage = entries.joinToString("\n") { (_, message) ->
            message.joinToString("\u060C ")
        }
        return actualErrorMessage.takeIf { it.isNotEmpty() }
    }
}
