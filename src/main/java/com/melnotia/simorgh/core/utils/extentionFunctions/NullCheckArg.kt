package com.melnotia.simorgh.core.utils.extentionFunctions

// Same rule as String?.nullCheck(), called with the text as argument.
fun nullCheck(text: String?): String = text.nullCheck()
