/*
 * Serializable singleton route object for the change phone number destination.
 */
package com.melnotia.simorgh.core.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ChangePhoneNumberRoute
