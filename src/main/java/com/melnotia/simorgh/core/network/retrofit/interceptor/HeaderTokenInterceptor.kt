/*
 * Adds a bearer token to outgoing requests, except those whose path contains one of the
 * login-related endpoint paths. For all other requests it reads the token from the repository,
 * blocking the calling thread until it has the value. A non-empty token adds Authorization,
 * Content-Type and Accept headers, while a null or empty token leaves the request unchanged.
 */
package com.melnotia.simorgh.core.network.retrofit.interceptor

import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.retrofit.api.login.LoginApiEndPoints
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class HeaderTokenInterceptor @Inject constructor(private val tokenManager: AccessTokenRepository) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Matching uses contains on the encoded path, so any path that merely contains one of
        // these strings is also exempt.
        return when {
            // authentication endpoints are sent without the bearer token
            (request.url.encodedPath.contains(LoginApiEndPoints.API_VERIFY_PHONE_NUMBER)) ||
                    (request.url.encodedPath.contains(LoginApiEndPoints.API_VERIFY_OTP_CODE)) ||
                    (request.url.encodedPath.contains(LoginApiEndPoints.API_LOGIN_BY_USER_NAME)) ||
                    (request.url.encodedPath.contains(LoginApiEndPoints.API_SIGN_UP_USER)) ||
                    (request.url.encodedPath.contains(LoginApiEndPoints.API_REFRESH_TOKEN))
                -> chain.proceed(request)
            else
            -> {
                var accessToken: String? = ""
                // runBlocking holds the OkHttp thread until the token lookup finishes, because
                // intercept must return a Response synchronously.
                runBlocking {
                    accessToken = tokenManager.getJwtAccessToken()
                }
                // Only the token's presence is logged, never its value.
                Timber.d("accessToken ${if (accessToken.isNullOrEmpty()) "missing" else "present"}")
                // Each of the three branches calls chain.proceed exactly once; only the
                // non-empty-token branch sends the rebuilt request with headers.
                accessToken?.let {
                    if (it.isNotEmpty()) {
                        request = request.newBuilder()
                            .addHeader("Authorization", "Bearer $it")
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Accept", "*/*")
                            .build()
                        chain.proceed(request)
                    } else chain.proceed(request)
                } ?: chain.proceed(request)
            }
        }
    }
}
