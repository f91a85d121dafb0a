package com.melnotia.simorgh.core.utils.persianDate

import ir.huri.jcal.JalaliCalendar
import java.time.LocalDate
import java.util.Locale

object PersianDateUtils {

    /**
     * Server date-time ("yyyy-MM-ddTHH:mm[:ss...]") to a Jalali date and time as written.
     * Null gives an empty date; text that is no date is kept as the date.
     */
    fun serverDateTimeToJalali(serverDateTime: String?): JalaliFormattedTime {
        if (serverDateTime.isNullOrBlank()) return JalaliFormattedTime("")
        val date = toJalaliDate(serverDateTime) ?: return JalaliFormattedTime(serverDateTime)
        val time = serverDateTime.substringAfter('T', serverDateTime.substringAfter(' ', ""))
            .take(5)
        return if (time.length == 5) JalaliFormattedTime(date, time) else JalaliFormattedTime(date)
    }

    // The date part only, for birth dates and expiry dates.
    fun dateOnlyFormat(serverDate: String?): JalaliFormattedTime =
        JalaliFormattedTime(serverDate?.let { toJalaliDate(it) ?: it }.orEmpty())

    private fun toJalaliDate(serverDateTime: String): String? = runCatching {
        val jalali = JalaliCalendar(LocalDate.parse(serverDateTime.take(10)))
        String.format(Locale.US, "%04d/%02d/%02d", jalali.year, jalali.month, jalali.day)
    }.getOrNull()
}
