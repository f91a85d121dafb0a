package com.melnotia.simorgh.feature.navigation

import kotlinx.serialization.Serializable

// Routes of the feature graphs. Every field has a default so arguments travel as query
// arguments ("?"), which the app shell cuts off when it compares route names.

// -------------------- profile --------------------
@Serializable
data object ProfileRoute

@Serializable
data object ProfileEditRoute

@Serializable
data class ProfileEditImageRoute(val isCallFromProfileEditScreen: Boolean = false)

@Serializable
data object LogOutRoute

@Serializable
data object DarkModeRoute

@Serializable
data object CurrentRefreshTokensRoute

@Serializable
data object MyTicketsRoute

@Serializable
data object AddNewOneTicketRoute

// -------------------- technical inspection --------------------
@Serializable
data object CurrentTechnicalInspectionRoute

@Serializable
data class TechnicalInspectionDetailsRoute(val technicalInspectionId: String? = null)

@Serializable
data class TechnicalInspectionCheckListItemRoute(
    val technicalInspectionId: String = "",
    val categoryId: String? = null,
    val isShowSummary: Boolean = false
)

@Serializable
data object ArchivedTechnicalInspectionRoute

@Serializable
data class ArchivedTechnicalInspectionDetailsRoute(val technicalInspectionId: String? = null)
