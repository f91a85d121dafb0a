/*
 * Defines a fixed set of eight enum constants with no fields or behavior.
 */
package com.melnotia.simorgh.feature.ui.userProfile

enum class TopBarEditItem {
    TopAppBar,
    BACKGROUND_BOX,
    USER_IMAGE,
    USER_IMAGE_EDIT_BUTTON,
    USER_NAME,
    USER_NATIONAL_ID,
    LOGIN_DATE_TIME,
    MANAGER_CERTIFICATE_DATE_TIME,
}
