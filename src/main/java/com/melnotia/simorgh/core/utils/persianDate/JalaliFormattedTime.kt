package com.melnotia.simorgh.core.utils.persianDate

/**
 * A Jalali date as "yyyy/MM/dd" and a time as "HH:mm".
 */
class JalaliFormattedTime(date: String, time: String = "00:00") {
    val jalaliFullDate: String = date
    val jalaliTime: String = time
}
