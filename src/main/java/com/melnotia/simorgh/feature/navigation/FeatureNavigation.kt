/*
 * Declares NavController extension helpers that push the profile feature's type-safe routes, plus
 * a NavGraphBuilder extension that registers each route as either a full screen or a dialog
 * destination. The graph builder receives every navigation action as a lambda, so the screens
 * never touch a NavController and the caller decides how each action is carried out.
 * ProfileEditImageRoute carries a Boolean from the helper into the route, and the dialog reads it
 * back with toRoute to learn which screen opened the image picker. Each helper logs a Timber debug
 * message before navigating.
 */
package com.melnotia.simorgh.feature.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navOptions
import androidx.navigation.toRoute
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog

import com.melnotia.simorgh.feature.ui.userProfile.LogOutUserBottomSheetDialog
import com.melnotia.simorgh.feature.ui.userProfile.MyRefreshTokensScreen
import com.melnotia.simorgh.feature.ui.userProfile.UserProfileEditScreen
import com.melnotia.simorgh.feature.ui.userProfile.UserProfileRootScreen
import com.melnotia.simorgh.feature.ui.userProfile.dialogs.DarkModeBottomSheetDialog
import com.melnotia.simorgh.feature.ui.userProfile.dialogs.ProfileImageSelectBottomSheetScreenDialog
import com.melnotia.simorgh.feature.ui.userProfile.tickets.AddNewOneTicketScreen
import com.melnotia.simorgh.feature.ui.userProfile.tickets.MyTicketsScreen

import timber.log.Timber

fun NavController.navigateToLogOutDialogScreen() {
    Timber.d("navigateToLogOutDialogScreen")
    navigate(LogOutRoute)
}

fun NavController.navigateToDarkModeScreen() {
    Timber.d("navigateDarkModeScreen")
    navigate(DarkModeRoute)
}

fun NavController.navigateToProfileEditScreen() {
    Timber.d("navigateProfileEditScreen")
    navigate(ProfileEditRoute)
}

/**
 * The flag is stored in the route's arguments. It defaults to false, meaning the picker was opened
 * from the profile root rather than from the edit screen.
 */
fun NavController.navigateProfileImageEditScreen(isCallFromProfileEditScreen: Boolean = false) {
    Timber.d("navigateProfileEditScreen")
    navigate(ProfileEditImageRoute(isCallFromProfileEditScreen))
}

/**
 * With null options the route is pushed with default behaviour on top of the current back stack.
 * Callers can pass options, for example to pop other entries first.
 */
fun NavController.navigateToProfileRoute(navOptions: NavOptions? = null) {
    Timber.d("navigateToProfileRoute")
    navigate(ProfileRoute, navOptions)
}

fun NavController.navigateToRefreshTokensScreen() {
    Timber.d("navigateToRefreshTokensScreen")
    navigate(CurrentRefreshTokensRoute)
}

// -------------------- tickets --------------------
fun NavController.navigateToMyTicketsScreen() {
    Timber.d("navigateToMyTicketsScreen")
    navigate(
        route = MyTicketsRoute,
        navOptions {
            // An inclusive pop removes the existing MyTicketsRoute entry and everything above it
            // before pushing a fresh one. For example, the stack Profile, MyTickets,
            // AddNewOneTicket becomes Profile, MyTickets, so returning from the add screen does
            // not stack a second ticket list.
            popUpTo(
                route = MyTicketsRoute,
                popUpToBuilder = {
                    inclusive = true
                }
            )
        }
    )
}

fun NavController.navigateToAddNewOneTicketsScreen() {
    Timber.d("navigateToAddNewOneTicketsScreen")
    this.navigate(AddNewOneTicketRoute)
}

// -------------------- tickets --------------------


