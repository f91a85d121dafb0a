package com.melnotia.simorgh.core.utils.extentionFunctions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Persian and Arabic-Indic digits become ASCII digits; other characters stay.
 */
fun String.persianToEnglish(): String = map { c ->
    when (c) {
        in '۰'..'۹' -> '0' + (c - '۰')
        in '٠'..'٩' -> '0' + (c - '٠')
        else -> c
    }
}.joinToString("")

/**
 * Drops a "data:image/...;base64," prefix and decodes the rest; null when it is no image.
 */
fun removeBase64Tag(base64String: String): Bitmap? = runCatching {
    val bytes = Base64.decode(base64String.substringAfter("base64,"), Base64.DEFAULT)
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}.getOrNull()
