/*
 * Two date helpers: an age check measured against the device clock, and a day-date parse that
 * turns a parse failure into null instead of an exception.
 */
package com.alvevo.lib.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtil {

    private const val DATE_PATTERN = "yyyy-MM-dd"

    /** True when the time (epoch millis) lies at least a week back. */
    @JvmStatic
    fun isWeeksOld(time: Long): Boolean =
            System.currentTimeMillis() - time >= TimeUnit.DAYS.toMillis(7)

    /** Parses a yyyy-MM-dd date (as the backend sends a birthday), or null if it is not one. */
    @JvmStatic
    fun convertToDate(date: String): Date? =
            try {
                // A new formatter is made on every call, so concurrent callers share no parser
                // state. It reads in the default time zone, so "2000-05-17" becomes local midnight
                // of that day.
                SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date)
            } catch (e: ParseException) {
                null
            }
}
