/*
 * The two steps a change-person dialog can show: date entry, then retry.
 */
package com.melnotia.simorgh.login.ui.dialogs

enum class ChangePersonDialogState {
    DateInput,
    Retry
}
