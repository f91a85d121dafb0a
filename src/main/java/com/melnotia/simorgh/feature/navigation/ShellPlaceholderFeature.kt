package com.melnotia.simorgh.feature.navigation

// TEMPORARY (shell branch only): stands for the feature graphs until they land on main.

import androidx.compose.material3.Text
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

fun NavController.navigateToLogOutDialogScreen() = navigate(LogOutRoute)
fun NavController.navigateToDarkModeScreen() = navigate(DarkModeRoute)
fun NavController.navigateToProfileEditScreen() = navigate(ProfileEditRoute)
fun NavController.navigateProfileImageEditScreen(isCallFromProfileEditScreen: Boolean = false) =
    navigate(ProfileEditImageRoute(isCallFromProfileEditScreen))
fun NavController.navigateToProfileRoute(navOptions: NavOptions? = null) = navigate(ProfileRoute, navOptions)
fun NavController.navigateToRefreshTokensScreen() = navigate(CurrentRefreshTokensRoute)
fun NavController.navigateToMyTicketsScreen() = navigate(MyTicketsRoute)
fun NavController.navigateToAddNewOneTicketsScreen() = navigate(AddNewOneTicketRoute)
fun NavController.navigateToCurrentTechnicalInspectionScreen(navOptions: NavOptions? = null) =
    navigate(CurrentTechnicalInspectionRoute, navOptions)
fun NavController.navigateToMyCurrentTechnicalInspectionDetailsScreen(technicalInspectionId: String, navOptions: NavOptions? = null) =
    navigate(TechnicalInspectionDetailsRoute(technicalInspectionId), navOptions)
fun NavController.navigateToMyCurrentTechnicalInspectionCheckListItemScreen(
    technicalInspectionId: String, checkListId: String?, isSummaryScreenShow: Boolean, navOptions: NavOptions? = null
) = navigate(TechnicalInspectionCheckListItemRoute(technicalInspectionId, checkListId, isSummaryScreenShow), navOptions)
fun NavController.navigateToArchivedTechnicalInspectionScreen(navOptions: NavOptions? = null) =
    navigate(ArchivedTechnicalInspectionRoute, navOptions)
fun NavController.navigateToArchivedTechnicalInspectionDetailsScreen(technicalInspectionId: String, navOptions: NavOptions? = null) =
    navigate(ArchivedTechnicalInspectionDetailsRoute(technicalInspectionId), navOptions)

fun NavGraphBuilder.technicalInspectionScreens(
    navigateUp: () -> Unit,
    navigateToMyCurrentTechnicalInspectionDetailsScreen: (String) -> Unit,
    navigateToArchivedTechnicalInspectionDetailsScreen: (String) -> Unit,
    navigateToMyCurrentTechnicalInspectionCheckListItemScreen: (String, String, Boolean) -> Unit,
    navigateToCurrentTechnicalInspectionScreen: () -> Unit,
    navigateToDisclaimer: (Boolean) -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateToLogOutDialogScreen: () -> Unit
) {
    composable<CurrentTechnicalInspectionRoute> { Text("current") }
    composable<ArchivedTechnicalInspectionRoute> { Text("archived") }
}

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
    composable<ProfileRoute> { Text("profile") }
}
