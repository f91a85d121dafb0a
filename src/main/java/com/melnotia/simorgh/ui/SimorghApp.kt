/*
 * The root Compose UI of the app. The first SimorghApp collects AppState flows and reacts to their
 * changes with navigation, and it turns each RXStatus into a colored snackbar. It then hands the
 * snackbar host state and color to the second SimorghApp. That overload lays out a Scaffold with a
 * bottom navigation bar, a right-to-left snackbar host and SimorghNavHost as its body. Screens are
 * told apart by cutting the current route to its last dot-separated segment and comparing that
 * segment with the simple class names held in the two lists.
 */
package com.melnotia.simorgh.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import com.microsoft.appcenter.AppCenter
import com.melnotia.simorgh.MainActivityUiState
import com.melnotia.simorgh.core.data.RXStatus
import com.melnotia.simorgh.core.data.enums.RxSnackBarStatus
import com.melnotia.simorgh.core.designSystem.FontsIranSansFamily
import com.melnotia.simorgh.core.designSystem.component.AppBackground
import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.ui.navigation.ChangePhoneNumberRoute
import com.melnotia.simorgh.core.ui.navigation.DisclaimerRoute
import com.melnotia.simorgh.core.ui.navigation.ForceUpdateRoute
import com.melnotia.simorgh.core.ui.navigation.TechnicalIssueRoute
import com.melnotia.simorgh.core.ui.navigation.VersionInfoRoute
import com.melnotia.simorgh.core.ui.utils.RightToLeftLayout
import com.melnotia.simorgh.core.ui.utils.SnackBarDelegate
import com.melnotia.simorgh.feature.navigation.ProfileEditRoute
import com.melnotia.simorgh.feature.navigation.TechnicalInspectionDetailsRoute
import com.melnotia.simorgh.login.navigation.LoginByPhoneNumberRoute
import com.melnotia.simorgh.login.navigation.LoginByUserNameRoute
import com.melnotia.simorgh.login.navigation.OtpVerifyRoute
import com.melnotia.simorgh.login.navigation.SignUpRoute
import com.melnotia.simorgh.navigation.SimorghNavHost
import com.melnotia.simorgh.navigation.TopLevelDestination
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * Simple class names of routes that hide the bottom bar.
 * isCurrentDestinationInBottomNavLessScreens compares them with the route's last dot segment taken
 * before any "?". For example, "com.melnotia.simorgh.login.navigation.OtpVerifyRoute?x=1" becomes
 * "OtpVerifyRoute", which is in this list. The entries come from KClass.simpleName and are typed
 * String?.
 */
val bottomNavLessScreens = listOf(
    LoginByUserNameRoute::class.simpleName,
    LoginByPhoneNumberRoute::class.simpleName,
    OtpVerifyRoute::class.simpleName,
    SignUpRoute::class.simpleName,
    ForceUpdateRoute::class.simpleName,
    TechnicalIssueRoute::class.simpleName,
    VersionInfoRoute::class.simpleName,
    ChangePhoneNumberRoute::class.simpleName,
    DisclaimerRoute::class.simpleName,
    ProfileEditRoute::class.simpleName,
    TechnicalInspectionDetailsRoute::class.simpleName,
)
/**
 * Built by the same matching scheme as bottomNavLessScreens and read by
 * isCurrentDestinationInTopAppBarLessScreens. It holds eight names to the other list's eleven,
 * leaving out TechnicalIssueRoute, ProfileEditRoute and TechnicalInspectionDetailsRoute, so those
 * screens lose only the bottom bar.
 */
val topAppBarLessScreens = listOf(
    LoginByUserNameRoute::class.simpleName,
    LoginByPhoneNumberRoute::class.simpleName,
    OtpVerifyRoute::class.simpleName,
    SignUpRoute::class.simpleName,
    ForceUpdateRoute::class.simpleName,
    VersionInfoRoute::class.simpleName,
    ChangePhoneNumberRoute::class.simpleName,
    DisclaimerRoute::class.simpleName,
)

