/*
 * Runs `PreferencesDataSource` and `AccessTokenRepository` against a real DataStore file in a
 * temporary folder. It covers login, token refresh, logout and the dark-theme setting. Each test
 * gets a fresh file and its own IO scope; cancelling the scope in `tearDown` shuts that DataStore
 * down, and DataStore allows only one active instance per file in a process. `jwt` builds header,
 * payload and a fixed third part with unpadded URL-safe Base64, and the assertions expect claims
 * read from its payload.
 */
package com.melnotia.simorgh.core.datastore

import androidx.datastore.core.DataStoreFactory
import com.melnotia.simorgh.core.data.repository.UserDataRepository
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.core.model.prefrences.JwtToken
import com.melnotia.simorgh.core.network.repository.AccessTokenRepository
import com.melnotia.simorgh.core.network.responseModel.util.ConvertJWTBody
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesDataSourceTest {

    /**
     * `TemporaryFolder` creates a new directory before each test and deletes it afterwards, so
     * every test starts with no preferences file.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var file: File
    private lateinit var scope: CoroutineScope
    private lateinit var dataSource: PreferencesDataSource
    private lateinit var accessTokenRepository: AccessTokenRepository

    @Before
    fun setUp() {
        file = File(tmp.root, "user_preferences.pb")
        // DataStore runs its reads and writes in this scope; `SupervisorJob` keeps one failed
        // child from cancelling the rest.
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        dataSource = PreferencesDataSource(
            DataStoreFactory.create(UserPreferencesSerializer(), scope = scope) { file }
        )
        // Moshi with reflective Kotlin adapters, handed to `ConvertJWTBody` for reading the
        // claims.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        accessTokenRepository = AccessTokenRepository(dataSource, ConvertJWTBody(moshi))
    }

    @After
    fun tearDown() = scope.cancel()

    // A token as the stand-in server issues it: the roles are JSON booleans.
    private fun jwt(uniqueName: String, fullName: String, isDriver: Boolean, isTechnicalManager: Boolean): String {
        // The booleans are interpolated unquoted, so the roles become JSON `true`/`false` rather
        // than strings.
        val claims = """{"unique_name":"$uniqueName","full_name":"$fullName","is_driver":$isDriver,""" +
            """"is_technicalManager":$isTechnicalManager,"exp":1893456000}"""
        // `withoutPadding` drops trailing `=`, and the URL alphabet uses `-` and `_`, as JWT
        // segments do.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return "${encoder.encodeToString("""{"alg":"HS256"}""".toByteArray())}." +
            "${encoder.encodeToString(claims.toByteArray())}.sig"
    }

    /**
     * Fixed refresh token, expiry, username and phone, which the tests assert against.
     */
    private suspend fun login(token: String) = accessTokenRepository.setAccessToken(
        accessToken = token, refreshToken = "refresh-1", expiresIn = 3600,
        username = "tech.user", phoneNumber = "09120000000",
    )

    @Test
    fun loginStoresTokensAndClaims() = runBlocking {
        val token = jwt("0012345678", "Test Manager", isDriver = false, isTechnicalManager = true)
        login(token)

        assertEquals(JwtToken(token, "refresh-1", 3600), accessTokenRepository.getJwtToken())
        val user = dataSource.userData.first()
        // `nationalId` comes from the `unique_name` claim and `userFullName` from `full_name`,
        // while `userName` and the phone number come from the `login` arguments.
        assertEquals("0012345678", user.nationalId)
        assertEquals("Test Manager", user.userFullName)
        assertEquals("tech.user", user.userName)
        assertEquals("09120000000", user.userPhoneNumber)
        assertTrue(accessTokenRepository.isTechnicalManager())
        assertFalse(user.isDriver)
    }

    @Test
    fun refreshTakesIdAndNameFromNewTokenAndKeepsRoles() = runBlocking {
        login(jwt("0012345678", "Test Manager", isDriver = false, isTechnicalManager = true))
        val refreshed = jwt("0012345678", "Renamed", isDriver = true, isTechnicalManager = false)
        // The refreshed token carries different roles and a new full name.
        accessTokenRepository.setRefreshedAccessToken(refreshed, "refresh-2", 7200)

        assertEquals(JwtToken(refreshed, "refresh-2", 7200), accessTokenRepository.getJwtToken())
        val user = dataSource.userData.first()
        assertEquals("Renamed", user.userFullName)
        assertEquals("09120000000", user.userPhoneNumber)
        // The roles stay as they were at login (technical manager, not driver), although the new
        // token says the opposite; the name follows the new token and the phone number is kept.
        assertTrue(user.isTechnicalManager)
        assertFalse(user.isDriver)
    }

    @Test
    fun logoutClearsSessionAndKeepsTheRest() = runBlocking {
        login(jwt("0012345678", "Test Manager", isDriver = true, isTechnicalManager = true))
        // Sets login state and a theme, so the test can show which fields `clearUserData` resets
        // and which survive.
        accessTokenRepository.setUserIsLogin(true)
        dataSource.setDarkThemeConfig(DarkThemeConfig.DARK)

        UserDataRepository(dataSource).clearUserData()

        // Access and refresh tokens become empty strings while `expiresIn` keeps 3600.
        assertEquals(JwtToken("", "", 3600), accessTokenRepository.getJwtToken())
        val user = dataSource.userData.first()
        assertEquals("", user.nationalId)
        assertFalse(user.userIsLogin)
        assertFalse(user.isDriver)
        assertFalse(user.isTechnicalManager)
        // The full name and the theme survive the logout.
        assertEquals("Test Manager", user.userFullName)
        assertEquals(DarkThemeConfig.DARK, user.darkThemeConfig)
    }

    @Test
    fun darkThemeConfigRoundTripsThroughTheFile() = runBlocking {
        // A file with nothing stored yet reads as `FOLLOW_SYSTEM`.
        assertEquals(DarkThemeConfig.FOLLOW_SYSTEM, dataSource.userData.first().darkThemeConfig)
        UserDataRepository(dataSource).setDarkThemeConfig(DarkThemeConfig.LIGHT)

        assertEquals(DarkThemeConfig.LIGHT, dataSource.userData.first().darkThemeConfig)
        // Reads the file straight through the serializer, proving the value reached disk and not
        // only the in-memory snapshot.
        val stored = file.inputStream().use { UserPreferencesSerializer().readFrom(it) }
        assertEquals(DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT, stored.darkThemeConfig)
    }
}
