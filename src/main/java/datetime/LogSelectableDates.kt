/*
 * A day is allowed when its UTC-midnight millis fall before tomorrow's local date taken as UTC
 * midnight, so today passes and tomorrow fails in any zone.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package datetime

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.LocalDate
import java.time.ZoneOffset

/** A log's date picker offers no day after today (the picker counts days in UTC). */
object LogSelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long) =
        utcTimeMillis < LocalDate.now().plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
}
