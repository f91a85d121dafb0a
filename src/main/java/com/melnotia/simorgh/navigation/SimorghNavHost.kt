/*
 * Builds the NavHost from four screen groups: login, technical inspections, profile and core. Each
 * screen's navigation callbacks are wired to NavController extensions or to AppState methods. The
 * start destination is taken once, from the login flag in mainActivityUiState, and is never
 * recomputed. A LaunchedEffect keyed on that flag turns a change from logged in to logged out into
 * AppState.navigateToLogin. Entering the inspections from login or after the disclaimer pops the
 * whole graph.
 */
package com.melnotia.simorgh.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.navOptions
import com.melnotia.simorgh.MainActivityUiState
import com.melnotia.simorgh.core.ui.navigation.coreScreen
import com.melnotia.simorgh.core.ui.navigation.navigateToDisclaimerScreen
import com.melnotia.simorgh.core.ui.navigation.navigateToSupportScreen
import com.melnotia.simorgh.core.ui.navigation.navigateToVersionInfoScreen
import com.melnotia.simorgh.feature.navigation.CurrentTechnicalInspectionRoute
import com.melnotia.simorgh.feature.navigation.navigateToAddNewOneTicketsScreen
import com.melnotia.simorgh.feature.navigation.navigateToArchivedTechnicalInspectionDetailsScreen
import com.melnotia.simorgh.feature.navigation.navigateToCurrentTechnicalInspectionScreen
import com.melnotia.simorgh.feature.navigation.navigateToDarkModeScreen
import com.melnotia.simorgh.feature.navigation.navigateToLogOutDialogScreen
import com.melnotia.simorgh.feature.navigation.navigateToMyCurrentTechnicalInspectionCheckListItemScreen
import com.melnotia.simorgh.feature.navigation.navigateToMyCurrentTechnicalInspectionDetailsScreen
import com.melnotia.simorgh.feature.navigation.navigateToMyTicketsScreen
import com.melnotia.simorgh.feature.navigation.navigateToProfileEditScreen
import com.melnotia.simorgh.feature.navigation.navigateToProfileRoute
import com.melnotia.simorgh.feature.navigation.navigateToRefreshTokensScreen
import com.melnotia.simorgh.feature.navigation.navigateProfileImageEditScreen
import com.melnotia.simorgh.feature.navigation.profileScreen
import com.melnotia.simorgh.feature.navigation.technicalInspectionScreens
import com.melnotia.simorgh.login.navigation.LoginByPhoneNumberRoute
import com.melnotia.simorgh.login.navigation.loginScreens
import com.melnotia.simorgh.login.navigation.navigateToLoginByPhoneNumberScreen
import com.melnotia.simorgh.login.navigation.navigateToLoginByUserNameScreen
import com.melnotia.simorgh.login.navigation.navigateToOtpVerificationScreen
import com.melnotia.simorgh.login.navigation.navigateToSignUpScreen
import com.melnotia.simorgh.ui.AppState

/**
 * The app's navigation graph: login, the inspections, the profile and the core screens. It is
 * built once the stored login state is known, which picks the start destination; when the session
 * is cleared later (logout, failed token refresh, the "navigateSelectUserType" event) the app
 * returns to login with an empty back stack.
 */
