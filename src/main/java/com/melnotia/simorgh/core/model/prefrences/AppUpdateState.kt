/*
 * Update check result: update available, no update, or forced; stored by MainActivityViewModel.
 */
package com.melnotia.simorgh.core.model.prefrences

enum class AppUpdateState {
    IsUpdate, NotUpdate, ForceUpdate
}
