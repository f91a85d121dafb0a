package com.melnotia.simorgh.core.network.retrofit.interceptor

import com.melnotia.simorgh.core.network.postModel.RefreshTokenRequest
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.repository.RefreshTokenNetworkRepository
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

/**
 * An authenticator that handles automatic token refreshing.
 *
 * It's triggered by OkHttp when a request receives a 401 Unauthorized response.
 */
@Singleton
class TokenAuthenticator @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
    private val refreshTokenNetworkRepository: RefreshTokenNetworkRepository
) : Authenticator {

    // Mutex to ensure that only one coroutine can refresh the token at a time.
    private val refreshTokenMutex = Mutex()

    /**
     * OkHttp calls this synchronously after a 401. Returning a request retries the call with it,
     * while returning null ends the retries and hands the 401 to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // Check if the request has already been retried with a refreshed token.
        // If it has, we're in a loop, so stop.
        if (response.request.header("Token-Refreshed") == "true") {
            // Both retry paths below set Token-Refreshed, so a second 401 on any retried request
            // lands here. Tokens are then cleared instead of retrying again.
            Timber.w("Authentication failed even after token refresh. Clearing tokens.")
            runBlocking {
                handleFailedRefresh()
            }
            return null
        }

        // Get the token that caused the 401 error from the original request header.
        val requestAccessToken = response.request.header("Authorization")?.substringAfter("Bearer ")

        // runBlocking lets the suspending repositories run inside OkHttp's blocking callback. Each
        // thread with a 401 waits here for the mutex, so concurrent 401s cause only one refresh
        // call.
        return runBlocking {
            // Acquire the lock to ensure only one token refresh operation is running.
            refreshTokenMutex.withLock {
                // This is read under the lock, so it already holds any token saved by a refresh
                // that finished while this thread waited.
                val currentAccessToken = accessTokenRepository.getJwtAccessToken()

                // If the current token is different from the one that caused the 401,
                // it means another request has already refreshed the token for us.
                if (requestAccessToken != null && requestAccessToken != currentAccessToken) {
                    Timber.d("Token already refreshed by another request. Retrying with new token from manager.")
                    // Build a new request with the latest token and an indicator to prevent loops.
                    return@runBlocking response.request.newBuilder()
                        .header("Authorization", "Bearer $currentAccessToken")
                        .header("Token-Refreshed", "true")
                        .build()
                }

                Timber.d("Attempting to refresh token.")
                // Retrieve the refresh token.
                val refreshToken = accessTokenRepository.getRefreshToken()
                // With no refresh token nothing can be recovered, so the stored token is cleared
                // and the 401 is passed through.
                if (refreshToken.isEmpty()) {
                    Timber.w("No refresh token available. Cannot refresh.")
                    handleFailedRefresh()
                    return@runBlocking null // Cannot recover
                }

                // Any failure here clears the tokens and returns null instead of throwing out of
                // OkHttp's callback.
                try {
                    // Call the refresh token endpoint.
                    val refreshResult = refreshTokenNetworkRepository.postRefreshUserToken(
                        RefreshTokenRequest(
                            currentAccessToken,
                            refreshToken
                        )
                    )

                    // Check the result of the refresh operation.
                    if (refreshResult is ApiResult.Success) {
                        Timber.i("Token refreshed successfully.")
                        // Save the new tokens.
                        accessTokenRepository.setRefreshedAccessToken(
                            refreshResult.data.accessToken,
                            refreshResult.data.refreshToken,
                            refreshResult.data.expiresIn
                        )

                        // Build a new request with the new access token.
                        val newAccessToken = accessTokenRepository.getJwtAccessToken()
                        // The header uses the token re-read from the repository, the same source
                        // compared above. Later 401s can then detect this refresh.
                        response.request.newBuilder()
                            .header("Authorization", "Bearer $newAccessToken")
                            .header("Token-Refreshed", "true") // Indicate that the token was refreshed
                            .build()
                    } else {
                        Timber.w("Failed to refresh token. API result was not Success: $refreshResult")
                        handleFailedRefresh()
                        null // Refresh failed
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Exception during token refresh.")
                    handleFailedRefresh()
                    null // An exception occurred
                }
            }
        }
    }

    /**
     * Clears the tokens when a refresh attempt fails.
     */
    private suspend fun handleFailedRefresh() {
        accessTokenRepository.clearAccessToken()
        Timber.d("Access token cleared after failed refresh or repeated 401.")
    }
}
