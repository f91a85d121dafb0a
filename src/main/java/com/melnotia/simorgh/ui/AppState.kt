/*
 * Connects the Compose NavController to the stored user data for the app shell. rememberAppState
 * keeps one AppState for each controller, scope and repository. Its StateFlows turn the
 * repository's flows into state in the given coroutine scope, each with an initial value until the
 * first stored value arrives. The navigation helpers give the controller the options each case
 * needs. Those that may run before the NavHost exists wait in whenGraphIsSet.
 */
package com.melnotia.simorgh.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.melnotia.simorgh.MainActivityUiState
import com.melnotia.simorgh.core.data.repository.UserDataRepository
import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.ui.navigation.navigateToForceUpdateScreen
import com.melnotia.simorgh.core.ui.navigation.navigateToVersionInfoScreen
import com.melnotia.simorgh.feature.navigation.navigateToArchivedTechnicalInspectionScreen
import com.melnotia.simorgh.feature.navigation.navigateToCurrentTechnicalInspectionScreen
import com.melnotia.simorgh.feature.navigation.navigateToProfileRoute
import com.melnotia.simorgh.login.navigation.navigateToLoginByPhoneNumberScreen
import com.melnotia.simorgh.navigation.TopLevelDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun rememberAppState(
    userDataRepository: UserDataRepository,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: NavHostController = rememberNavController(),
): AppState {
    // Keyed on all three arguments: a new controller, scope or repository builds a new AppState;
    // otherwise the same instance survives recomposition.
    return remember(navController, coroutineScope, userDataRepository) {
        AppState(
            navController = navController,
            coroutineScope = coroutineScope,
            userDataRepository = userDataRepository,
        )
    }
}

/**
 * State of the app shell: the navigation controller, the bottom bar's destinations and the stored
 * settings the shell reacts to.
 */
@Stable
class AppState(
    val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val userDataRepository: UserDataRepository,
) {
    /**
     * A composable getter: reading it subscribes the caller to back-stack changes, so the caller
     * recomposes on each navigation.
     */
    val currentDestination: NavDestination?
        @Composable get() = navController.currentBackStackEntryAsState().value?.destination

    /**
     * All enum constants in declaration order.
     */
    val topLevelDestinations: List<TopLevelDestination> = TopLevelDestination.entries

    /**
     * Loading until userData first emits, and SimorghNavHost composes nothing until then;
     * WhileSubscribed(5_000) keeps the upstream collected for 5 seconds after the last collector
     * stops.
     */
    val mainActivityUiState: StateFlow<MainActivityUiState> = userDataRepository.userData
        .map { MainActivityUiState.Success(it) }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = MainActivityUiState.Loading,
        )

    /**
     * false until the repository emits, so the initial value never opens the release note.
     */
    val showReleaseNote: StateFlow<Boolean> = userDataRepository.appReleaseNoteShow
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false,
        )

    /**
     * NotUpdate until the stored update state arrives.
     */
    val appUpdateState: StateFlow<AppUpdateState> = userDataRepository.appUpdateState
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = AppUpdateState.NotUpdate,
        )

    /**
     * null until userData first emits.
     */
    val userNationalId: StateFlow<String?> = userDataRepository.userData
        .map { it.nationalId }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null,
        )

    /**
     * Tabs keep their own back stacks: the current one is saved and the chosen one restored.
     */
    fun navigateToTopLevelDestination(topLevelDestination: TopLevelDestination) {
        Timber.d("navigateToTopLevelDestination $topLevelDestination")
        // popUpTo the graph id without inclusive pops every entry above the graph's own, so
        // switching tabs does not pile screens up; launchSingleTop avoids a second copy of a tab
        // that is already on top.
        val topLevelNavOptions = navOptions {
            popUpTo(navController.graph.id) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
        when (topLevelDestination) {
            TopLevelDestination.CURRENT_TECHNICAL_INSPECTION ->
                navController.navigateToCurrentTechnicalInspectionScreen(topLevelNavOptions)

            TopLevelDestination.ARCHIVED_TECHNICAL_INSPECTION ->
                navController.navigateToArchivedTechnicalInspectionScreen(topLevelNavOptions)

            TopLevelDestination.PROFILE -> navController.navigateToProfileRoute(topLevelNavOptions)
        }
    }

    /**
     * Both wait through whenGraphIsSet, so a stored setting read at start can ask for these
     * screens before the NavHost is built.
     */
    fun navigateToVersionInfo() = whenGraphIsSet { navController.navigateToVersionInfoScreen(true) }

    fun navigateToForceUpdate() = whenGraphIsSet { navController.navigateToForceUpdateScreen() }

    fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * Login with an empty back stack, after the session was cleared.
     */
    fun navigateToLogin() {
        // inclusive also pops the graph's own entry, so the login screen is left as the only
        // entry.
        navController.navigateToLoginByPhoneNumberScreen(
            navOptions = navOptions { popUpTo(navController.graph.id) { inclusive = true } }
        )
    }

    /**
     * Clears the session; SimorghNavHost sees the user logged out and returns to login.
     */
    fun logout() {
        // Launched in the scope given to AppState; the call returns before the data is cleared.
        coroutineScope.launch { userDataRepository.clearUserData() }
    }

    // The NavHost is composed once the stored login state is known, which may come after the
    // stored settings that ask for these screens.
    private fun whenGraphIsSet(navigate: () -> Unit) {
        coroutineScope.launch {
            // first() suspends until the controller has a current back-stack entry, then navigate
            // runs once.
            navController.currentBackStackEntryFlow.first()
            navigate()
        }
    }
}
