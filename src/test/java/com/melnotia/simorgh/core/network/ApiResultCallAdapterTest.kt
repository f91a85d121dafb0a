/*
 * Sends `NetworkLoginAPI` calls through Retrofit with `ApiResultCallAdapterFactory` to a JDK
 * `HttpServer` on loopback, covering each way a call becomes an `ApiResult`. A 200 body becomes
 * `Success`, and an empty 204 for a Unit method becomes `Success(Unit)`. A 400 problem body
 * becomes an HTTP error carrying its fields, and a refused connection becomes a network error.
 * JUnit builds a new instance for each test, so each test gets its own server, which `stop` shuts
 * down.
 */
package com.melnotia.simorgh.core.network

import com.melnotia.simorgh.core.network.postModel.ChangePersonToTechnicalManager
import com.melnotia.simorgh.core.network.postModel.PostLoginByUserName
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.ApiResultCallAdapterFactory
import com.melnotia.simorgh.core.network.retrofit.ErrorType
import com.melnotia.simorgh.core.network.retrofit.api.login.NetworkLoginAPI
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The call adapter's branches against a local server that answers from the request.
 */
class ApiResultCallAdapterTest {

    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Requests are routed by path suffix and raw body text; any other path gets 204 with
            // no body.
            val (code, answer) = when {
                // The password decides: "ok" logs in, anything else is a bad request.
                exchange.requestURI.path.endsWith("OAuth/Login") && body.contains("\"password\":\"ok\"") ->
                    200 to """{"accessToken":"a","refreshToken":"r","expiresIn":60}"""
                exchange.requestURI.path.endsWith("OAuth/Login") ->
                    400 to """{"status":400,"detail":"bad","errors":{"password":["wrong","again"]}}"""
                else -> 204 to ""
            }
            // A length of -1 tells `HttpServer` that no body follows; otherwise the character
            // count is used, which equals the byte count only because these answers are ASCII.
            exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }

    /**
     * The port defaults to the live server; the refused-connection test passes a closed one.
     */
    private fun api(port: Int = server.address.port): NetworkLoginAPI = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:$port/")
        .addConverterFactory(
            MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
                .withNullSerialization().asLenient()
        )
        .addCallAdapterFactory(ApiResultCallAdapterFactory.create())
        .build()
        .create(NetworkLoginAPI::class.java)

    @After
    fun stop() = server.stop(0)

    @Test
    fun successBodyBecomesSuccess() = runBlocking {
        val result = api().postLoginByUserNameAndPassword(PostLoginByUserName(userName = "u", password = "ok"))
        // The cast throws `ClassCastException` if the result is not `Success`, which fails the
        // test.
        assertEquals("r", (result as ApiResult.Success).data.refreshToken)
    }

    @Test
    fun emptyBodyOfUnitBecomesSuccessUnit() = runBlocking {
        // This path falls into the server's 204 branch, so the call gets no body at all.
        val result = api().putChangePersonToTechnicalManager(ChangePersonToTechnicalManager("2000-01-01"))
        assertEquals(ApiResult.Success(Unit), result)
    }

    @Test
    fun problemBodyBecomesHttpErrorWithItsFields() = runBlocking {
        val result = api().postLoginByUserNameAndPassword(PostLoginByUserName(userName = "u", password = "x"))
        val error = result as ApiResult.Error
        assertEquals(ErrorType.HTTP, error.errorType)
        assertEquals(400, error.code)
        // `errorResponse` is nullable, so a missing field gives null and a failed assertion rather
        // than an exception.
        assertEquals("bad", error.errorResponse?.detail)
        assertEquals(listOf("wrong", "again"), error.errorResponse?.errors?.get("password"))
    }

    @Test
    fun refusedConnectionBecomesNetworkError() = runBlocking {
        // The socket binds a free port and closes at once, so the call most likely finds nothing
        // listening and is refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        val result = api(closedPort).postLoginByUserNameAndPassword(PostLoginByUserName("u", "ok"))
        assertEquals(ErrorType.NETWORK, (result as ApiResult.Error).errorType)
    }
}