/**
 * rxStatus comes in as a plain parameter, so a new value from the caller recomposes this function
 * and restarts the snackbar effect. onDataLoadSuccess is invoked each time the first effect runs
 * in the Success state, and that includes a later change of showReleaseNote alone.
 */
@Composable
fun SimorghApp(
    appState: AppState,
    rxStatus: RXStatus,
    modifier: Modifier = Modifier,
    windowAdaptiveInfo: WindowAdaptiveInfo = currentWindowAdaptiveInfo(),
    onDataLoadSuccess: () -> Unit,
) {
    val context = LocalContext.current

    // These flows are collected only while the lifecycle is at least STARTED, and each new value
    // recomposes this function.
    val showReleaseNote by appState.showReleaseNote.collectAsStateWithLifecycle()
    val appUpdateState by appState.appUpdateState.collectAsStateWithLifecycle()
    val uiState by appState.mainActivityUiState.collectAsStateWithLifecycle()
    val userNationalId by appState.userNationalId.collectAsStateWithLifecycle()

    // A change to either key cancels the running block and starts it again with the new values.
    LaunchedEffect(uiState, showReleaseNote) {
        when (uiState) {
            is MainActivityUiState.Loading -> {
            }

            is MainActivityUiState.Success -> {
                // This runs ahead of the AppCenter and navigation steps, so the callback sees a
                // successful load before the release note screen is opened.
                onDataLoadSuccess()
                // The user id is set only once the AppCenter SDK reports that it is configured. A
                // null id skips both setting and logging.
                if (AppCenter.isConfigured()) {
                    // userNationalId is read when the effect starts. The effect is not keyed on
                    // it, so a later change to the id alone does not call setUserId again.
                    if (userNationalId != null) {
                        AppCenter.setUserId(userNationalId)
                        Timber.tag("AppCenter Crash").d(userNationalId)
                    }

                }
                // The effect is also keyed on showReleaseNote, which the start turns on after an
                // update; the release note opens only when the data has loaded.
                if (showReleaseNote)
                    appState.navigateToVersionInfo()
            }
        }
    }
    // The block also runs on first composition with the initial value. Every state is logged, and
    // only ForceUpdate leads to navigation.
    LaunchedEffect(appUpdateState) {
        Timber.d("appUpdateState " + appUpdateState.name)
        if (appUpdateState == AppUpdateState.ForceUpdate) appState.navigateToForceUpdate()
    }
    val resources = LocalResources.current
    // Remembered so that the snackbar queue and any visible snackbar survive recomposition. The
    // inner SimorghApp receives this same instance for its SnackbarHost.
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The delegate is not remembered and is rebuilt on each recomposition. It wraps the remembered
    // host state and scope, and a running effect keeps the delegate from the composition that
    // started it.
    val snackBarDelegate = SnackBarDelegate(snackBarHostState, scope)
    // One color is shared by all snackbars. Blue stays until the first handled status, and each
    // new status recolors whatever snackbar is showing at the time.
    var snackBarColor by remember { mutableStateOf(Color.Blue) }

    // LaunchedEffect compares keys with equals, so a status equal to the previous one does not
    // show its snackbar again. Statuses other than the four handled kinds change neither the color
    // nor the snackbar.
    LaunchedEffect(rxStatus) {
        when (rxStatus) {
            is RXStatus.Error -> {
                // The color is set before the snackbar is requested, so the snackbar first appears
                // in its matching color. The color is read with a null theme.
                snackBarColor = Color(
                    resources.getColor(
                        com.melnotia.simorgh.technical.core.R.color.color_snack_bar_background_error,
                        null
                    )
                )
                snackBarDelegate.showSnackBar(
                    RxSnackBarStatus.Error,
                    rxStatus.data.toString()
                )
            }

            is RXStatus.Warning -> {
                snackBarColor = Color(
                    resources.getColor(
                        com.melnotia.simorgh.technical.core.R.color.color_snack_bar_background_warning,
                        null
                    )
                )
                snackBarDelegate.showSnackBar(
                    RxSnackBarStatus.Warning,
                    rxStatus.data.toString()
                )
            }

            is RXStatus.Info -> {
                snackBarColor = Color(
                    resources.getColor(
                        com.melnotia.simorgh.technical.core.R.color.color_snack_bar_background_info,
                        null
                    )
                )
                snackBarDelegate.showSnackBar(
                    RxSnackBarStatus.Info,
                    rxStatus.data.toString()
                )
            }

            is RXStatus.Success -> {
                snackBarColor = Color(
                    resources.getColor(
                        com.melnotia.simorgh.technical.core.R.color.color_snack_bar_background_success,
                        null
                    )
                )
                snackBarDelegate.showSnackBar(
                    RxSnackBarStatus.Success,
                    rxStatus.data.toString()
                )
            }

            else -> {}
        }
    }

    // The caller's modifier is applied only to the background. The inner overload keeps its own
    // default Modifier.
    AppBackground(
        color = MaterialTheme.colorScheme.surface,
        modifier = modifier,
    ) {
        SimorghApp(
            appState = appState,
            snackBarHostState = snackBarHostState,
            windowAdaptiveInfo = windowAdaptiveInfo,
            snackBarColor = snackBarColor
        )
    }
}

