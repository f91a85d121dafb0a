/*
 * Converts server date-time strings into Jalali date and time text. It covers a plain local stamp,
 * the first day of the Jalali year, and a UTC stamp with seven fraction digits and a trailing `Z`.
 * Dates are zero-padded as year/month/day, and the time is hours and minutes with no seconds.
 */
package com.melnotia.simorgh.core.utils

import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class PersianDateUtilsTest {

    @Test
    fun serverDateTimeBecomesJalaliDateAndTime() {
        val jalali = PersianDateUtils.serverDateTimeToJalali("2023-10-27T10:30:00")
        assertEquals("1402/08/05", jalali.jalaliFullDate)
        assertEquals("10:30", jalali.jalaliTime)
        // New year's day (Nowruz) and a UTC stamp with a fraction
        assertEquals("1403/01/01", PersianDateUtils.serverDateTimeToJalali("2024-03-20T00:00:00").jalaliFullDate)
        assertEquals("1404/05/19", PersianDateUtils.serverDateTimeToJalali("2025-08-10T10:15:00.0000000Z").jalaliFullDate)
    }
}
