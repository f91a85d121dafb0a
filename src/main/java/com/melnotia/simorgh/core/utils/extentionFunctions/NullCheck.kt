package com.melnotia.simorgh.core.utils.extentionFunctions

/**
 * Text for display: null or blank becomes "--".
 */
fun String?.nullCheck(): String = if (isNullOrBlank()) "--" else this
