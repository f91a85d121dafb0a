/*
 * ANDROID selects Material's stock color schemes; DEFAULT selects the app palette.
 */
package com.melnotia.simorgh.core.model.prefrences

enum class ThemeBrand {
    DEFAULT, ANDROID
}
