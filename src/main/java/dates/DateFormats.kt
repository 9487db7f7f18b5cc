/*
 * Returns the 24-hour pieces "H" and "" or the 12-hour pieces "h" and " a", so joined they give
 * "H" or "h a".
 */
package dates

import android.content.Context
import android.text.format.DateFormat

/** The parts of an hour label's pattern, by the device's 12/24-hour setting. */
object DateFormats {
    fun hourPattern(context: Context): String = if (DateFormat.is24HourFormat(context)) "H" else "h"

    fun amPmPattern(context: Context): String = if (DateFormat.is24HourFormat(context)) "" else " a"
}
