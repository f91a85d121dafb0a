/*
 * Logout kinds, passed to MainActivityViewModel.clearUserDataPreferences, which logs the value.
 */
package com.melnotia.simorgh.core.data.enums

enum class LogoutStatus { JustClearData }