/**
 * Stateless layout overload. Snackbar state and color come from the outer SimorghApp, and
 * navigation state comes from appState.
 */
@Composable
fun SimorghApp(
    appState: AppState,
    snackBarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    windowAdaptiveInfo: WindowAdaptiveInfo = currentWindowAdaptiveInfo(),
    snackBarColor: Color,
) {
    // currentDestination drives tab selection. navBackStackEntry is observed separately and
    // decides whether the bottom bar is shown at all.
    val currentDestination = appState.currentDestination
    val navBackStackEntry by appState.navController.currentBackStackEntryAsState()
    // Unlike the outer overload, this collection is not tied to the lifecycle. The bar stays
    // hidden while the state is Loading.
    val uiState by appState.mainActivityUiState.collectAsState()

    // Logs on every recomposition of this overload.
    Timber.d("currentDestination $currentDestination")

    Scaffold(
        modifier = modifier
            .semantics {
                // Exposes Compose test tags as resource ids for every node beneath the Scaffold,
                // so UI Automator can find them.
                testTagsAsResourceId = true
            },
        bottomBar = {
            if (!isCurrentDestinationInBottomNavLessScreens(navBackStackEntry))
                if (uiState != MainActivityUiState.Loading)
                    NavigationBar(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    ) {
                        // Tabs follow the order of appState.topLevelDestinations. The index is
                        // ignored.
                        appState.topLevelDestinations.forEachIndexed { _, destination ->
                            val selected = currentDestination.isTopLevelDestinationInHierarchy(destination)
                            // Selection is shown only through icon and text colors, since the
                            // indicator is transparent. A tap on the tab that is already selected
                            // does nothing, so the tab is not navigated to again.
                            NavigationBarItem(
                                selected = selected,
                                colors = NavigationBarItemDefaults.colors(
                                    selectedIconColor = MaterialTheme.colorScheme.primary,
                                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                    selectedTextColor = MaterialTheme.colorScheme.primary,
                                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                    indicatorColor = Color.Transparent,
                                ),
                                onClick = {
                                    if (!selected) appState.navigateToTopLevelDestination(destination)
                                },
                                icon = {
                                    if (!selected) {
                                        // Unselected tabs use their unselected icon, tinted
                                        // onSurfaceVariant.
                                        Icon(
                                            painter = painterResource(destination.unselectedIcon),
                                            contentDescription = null,
                                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    } else {
                                        // The selected tab swaps to its own selected icon and
                                        // tints it primary, in addition to the selected color set
                                        // in colors above.
                                        Icon(
                                            painter = painterResource(destination.selectedIcon),
                                            contentDescription = null,
                                            tint = MaterialTheme.colorScheme.primary,
                                        )
                                    }
                                },
                                label = {
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        modifier = Modifier.padding(0.dp),
                                        text = stringResource(destination.titleTextId),
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = FontsIranSansFamily,
                                        textAlign = TextAlign.Start,
                                    )
                                },
                            )
                        }
                    }
        },
        snackbarHost = {
            RightToLeftLayout {
                // safeDrawingPadding keeps snackbars clear of system bars and cutouts. The text is
                // always drawn in the black color resource, whatever background is set.
                SnackbarHost(
                    snackBarHostState,
                    modifier = Modifier
                        .safeDrawingPadding()
                ) { data ->
                    Snackbar(
                        snackbarData = data,
                        containerColor = snackBarColor,
                        contentColor = colorResource(com.melnotia.simorgh.technical.app.R.color.black),
                    )
                }
            }

        },
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(
                    top = padding.calculateTopPadding(),
                    bottom = padding.calculateBottomPadding()
                )
                .consumeWindowInsets(padding)
                .systemBarsPadding()
                .imePadding()
                .safeDrawingPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // contentWindowInsets is zero, so the Scaffold padding holds only the bar heights. The
            // Box pads by those heights and marks them consumed, then adds system bar, IME and
            // safe drawing padding, each covering only insets not already consumed, so overlapping
            // areas are not padded twice.
            SimorghNavHost(appState = appState)
        }
    }
}
/**
 * Marked Composable only because it uses remember. A null entry produces the name "", which
 * matches no class name in the list, so the bar is not hidden by this check.
 */