// -------------------- FeatureNavigation --------------------
fun NavGraphBuilder.profileScreen(
    navigateUp: () -> Unit,
    onConfirmLogOut: () -> Unit,

    navigateToLogOutDialogScreen: () -> Unit,

    navigateDarkModeScreen: () -> Unit,
    navigateProfileEditScreen: () -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateToRefreshTokensScreen: () -> Unit,
    navigateToVersionInfoScreen: () -> Unit,
    navigateProfileImageEditScreen: (Boolean) -> Unit,
    navigateToProfileRootScreen: () -> Unit,
    navigateToProfileEditScreen: () -> Unit,
    navigateToDisclaimerScreen: (Boolean) -> Unit,
    navigateToMyTicketsScreen: () -> Unit,
    navigateToAddNewOneTicketsScreen: () -> Unit,
) {
    composable<ProfileRoute> {
        // Keying remember on the callback keeps the same wrapper instance across recompositions
        // until the callback itself changes. Passing false tells the picker it was opened from the
        // root screen.
        val onNavigateProfileImageEdit = remember(navigateProfileImageEditScreen) {
            { navigateProfileImageEditScreen(false) }
        }
        UserProfileRootScreen(
            onLogOutSuccess = onConfirmLogOut,
            onNavigateToLogOutScreen = navigateToLogOutDialogScreen,
            onNavigateToDarkModeScreen = navigateDarkModeScreen,
            onNavigateToProfileEditScreen = navigateProfileEditScreen,
            onNavigateToSupportScreen = navigateToSupportScreen,
            onNavigateToRefreshTokensScreen = navigateToRefreshTokensScreen,
            onNavigateToVersionInfoScreen = navigateToVersionInfoScreen,
            onNavigateToProfileImageEditScreen = onNavigateProfileImageEdit,
            onNavigateToDisclaimerRootScreen = navigateToDisclaimerScreen
        )
    }

    composable<ProfileEditRoute> {
        // This is the same wrapper as on the root screen, but it passes true so the picker knows
        // it was opened from the edit screen.
        val onNavigateProfileImageEdit = remember(navigateProfileImageEditScreen) {
            { navigateProfileImageEditScreen(true) }
        }
        UserProfileEditScreen(
            onConfirmLogOut = onConfirmLogOut,
            navigateProfileImageEditScreen = onNavigateProfileImageEdit,
            navigateUp = navigateUp
        )
    }

    // The token list also receives the logout callback, so this screen can end the session itself.
    composable<CurrentRefreshTokensRoute> {
        MyRefreshTokensScreen(
            onConfirmLogOut = onConfirmLogOut,
            navigateUp = navigateUp
        )
    }

    // As a dialog destination, the log-out sheet is layered over the previous screen, which stays
    // on the back stack. Calling navigateUp pops the sheet.
    dialog<LogOutRoute> {
        LogOutUserBottomSheetDialog(
            onConfirmLogOut = onConfirmLogOut,
            navigateUp = navigateUp
        )
    }
    dialog<DarkModeRoute> {
        DarkModeBottomSheetDialog(onDismissDialog = navigateUp)
    }
    // Any screen that navigates here must supply the Boolean, because toRoute rebuilds
    // ProfileEditImageRoute from the back stack entry's arguments.
    dialog<ProfileEditImageRoute> {
        // Both return callbacks are handed over, so the sheet can go back either to the root or to
        // the edit screen according to the flag.
        ProfileImageSelectBottomSheetScreenDialog(
            isCallFromProfileEditScreen = it.toRoute<ProfileEditImageRoute>().isCallFromProfileEditScreen,
            navigateUp = navigateUp,
            navigateToProfileRootScreen = navigateToProfileRootScreen,
            navigateToProfileEditScreen = navigateToProfileEditScreen
        )
    }

    // -------------------- tickets --------------------

    composable<MyTicketsRoute> {
        MyTicketsScreen(
            navigateUp = navigateUp,
            onNavigateToLogOutScreen = navigateToLogOutDialogScreen,
            onNavigateToAddNewOneTicketsScreen = navigateToAddNewOneTicketsScreen
        )
    }

    // The add screen is given the ticket-list action rather than only navigateUp. This lets it
    // open the list directly as well as go back.
    composable<AddNewOneTicketRoute> {
        AddNewOneTicketScreen(
            navigateUp = navigateUp,
            navigateToMyTicketsScreen =  navigateToMyTicketsScreen
        )
    }
    // -------------------- tickets --------------------

}
// -------------------- FeatureNavigation --------------------
