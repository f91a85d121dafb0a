/*
 * Builds the app's OkHttp client from `NetworkModule` with `HeaderTokenInterceptor` and
 * `TokenAuthenticator`, and points it at a loopback `HttpServer`. The server answers a refresh
 * carrying `r1` with `newToken` and `r2`, and any other refresh with 401. Every other path returns
 * `[]` only with `Bearer newToken`, and 401 otherwise. A call made with the "old" token therefore
 * gets 401, and the authenticator refreshes through a second Retrofit built on
 * `provideAuthOkHttpClient()` and retries. Tokens live in a DataStore on a temporary file.
 */
package com.melnotia.simorgh.core.network

import androidx.datastore.core.DataStoreFactory
import com.melnotia.simorgh.core.datastore.PreferencesDataSource
import com.melnotia.simorgh.core.datastore.UserPreferencesSerializer
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.repository.RefreshTokenNetworkRepository
import com.melnotia.simorgh.core.network.responseModel.util.ConvertJWTBody
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.ErrorType
import com.melnotia.simorgh.core.network.retrofit.NetworkModule
import com.melnotia.simorgh.core.network.retrofit.api.refreshToken.NetworkRefreshTokenAPI
import com.melnotia.simorgh.core.network.retrofit.api.refreshToken.NetworkRefreshTokenHelperImpl
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.NetworkTechnicalInspectionAPI
import com.melnotia.simorgh.core.network.retrofit.interceptor.HeaderTokenInterceptor
import com.melnotia.simorgh.core.network.retrofit.interceptor.TokenAuthenticator
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * A 401 makes the authenticator refresh through the auth client and retry; a refused refresh
 * clears the session. The local server accepts only the token its refresh call handed out.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    /**
     * The only access token the server accepts on non-refresh paths.
     */
    private val newToken = jwt("new")

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val (code, answer) = when {
                // The body is matched as exact JSON text, so this depends on Moshi writing
                // `"refreshToken":"r1"` without spaces.
                exchange.requestURI.path.endsWith("OAuth/RefreshToken") && body.contains("\"refreshToken\":\"r1\"") ->
                    200 to """{"accessToken":"$newToken","refreshToken":"r2","expiresIn":60}"""
                exchange.requestURI.path.endsWith("OAuth/RefreshToken") -> 401 to ""
                // `getFirst` returns null when the header is absent; that never equals the string,
                // so the request gets 401.
                exchange.requestHeaders.getFirst("Authorization") == "Bearer $newToken" -> 200 to "[]"
                else -> 401 to ""
            }
            exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }

    private val moshi = NetworkModule.provideMoshi()
    private val tokens = AccessTokenRepository(
        PreferencesDataSource(
            DataStoreFactory.create(UserPreferencesSerializer()) {
                // `createTempFile` reserves a unique name and `delete` removes the file, so
                // DataStore starts with no stored data and creates the file on its first write.
                File.createTempFile("prefs", ".pb").also { it.delete() }
            }
        ),
        ConvertJWTBody(moshi)
    )

    /**
     * Both Retrofit instances share the base URL, converter and call adapter; only the OkHttp
     * client differs.
     */
    private fun retrofit(client: OkHttpClient) = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .client(client)
        .addConverterFactory(NetworkModule.provideMoshiConverter(moshi))
        .addCallAdapterFactory(com.melnotia.simorgh.core.network.retrofit.ApiResultCallAdapterFactory.create())
        .build()

    /**
     * The refresh API is built on the auth client, which is not given these interceptor or
     * authenticator instances.
     */
    private val api = retrofit(
        NetworkModule.provideOkHttpClient(
            HeaderTokenInterceptor(tokens),
            TokenAuthenticator(
                tokens,
                RefreshTokenNetworkRepository(
                    NetworkRefreshTokenHelperImpl(
                        retrofit(NetworkModule.provideAuthOkHttpClient()).create(NetworkRefreshTokenAPI::class.java)
                    )
                )
            ),
            Dispatcher()
        )
    ).create(NetworkTechnicalInspectionAPI::class.java)

    @After
    fun stop() = server.stop(0)

    @Test
    fun unauthorizedCallRefreshesAndRetries() = runBlocking {
        // The refresh token `r1` is the one the server accepts for a refresh.
        tokens.setAccessToken(jwt("old"), "r1", 60, "user", null)
        // The first attempt gets 401 and the refresh succeeds; the retry carries `newToken` and
        // gets `[]`, which decodes to an empty list.
        assertEquals(ApiResult.Success(emptyList<Any>()), api.getMissingItems("1"))
        assertEquals("r2", tokens.getRefreshToken())
        // Both tokens now come from the refresh answer.
        assertEquals(newToken, tokens.getJwtAccessToken())
    }

    @Test
    fun refusedRefreshClearsTheSession() = runBlocking {
        // `expired` is not `r1`, so the refresh call itself answers 401.
        tokens.setAccessToken(jwt("old"), "expired", 60, "user", null)
        // When the refresh is refused, the original 401 comes back as `UNAUTHORIZED`.
        assertEquals(ErrorType.UNAUTHORIZED, (api.getMissingItems("1") as ApiResult.Error).errorType)
        // The session is cleared, and the stored refresh token reads as an empty string.
        assertEquals("", tokens.getRefreshToken())
    }

    private fun jwt(name: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // The payload carries only the two name claims; the header and third part are fixed text.
        val body = """{"unique_name":"$name","full_name":"$name"}"""
        return "e30." + encoder.encodeToString(body.toByteArray()) + ".sig"
    }
}
