/*
 * Connects the technical inspection screens to Compose Navigation using type-safe route objects.
 * The NavController extension functions navigate to these routes. technicalInspectionScreens
 * registers one composable destination per route and gives each screen only lambdas. The two
 * details destinations rebuild their route from the back stack entry and require a non-null
 * technicalInspectionId.
 */
package com.melnotia.simorgh.feature.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import androidx.navigation.toRoute
import com.melnotia.simorgh.feature.ui.technicalInspection.archived.ArchivedTechnicalInspectionDetailsScreen
import com.melnotia.simorgh.feature.ui.technicalInspection.archived.ArchivedTechnicalInspectionScreen
import com.melnotia.simorgh.feature.ui.technicalInspection.current.CurrentCheckListScreen
import com.melnotia.simorgh.feature.ui.technicalInspection.current.MyCurrentTechnicalInspectionScreen
import kotlin.reflect.typeOf

fun NavController.navigateToCurrentTechnicalInspectionScreen(navOptions: NavOptions? = null) {
    navigate(CurrentTechnicalInspectionRoute, navOptions)
}

/**
 * By default the current inspection list is popped (inclusive) before the details screen opens, so
 * going back from details skips the list. Passing any navOptions, including null, replaces this
 * default, and then the list stays on the back stack.
 */
fun NavController.navigateToMyCurrentTechnicalInspectionDetailsScreen(
    technicalInspectionId: String,
    navOptions: NavOptions? = navOptions {
        popUpTo(CurrentTechnicalInspectionRoute) {
            inclusive = true
        }
    }
) {
    navigate(TechnicalInspectionDetailsRoute(technicalInspectionId = technicalInspectionId), navOptions)
}

/**
 * checkListId is stored as the route's categoryId and may be null. isSummaryScreenShow becomes
 * isShowSummary, so callers choose between the summary and the item view through this flag.
 */
fun NavController.navigateToMyCurrentTechnicalInspectionCheckListItemScreen(
    technicalInspectionId: String, checkListId: String?, isSummaryScreenShow: Boolean, navOptions: NavOptions? = null
) {
    navigate(
        TechnicalInspectionCheckListItemRoute(
            technicalInspectionId = technicalInspectionId,
            categoryId = checkListId,
            isShowSummary = isSummaryScreenShow
        ), navOptions
    )
}

fun NavController.navigateToArchivedTechnicalInspectionScreen(navOptions: NavOptions? = null) {
    navigate(ArchivedTechnicalInspectionRoute, navOptions)
}

fun NavController.navigateToArchivedTechnicalInspectionDetailsScreen(
    technicalInspectionId: String, navOptions: NavOptions? = null
) {
    navigate(ArchivedTechnicalInspectionDetailsRoute(technicalInspectionId), navOptions)
}

/*
just create composables for this feature.
 */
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
    // Screens get only callbacks, never the NavController.
    composable<CurrentTechnicalInspectionRoute> {
        MyCurrentTechnicalInspectionScreen(
            navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
            navigateToDisclaimer = navigateToDisclaimer,
            navigateToSupportScreen = navigateToSupportScreen,
            navigateToMyCurrentTechnicalInspectionDetailsScreen = navigateToMyCurrentTechnicalInspectionDetailsScreen,
        )
    }
    // The typeMap tells the navigation library how String-typed route properties are encoded as
    // arguments. Without it, toRoute could not decode technicalInspectionId from the back stack
    // entry.
    composable<TechnicalInspectionDetailsRoute>(
        typeMap = mapOf(typeOf<String>() to NavType.StringType)
    ) {
        val args = it.toRoute<TechnicalInspectionDetailsRoute>()

        // technicalInspectionId is forced non-null with !!, so this destination throws if the
        // route was built with a null id. The default details navigation removes the list screen,
        // so this screen also gets a callback that opens the list route again, besides navigateUp.
        CurrentCheckListScreen(
            onBackClick = navigateUp, technicalInspectionId = args.technicalInspectionId!!, navigateToSupportScreen = navigateToSupportScreen, navigateToLogOutDialogScreen = navigateToLogOutDialogScreen, navigateToTechnicalInspectionScreen = navigateToCurrentTechnicalInspectionScreen
        )
    }

    composable<ArchivedTechnicalInspectionRoute> {
        ArchivedTechnicalInspectionScreen(
            navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
            navigateToSupportScreen = navigateToSupportScreen,
            navigateToArchivedTechnicalInspectionDetailsScreen = navigateToArchivedTechnicalInspectionDetailsScreen
        )
    }
    // Archived details are reached without a default popUpTo, so the archived list usually stays
    // underneath and navigateUp returns to it. The id is decoded with the same String typeMap and
    // must not be null.
    composable<ArchivedTechnicalInspectionDetailsRoute>(
        typeMap = mapOf(typeOf<String>() to NavType.StringType)
    ) {
        val args = it.toRoute<ArchivedTechnicalInspectionDetailsRoute>()
        ArchivedTechnicalInspectionDetailsScreen(
            technicalInspectionId = args.technicalInspectionId!!,
            navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
            navigateToSupportScreen = navigateToSupportScreen,
            navigateUp = navigateUp
        )
    }
}
