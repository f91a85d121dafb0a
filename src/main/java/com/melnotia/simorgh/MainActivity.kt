package com.melnotia.simorgh

import android.graphics.Color
import android.os.Bundle
import android.os.Trace
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.melnotia.simorgh.core.data.RXStatus
import com.melnotia.simorgh.core.data.enums.LogoutStatus
import com.melnotia.simorgh.core.data.repository.UserDataRepository
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.ui.utils.isSystemInDarkTheme
import com.melnotia.simorgh.ui.SimorghApp
import com.melnotia.simorgh.ui.rememberAppState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Entry activity which hosts the Compose application
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var userDataRepository: UserDataRepository

    private val viewModel: MainActivityViewModel by viewModels()

    /**
     * Start App Center, observe status messages, set up system bars and theming
     *
     * @param savedInstanceState Save current state of activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first; Hilt injects userDataRepository during super.onCreate, and setContent
        // reads it.
        super.onCreate(savedInstanceState)
        // Started before the collectors and content are set up, so the Crashes module is active
        // for the rest of onCreate.
        AppCenter.start(
            application,
            "<APP_CENTER_APP_SECRET>",
            Analytics::class.java,
            Crashes::class.java
        )
        // Compose state read inside setContent, so each assignment from the collector recomposes
        // SimorghApp with the new status.
        var rxStatus by mutableStateOf<RXStatus>(RXStatus.None)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection below STARTED and restarts it on the
                // next start, so statuses are not applied while the activity is stopped.
                viewModel.rxStatus.collectLatest {
                    // This logs the status being replaced, because the assignment happens on the
                    // next line.
                    Timber.d(rxStatus.toString())
                    rxStatus = it
                }
            }
        }

        val deviceConfiguration = resources.configuration
        // Only the Loading defaults feed the first frame; dark mode comes from the device
        // configuration so the initial theme matches the system before uiState emits.
        var uiState: MainActivityUiState = MainActivityUiState.Loading
        var themeSettings by mutableStateOf(
            ThemeSettings(
                darkTheme = isSystemInDarkTheme(deviceConfiguration),
                androidTheme = uiState.shouldUseAndroidTheme,
                disableDynamicTheming = uiState.shouldDisableDynamicTheming,
            ),
        )

        // Update the theme settings when the initial theme settings have been read
        // or the system theme has been changed
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every combined emission updates themeSettings, but the map and
                // distinctUntilChanged below re-run enableEdgeToEdge only when the dark-mode flag
                // actually flips, not on each uiState change.
                combine(
                    isSystemInDarkTheme(),
                    viewModel.uiState,
                ) { isSystemDark, state ->
                    ThemeSettings(
                        darkTheme = state.shouldUseDarkTheme(isSystemDark),
                        androidTheme = state.shouldUseAndroidTheme,
                        disableDynamicTheming = state.shouldDisableDynamicTheming,
                    )
                }
                    .onEach { settings ->
                        themeSettings = settings
                    }
                    .map { it.darkTheme }
                    .distinctUntilChanged()
                    .collect { darkModeEnabled ->
                        // Turn off the decor fitting system windows, which allows us to handle
                        // insets, including IME animations, and go edge-to-edge
                        // The system bar style follows the current dark mode setting
                        Trace.beginSection("niaEdgeToEdge")
                        // The finally block keeps Trace begin/end sections balanced even if
                        // enableEdgeToEdge throws.
                        try {
                            enableEdgeToEdge(
                                statusBarStyle = SystemBarStyle.auto(
                                    Color.TRANSPARENT,
                                    Color.TRANSPARENT,
                                ) {
                                    // Each collect builds new styles that capture the current
                                    // darkModeEnabled value.
                                    darkModeEnabled
                                },
                                navigationBarStyle = SystemBarStyle.auto(
                                    lightScrim,
                                    darkScrim,
                                ) {
                                    darkModeEnabled
                                },
                            )
                        } finally {
                            Trace.endSection()
                        }
                    }
            }
        }

        setContent {
            // Remembered, so the same app state survives recomposition caused by theme or status
            // changes.
            val appState = rememberAppState(
                userDataRepository = userDataRepository,
            )
            CompositionLocalProvider {
                SimorghTheme(
                    darkTheme = themeSettings.darkTheme,
                    androidTheme = themeSettings.androidTheme,
                    disableDynamicTheming = themeSettings.disableDynamicTheming,
                ) {
                    SimorghApp(
                        appState = appState,
                        rxStatus = rxStatus,
                        onDataLoadSuccess = {},
                    )
                }
            }
        }

        // Enabled from creation, so this callback handles every back press instead of the default
        // dispatch.
        onBackPressedDispatcher.addCallback(callbackGenerator("MainActivity"))
        // Registered last and unregistered in onDestroy, so subscribers only run while the view
        // model and content exist.
        RxBus.get().register(this)
    }

    /**
     * Create the back press callback of this activity
     *
     * @param screenName Name of the screen the callback is created for
     */
    private fun callbackGenerator(screenName: String) = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A second press within two seconds of the first closes the activity; the first only
            // records its time.
            if (backPressedTick + 2000 > System.currentTimeMillis()) {
                finish()
                return
            }
            backPressedTick = System.currentTimeMillis()
        }

        private var backPressedTick: Long = -1
    }

    /**
     * Unregister from RxBus before the activity is destroyed
     */
    override fun onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches the activity during or after
        // destruction.
        RxBus.get().unregister(this@MainActivity)
        super.onDestroy()
    }

    /**
     * Catch error messages with EventBUS and show them to the user
     *
     * @param messageEvent Resource of event
     */
    @Subscribe(tags = [Tag("RxBus_SHOW_ERROR")], thread = EventThread.MAIN_THREAD)
    fun getErrorMessage(messageEvent: String) {
        // Subscribers run on the main thread, so the view model receives these calls on it.
        viewModel.showRXSnackBar(RXStatus.Error(messageEvent))
    }

    /**
     * Catch success messages with EventBUS and show them to the user
     *
     * @param messageEvent Resource of event
     */
    @Subscribe(tags = [Tag("RxBus_SHOW_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun getSuccessMessage(messageEvent: String) {
        viewModel.showRXSnackBar(RXStatus.Success(messageEvent))
    }

    /**
     * Catch info messages with EventBUS and show them to the user
     *
     * @param messageEvent Resource of event
     */
    @Subscribe(tags = [Tag("RxBus_SHOW_INFO")], thread = EventThread.MAIN_THREAD)
    fun getInfoMessage(messageEvent: String) {
        viewModel.showRXSnackBar(RXStatus.Info(messageEvent))
    }

    /**
     * Catch warning messages with EventBUS and show them to the user
     *
     * @param messageEvent Resource of event
     */
    @Subscribe(tags = [Tag("RxBus_SHOW_WARNING")], thread = EventThread.MAIN_THREAD)
    fun getWarningMessage(messageEvent: String) {
        viewModel.showRXSnackBar(RXStatus.Warning(messageEvent))
    }

    /**
     * Clear user data preferences
     *
     * @param logoutStatus How the user data is cleared
     */
    @Subscribe(tags = [Tag("navigateSelectUserType")], thread = EventThread.MAIN_THREAD)
    fun clearUserDataPreferences(
        logoutStatus: LogoutStatus = LogoutStatus.JustClearData,
    ) {
        viewModel.clearUserDataPreferences(logoutStatus)
    }

    /**
     * Update version information for the current application version
     *
     * @param currentAppVersion Current version of application
     */
    @Subscribe(tags = [Tag("versionInfoDialog")], thread = EventThread.MAIN_THREAD)
    fun changeAppVersionInfo(currentAppVersion: Int?) {
        viewModel.changeAppVersionInfo(currentAppVersion)
    }
}

/**
 * The default light scrim, as defined by androidx and the platform
 */
val lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)

/**
 * The default dark scrim, as defined by androidx and the platform
 */
val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

/**
 * Class for the system theme settings.
 * This wrapping class allows us to combine all the changes and prevent unnecessary recompositions.
 */
data class ThemeSettings(
    val darkTheme: Boolean,
    val androidTheme: Boolean,
    val disableDynamicTheming: Boolean,
)
