/*
 * Lists the three bottom-bar tabs, each with a selected icon, an unselected icon, a title string
 * and the route class it opens. AppState exposes all entries, in declaration order, as
 * topLevelDestinations. Its when over these constants is exhaustive, so a new constant also needs
 * a navigation branch there.
 */
package com.melnotia.simorgh.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melnotia.simorgh.feature.navigation.ArchivedTechnicalInspectionRoute
import com.melnotia.simorgh.feature.navigation.CurrentTechnicalInspectionRoute
import com.melnotia.simorgh.feature.navigation.ProfileRoute
import com.melnotia.simorgh.technical.app.R
import kotlin.reflect.KClass
import com.melnotia.simorgh.technical.core.R as CoreR

/**
 * The bottom bar's tabs. The route's class name is what the bar compares with the current
 * destination's route.
 */
enum class TopLevelDestination(
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unselectedIcon: Int,
    @StringRes val titleTextId: Int,
    val route: KClass<*>,
) {
    /**
     * Declared first, so it is first in entries; its route is also the logged-in start destination
     * in SimorghNavHost.
     */
    CURRENT_TECHNICAL_INSPECTION(
        selectedIcon = R.drawable.fill_technical_issue,
        unselectedIcon = R.drawable.outline_technical_issue,
        titleTextId = CoreR.string.bottom_nav_title_technical_inspection,
        route = CurrentTechnicalInspectionRoute::class,
    ),
    ARCHIVED_TECHNICAL_INSPECTION(
        selectedIcon = R.drawable.fill_archive,
        unselectedIcon = R.drawable.outline_archive,
        titleTextId = CoreR.string.bottom_nav_title_technical_inspection_archived,
        route = ArchivedTechnicalInspectionRoute::class,
    ),
    PROFILE(
        selectedIcon = R.drawable.fill_profile,
        unselectedIcon = R.drawable.outline_profile,
        titleTextId = CoreR.string.bottom_nav_title_profile,
        route = ProfileRoute::class,
    ),
}
