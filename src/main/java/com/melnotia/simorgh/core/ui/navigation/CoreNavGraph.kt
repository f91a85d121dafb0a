/*
 * Defines extension functions that push the core routes onto a NavController, and coreScreen,
 * which registers those routes as composable destinations. A caller navigates with a route object
 * that may carry one Boolean flag. The destination decodes it with toRoute and passes it into its
 * screen. Each destination builds its screen's button handlers as lambdas that start external
 * intents through the supplied Context. The navigation callbacks (up, disclaimer accepted, log
 * out, my tickets) come from the caller and are passed through unchanged. coreScreen must be
 * called inside the NavHost builder before any of these navigate calls target its routes.
 */
package com.melnotia.simorgh.core.ui.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import androidx.navigation.toRoute

import com.melnotia.simorgh.core.ui.DisclaimerScreen
import com.melnotia.simorgh.core.ui.ForceUpdateScreen
import com.melnotia.simorgh.core.ui.TechnicalIssueScreen
import com.melnotia.simorgh.core.ui.VersionInfoScreen
import com.melnotia.simorgh.technical.core.R

import kotlin.reflect.typeOf

import timber.log.Timber

/**
 * Pushes TechnicalIssueRoute with default options. isUserLogin defaults to true and reaches
 * TechnicalIssueScreen as its isUserLogin argument.
 */
fun NavController.navigateToSupportScreen(
    isUserLogin: Boolean = true,
) {
    Timber.d("navigateToSupportScreen")
    navigate(TechnicalIssueRoute(isUserLogin = isUserLogin))
}

/**
 * Pops the whole back stack, so ForceUpdateRoute is left alone on it. With launchSingleTop, a
 * repeated call while ForceUpdateRoute is on top reuses it instead of stacking another copy.
 */
fun NavController.navigateToForceUpdateScreen() {
    val navOptions = navOptions {
        // popUpTo is only set when a destination is current. graph.id names the root graph, and
        // inclusive removes that entry as well, so nothing remains beneath the new destination.
        this@navigateToForceUpdateScreen.currentDestination?.apply {
            popUpTo(this@navigateToForceUpdateScreen.graph.id) { inclusive = true }
        }
        launchSingleTop = true

    }
    navigate(ForceUpdateRoute, navOptions = navOptions)
}

/**
 * A null navOptions keeps the default behaviour, which pushes DisclaimerRoute on top of the
 * current stack; callers pass options when entries should be cleared or reused.
 */
fun NavController.navigateToDisclaimerScreen(
    hasDisclaimer: Boolean,
    navOptions: NavOptions? = null,
) {
    navigate(DisclaimerRoute(hasDisclaimer = hasDisclaimer), navOptions = navOptions)
}

/**
 * isFirstTimeShow defaults to false and is read back from the route arguments by the
 * VersionInfoRoute destination.
 */
fun NavController.navigateToVersionInfoScreen(
    isFirstTimeShow: Boolean = false,
) {
    Timber.d("navigateToVersionInfoScreen")
    navigate(VersionInfoRoute(isFirstTimeShow = isFirstTimeShow))
}

/**
 * Registers destinations for ForceUpdateRoute, TechnicalIssueRoute, DisclaimerRoute and
 * VersionInfoRoute. onNavigateUp and onConfirmLogOut are handed to more than one screen, so they
 * cannot tell which screen invoked them.
 */
