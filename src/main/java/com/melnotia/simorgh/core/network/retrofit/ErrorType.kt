/*
 * Kinds of ApiResult.Error: status 401 maps to UNAUTHORIZED, and other failed statuses map to
 * HTTP.
 */
package com.melnotia.simorgh.core.network.retrofit

enum class ErrorType {
    NETWORK,
    HTTP,
    PARSE,
    UNAUTHORIZED,
    UNKNOWN
}
