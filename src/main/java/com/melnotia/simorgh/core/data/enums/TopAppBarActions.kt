/*
 * Events raised by the top app bar: navigate up, support, version info, refresh, clear search, and
 * a search that carries its input text.
 */
package com.melnotia.simorgh.core.data.enums

sealed class TopAppBarActions {
    data object NavigateUp : TopAppBarActions()
    data object GoToSupport : TopAppBarActions()
    data object VersionInfo : TopAppBarActions()
    data object RefreshScreen : TopAppBarActions()
    data object SearchClear : TopAppBarActions()
    data class Search(val input: String) : TopAppBarActions()
}
