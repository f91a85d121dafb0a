package com.melnotia.simorgh.core.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Routes of the core screens that CoreNavGraph shows. Every field has a default, so the arguments
 * travel as query parameters and the route name stays the class name before "?".
 */
@Serializable
data object ForceUpdateRoute

@Serializable
data class TechnicalIssueRoute(val isUserLogin: Boolean = true)

@Serializable
data class DisclaimerRoute(val hasDisclaimer: Boolean = false)

@Serializable
data class VersionInfoRoute(val isFirstTimeShow: Boolean = false)