@Composable
fun SimorghNavHost(
    appState: AppState,
    modifier: Modifier = Modifier,
) {
    val navController = appState.navController
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val uiState by appState.mainActivityUiState.collectAsStateWithLifecycle()
    // While the state is not Success, the function returns before composing anything; e.g. Loading
    // gives no NavHost, and Success with userIsLogin false starts at login.
    val isLogin = (uiState as? MainActivityUiState.Success)?.userData?.userIsLogin ?: return

    // remember without keys: later changes of isLogin never change the start destination; the
    // LaunchedEffect below handles them instead.
    val startDestination: Any = remember {
        if (isLogin) CurrentTechnicalInspectionRoute else LoginByPhoneNumberRoute()
    }
    // The last login flag seen, kept across recompositions, so that only a true-to-false change
    // navigates.
    var wasLogin by remember { mutableStateOf(isLogin) }
    // Runs for each new isLogin value; a false-to-true change only updates wasLogin here.
    LaunchedEffect(isLogin) {
        // The stored session was cleared while a screen was open; e.g. after logout, wasLogin true
        // and isLogin false sends the user to login.
        if (wasLogin && !isLogin) appState.navigateToLogin()
        wasLogin = isLogin
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        // Login screens get lambdas that forward their arguments to the NavController extensions;
        // support is opened with isUserLogin = false from here.
        loginScreens(
            navigateUp = appState::navigateUp,
            navigateToOtpVerificationScreen = { phoneNumber, confirmToken, remainingTimeInSeconds ->
                navController.navigateToOtpVerificationScreen(phoneNumber, confirmToken, remainingTimeInSeconds)
            },
            navigateToSignUpScreen = { phoneNumber -> navController.navigateToSignUpScreen(phoneNumber) },
            navigateToLoginByUserNameScreen = navController::navigateToLoginByUserNameScreen,
            navigateToLoginByPhoneNumberScreen = { phoneNumber ->
                navController.navigateToLoginByPhoneNumberScreen(phoneNumber)
            },
            navigateToSupportScreen = { navController.navigateToSupportScreen(isUserLogin = false) },
            navigateToVersionInfo = { navController.navigateToVersionInfoScreen() },
            navigateToTechnicalInspectionScreen = {
                // The login screens leave the back stack.
                navController.navigateToCurrentTechnicalInspectionScreen(
                    navOptions { popUpTo(navController.graph.id) { inclusive = true } }
                )
            },
        )
        // Inspection details, checklist items and the list itself use plain navigation that keeps
        // the back stack; logout goes through a dialog screen first.
        technicalInspectionScreens(
            navigateUp = appState::navigateUp,
            navigateToMyCurrentTechnicalInspectionDetailsScreen = { id ->
                navController.navigateToMyCurrentTechnicalInspectionDetailsScreen(id)
            },
            navigateToArchivedTechnicalInspectionDetailsScreen = { id ->
                navController.navigateToArchivedTechnicalInspectionDetailsScreen(id)
            },
            navigateToMyCurrentTechnicalInspectionCheckListItemScreen = { id, checkListId, isSummary ->
                navController.navigateToMyCurrentTechnicalInspectionCheckListItemScreen(id, checkListId, isSummary)
            },
            navigateToCurrentTechnicalInspectionScreen = {
                navController.navigateToCurrentTechnicalInspectionScreen()
            },
            navigateToDisclaimer = { hasDisclaimer ->
                navController.navigateToDisclaimerScreen(hasDisclaimer)
            },
            navigateToSupportScreen = { navController.navigateToSupportScreen() },
            navigateToLogOutDialogScreen = navController::navigateToLogOutDialogScreen,
        )
        // Confirming logout calls AppState.logout, which only clears stored data; the
        // LaunchedEffect above then does the navigation.
        profileScreen(
            navigateUp = appState::navigateUp,
            onConfirmLogOut = appState::logout,
            navigateToLogOutDialogScreen = navController::navigateToLogOutDialogScreen,
            navigateDarkModeScreen = navController::navigateToDarkModeScreen,
            navigateProfileEditScreen = navController::navigateToProfileEditScreen,
            navigateToSupportScreen = { navController.navigateToSupportScreen() },
            navigateToRefreshTokensScreen = navController::navigateToRefreshTokensScreen,
            navigateToVersionInfoScreen = { navController.navigateToVersionInfoScreen() },
            navigateProfileImageEditScreen = { isCallFromProfileEditScreen ->
                navController.navigateProfileImageEditScreen(isCallFromProfileEditScreen)
            },
            navigateToProfileRootScreen = { navController.navigateToProfileRoute() },
            navigateToProfileEditScreen = navController::navigateToProfileEditScreen,
            navigateToDisclaimerScreen = { hasDisclaimer ->
                navController.navigateToDisclaimerScreen(hasDisclaimer)
            },
            navigateToMyTicketsScreen = navController::navigateToMyTicketsScreen,
            navigateToAddNewOneTicketsScreen = navController::navigateToAddNewOneTicketsScreen,
        )
        // Core screens receive the Context read from the composition and the same logout path as
        // the profile.
        coreScreen(
            context = context,
            onNavigateUp = appState::navigateUp,
            // A fresh list, which reads the profile with the signed disclaimer again.
            onDisclaimerAccepted = {
                navController.navigateToCurrentTechnicalInspectionScreen(
                    navOptions { popUpTo(navController.graph.id) { inclusive = true } }
                )
            },
            onConfirmLogOut = appState::logout,
            navigateToMyTicketsScreen = navController::navigateToMyTicketsScreen,
        )
    }
}
