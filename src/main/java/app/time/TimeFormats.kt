/*
 * Builds the hour and am/pm pieces of a date pattern from the device's 12- or 24-hour setting,
 * which is read again on every call.
 */
package app.time

import android.content.Context
import android.text.format.DateFormat

/** The hour and am/pm parts of a time pattern, in the device's 12- or 24-hour style. */
object TimeFormats {
    fun hourPattern(context: Context) = if (DateFormat.is24HourFormat(context)) "HH" else "hh"

    /**
     * In 24-hour mode this is empty, so appending it adds nothing; in 12-hour mode the leading
     * space separates the marker from the minutes.
     */
    fun amPmPattern(context: Context) = if (DateFormat.is24HourFormat(context)) "" else " a"
}
