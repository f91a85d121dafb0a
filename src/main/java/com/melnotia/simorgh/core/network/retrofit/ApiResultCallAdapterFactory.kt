/*
 * Turns each suspend Retrofit method declared to return ApiResult into a call whose callback
 * always receives onResponse. get() checks the return type and extracts the success type.
 * ApiResultCallAdapter wraps the raw call in ApiResultCall, which maps every reply or thrown error
 * to Success or Error. Both enqueue and execute return a successful Retrofit Response carrying
 * that ApiResult.
 */
package com.melnotia.simorgh.core.network.retrofit

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets suspend API methods return ApiResult<T>: every response and failure becomes an
 * ApiResult, an empty body of ApiResult<Unit> becomes Success(Unit). Other return types, such as
 * Response<T>, are left to Retrofit.
 */
class ApiResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Retrofit presents a suspend function's return type as Call<X>. Anything else, or a raw
        // Call, is left to another factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // For suspend fun getFaq(): ApiResult<List<ResponseFaqItem>>, resultType is
        // ApiResult<List<ResponseFaqItem>>, and successType below becomes List<ResponseFaqItem>.
        val resultType = getParameterUpperBound(0, returnType)
        // Returning null here leaves types such as Response<ResponseBody> to Retrofit's built-in
        // adapters.
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        // Looked up once per API method, from the same registered converters that parse success
        // bodies.
        val errorConverter = retrofit.responseBodyConverter<ServerErrorResponse>(
            ServerErrorResponse::class.java, arrayOf()
        )
        return ApiResultCallAdapter<Any>(successType, errorConverter)
    }

    companion object {
        fun create(): ApiResultCallAdapterFactory = ApiResultCallAdapterFactory()
    }
}

private class ApiResultCallAdapter<T : Any>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, ServerErrorResponse>
) : CallAdapter<T, Call<ApiResult<T>>> {

    /**
     * Tells Retrofit to convert the body to the inner type, not to ApiResult itself.
     */
    override fun responseType(): Type = successType

    override fun adapt(call: Call<T>): Call<ApiResult<T>> = ApiResultCall(call, successType, errorConverter)
}

private class ApiResultCall<T : Any>(
    private val delegate: Call<T>,
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, ServerErrorResponse>
) : Call<ApiResult<T>> {

    override fun enqueue(callback: Callback<ApiResult<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // The Response.success always holds a non-null ApiResult, so the coroutine bridge
                // never sees a missing body.
                callback.onResponse(this@ApiResultCall, Response.success(toResult(response)))
            }

            // Both connection failures and body conversion errors arrive here, and both are
            // reported as a response rather than a failure.
            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ApiResultCall, Response.success(toError(t)))
            }
        })
    }

    override fun execute(): Response<ApiResult<T>> {
        val result = try {
            toResult(delegate.execute())
        } catch (t: Throwable) {
            toError(t)
        }
        return Response.success(result)
    }

    @Suppress("UNCHECKED_CAST")
    private fun toResult(response: Response<T>): ApiResult<T> {
        if (response.isSuccessful) {
            // Example: a 204 reply to revokeRefreshToken (ApiResult<Unit>) gives Success(Unit),
            // while a 204 reply to getFaq gives Error(PARSE, 204, "Empty response body").
            val body = response.body()
            return when {
                body != null -> ApiResult.Success(body)
                // 204/205 or an empty body where nothing is expected
                successType == Unit::class.java -> ApiResult.Success(Unit as T)
                else -> ApiResult.Error(
                    errorType = ErrorType.PARSE,
                    code = response.code(),
                    message = "Empty response body"
                )
            }
        }
        // An OkHttp body can be consumed only once, so it is read into a string first. The
        // converter then gets a fresh body built from that string.
        val rawBody = try {
            response.errorBody()?.string()
        } catch (e: IOException) {
            null
        }
        // A problem-details body fills errorResponse; any other text is passed on as errorBody.
        val errorResponse = rawBody?.takeIf { it.isNotBlank() }?.let {
            // A body that does not parse as ServerErrorResponse, such as an HTML page, leaves
            // errorResponse null.
            try {
                errorConverter.convert(it.toResponseBody())
            } catch (e: Exception) {
                null
            }
        }
        // Examples: a 401 gives UNAUTHORIZED. A 400 with a problem-details body fills
        // errorResponse and leaves errorBody null. A 500 with an HTML page gives HTTP, with
        // errorBody holding that text.
        return ApiResult.Error(
            errorType = if (response.code() == 401) ErrorType.UNAUTHORIZED else ErrorType.HTTP,
            code = response.code(),
            message = response.message(),
            errorResponse = errorResponse,
            errorBody = if (errorResponse == null) rawBody?.takeIf { it.isNotBlank() } else null
        )
    }

    /**
     * Failures without an HTTP reply leave code null. JsonEncodingException is a subclass of
     * IOException, so the JSON branch must stay first; otherwise malformed JSON would be reported
     * as NETWORK.
     */
    private fun toError(t: Throwable): ApiResult.Error = when (t) {
        is JsonDataException, is JsonEncodingException ->
            ApiResult.Error(errorType = ErrorType.PARSE, message = t.message, exception = t)
        is IOException ->
            ApiResult.Error(errorType = ErrorType.NETWORK, message = t.message, exception = t)
        else ->
            ApiResult.Error(errorType = ErrorType.UNKNOWN, message = t.message, exception = t)
    }

    override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone(), successType, errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