fun NavGraphBuilder.coreScreen(
    context: Context,
    onNavigateUp: () -> Unit,
    onDisclaimerAccepted: () -> Unit,
    onConfirmLogOut: () -> Unit,
    navigateToMyTicketsScreen: () -> Unit,
) {

    composable<ForceUpdateRoute> {

        // Tries the store app first by pinning the intent to its package. If that package is
        // absent, startActivity throws ActivityNotFoundException and the same listing opens as a
        // web page instead. That second call has no catch of its own.
        val onOpenBazaar: () -> Unit = {
            try {
                // Open Bazaar
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.data = "bazaar://details?id=com.melnotia.simorgh.technical".toUri()
                marketIntent.setPackage("com.farsitel.bazaar")
                context.startActivity(marketIntent)

            } catch (e: ActivityNotFoundException) {
                // Bazaar is not installed, open browser
                val browserIntent =
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://cafebazaar.ir/app/com.melnotia.simorgh.technical/".toUri(),
                    )
                context.startActivity(browserIntent)
            }
        }

        // Opens the download link with a plain ACTION_VIEW intent and no package pinned, leaving
        // the choice of handling app to the system.
        val onDownloadApk: () -> Unit = {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                "https://api.appvendor.example/identity/api/APK/Download?APKType=1".toUri(),
            )
            context.startActivity(browserIntent)
        }
        ForceUpdateScreen(
            onOpenBazaar = onOpenBazaar,
            onDownloadApk = onDownloadApk,
        )
    }

    // The typeMap tells the Navigation library how to encode and decode the route's Boolean field.
    // toRoute then rebuilds the TechnicalIssueRoute object from the back stack entry's arguments.
    composable<TechnicalIssueRoute>(typeMap = mapOf(typeOf<Boolean>() to NavType.BoolType)) {
        val args = it.toRoute<TechnicalIssueRoute>()

        val onDial: () -> Unit = {
            try {
                // ACTION_DIAL only opens the dialer with the support number from string resources
                // filled in, so the user still places the call. If no dialer exists, the error is
                // only logged.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = "tel:${context.getString(R.string.support_phone_number)}".toUri()
                context.startActivity(callIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.tag("SupportScreen Graph").e(e)
            }
        }
        val onWhatsApp: () -> Unit = {

            try {
                val uri = "https://wa.me/980000000000".toUri()
                val whatsappIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                    setPackage("com.whatsapp") // Use the standard package name
                }
                context.startActivity(whatsappIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // Fallback to open WhatsApp in Google Play Store
                    val playstoreIntent = Intent(
                        Intent.ACTION_VIEW,
                        "market://details?id=com.whatsapp".toUri(),
                    )
                    context.startActivity(playstoreIntent)
                } catch (anfe: ActivityNotFoundException) {
                    // No store app available, open the Play Store website
                    val playStoreWebIntent = Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/apps/details?id=com.whatsapp".toUri(),
                    )
                    context.startActivity(playStoreWebIntent)
                }
            }
        }

        // Opens the chat widget page through a plain view intent with no package pinned.
        val onRaychat: () -> Unit = {
            val raychatIntent = Intent(
                Intent.ACTION_VIEW,
                "https://widget.raychat.io/RAYCHAT_WIDGET_ID".toUri(),
            )
            context.startActivity(raychatIntent)
        }

        TechnicalIssueScreen(
            onNavigateUp = onNavigateUp,
            onDial = onDial,
            onWhatsApp = onWhatsApp,
            onRaychat = onRaychat,
            navigateToMyTicketsScreen = navigateToMyTicketsScreen,
            onConfirmLogOut = onConfirmLogOut,
            isUserLogin = args.isUserLogin,
        )
    }

    // Uses the same Boolean typeMap as TechnicalIssueRoute. hasDisclaimer is read from the entry's
    // arguments and handed to DisclaimerScreen together with the caller's accept, log out and up
    // callbacks.
    composable<DisclaimerRoute>(typeMap = mapOf(typeOf<Boolean>() to NavType.BoolType)) {
        val args = it.toRoute<DisclaimerRoute>()
        DisclaimerScreen(
            onDisclaimerAccepted = onDisclaimerAccepted,
            onConfirmLogOut = onConfirmLogOut,
            navigateUp = onNavigateUp,
            hasDisclaimer = args.hasDisclaimer,
        )
    }

    composable<VersionInfoRoute> {
        val args = it.toRoute<VersionInfoRoute>()
        val onDownloadApk: () -> Unit = {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                "https://api.appvendor.example/identity/api/APK/Download?APKType=1".toUri(),
            )
            context.startActivity(browserIntent)
        }
        // Unlike onOpenBazaar, this goes straight to the web listing and never tries the store app
        // first.
        val onCafeBazaar: () -> Unit = {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                "https://cafebazaar.ir/app/com.melnotia.simorgh.technical".toUri(),
            )
            context.startActivity(browserIntent)
        }
        VersionInfoScreen(
            onNavigateUp = onNavigateUp,
            onDownloadApk = onDownloadApk,
            onCafeBazaar = onCafeBazaar,
            isFirstTimeShow = args.isFirstTimeShow,
        )
    }
}