@Composable
fun isCurrentDestinationInBottomNavLessScreens(navBackStackEntry: NavBackStackEntry?): Boolean {
    val currentDestination = navBackStackEntry?.destination
    val currentScreenName = remember(currentDestination) {
        // The first element of hierarchy is the destination itself. Its route is cut at "?" and
        // then to the last dot segment, and the result is recomputed only when the destination
        // changes.
        currentDestination?.hierarchy?.first()?.route?.substringBefore("?")?.split(".")?.last() ?: ""
    }
    return bottomNavLessScreens.contains(currentScreenName)
}
/**
 * Derives the screen name exactly as isCurrentDestinationInBottomNavLessScreens does, but checks
 * it against topAppBarLessScreens.
 */
@Composable
fun isCurrentDestinationInTopAppBarLessScreens(navBackStackEntry: NavBackStackEntry?): Boolean {
    val currentDestination = navBackStackEntry?.destination
    val currentScreenName = remember(currentDestination) {
        currentDestination?.hierarchy?.first()?.route?.substringBefore("?")?.split(".")?.last() ?: ""
    }
    return topAppBarLessScreens.contains(currentScreenName)
}


/**
 * Uses composed so that the theme color can be read during composition, since DrawScope cannot
 * read MaterialTheme.
 */
private fun Modifier.notificationDot(): Modifier =
    composed {
        val secondaryColor = MaterialTheme.colorScheme.secondary
        drawWithContent {
            drawContent()
            // The circle is drawn after drawContent, so it sits on top of the content. Worked
            // numbers: the center moves 64 × 0.45 = 28.8dp toward the end and 32 × 0.45 + 6 =
            // 20.4dp up.
            drawCircle(
                secondaryColor,
                radius = 5.dp.toPx(),
                // Places the dot near the top end of a 64.dp x 32.dp navigation indicator
                center = center +
                        Offset(
                            64.dp.toPx() * .45f,
                            32.dp.toPx() * -.45f - 6.dp.toPx(),
                        ),
            )
        }
    }

/**
 * Walks the whole hierarchy, so a match on a parent graph also selects the tab. A null destination
 * gives false.
 */
private fun NavDestination?.isTopLevelDestinationInHierarchy(destination: TopLevelDestination) =
    this?.hierarchy?.any {
        // The top-level route's string form is cut to its last dot segment before it is compared
        // with each destination in the hierarchy.
        val destinationName = destination.route.toString().split(".").last()
        val routeName = it.route?.split(".")?.last()

        // The match ignores case and only needs containment, so a top-level name "Home" also
        // selects a tab for a route ending in "HomeDetailsRoute". The route string is not cut at
        // "?", and query arguments stay inside routeName.
        routeName?.contains(destinationName, true) == true
    } ?: false

/**
 * Matches by route class through hasRoute instead of by string, so neither containment nor case
 * folding applies. A null destination gives false.
 */
private fun NavDestination?.isRouteInHierarchy(route: KClass<*>) =
    this?.hierarchy?.any {
        it.hasRoute(route)
    } ?: false
