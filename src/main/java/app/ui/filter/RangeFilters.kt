/*
 * Two extensions on TimeRange turn the selected range into a date pattern and a start instant.
 * dateFormatFor makes the pattern coarser as the span grows: the year for all time, the week
 * number for three months, the month for this year, and the full day otherwise. startMillisFor
 * reads the device's current date on every call and returns local midnight of the range's first
 * day, so calls made on either side of midnight give different values. Both are exhaustive whens
 * over the sealed TimeRange, so a new range must be added to each of them.
 */
package app.ui.filter

import app.ui.logs.AllTime
import app.ui.logs.TimeRange
import app.ui.logs.Today
import app.ui.logs.ThisMonth
import app.ui.logs.LastThreeMonths
import app.ui.logs.ThisYear
import app.ui.logs.ThisWeek
import app.ui.logs.LastSevenDays
import app.ui.logs.LastMonth
import com.talvarex.dev.caffeinme.CaffeInMeApp
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Builds a new formatter on each call, since SimpleDateFormat keeps mutable state. Patterns follow
 * the default locale, including how "w" counts weeks.
 */
fun TimeRange.dateFormatFor(): SimpleDateFormat {
    return when (this) {
        is AllTime -> SimpleDateFormat("yyyy", Locale.getDefault())
        is LastMonth,
        is ThisMonth,
        is LastSevenDays,
        is ThisWeek -> SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

        is LastThreeMonths -> SimpleDateFormat("w", Locale.getDefault()) // Weeks
        is ThisYear -> SimpleDateFormat("yyyy.MM", Locale.getDefault()) // Months
        is Today -> {
            // Today gets the same day pattern as the week and month ranges, so every timestamp
            // within the day formats to the same string.
            SimpleDateFormat(
                "yyyy.MM.dd",
                Locale.getDefault()
            )
        }
    }
}

// Start of the range selected by the filter option, in epoch millis.
fun TimeRange.startMillisFor(): Long {
    // Every range starts at local midnight in the system zone. AllTime uses the fixed
    // CaffeInMeApp.epoch2024Millis bound.
    return when (this) {
        is AllTime -> CaffeInMeApp.epoch2024Millis
        is ThisMonth -> {
            // First day of the current month: 17 Mar gives 1 Mar.
            LocalDate.now()
                .atStartOfDay()
                .withDayOfMonth(1)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }

        is LastMonth -> {
            // One month back plus a day, so today ends a month-long window: 17 Mar gives 18 Feb.
            // minusMonths clamps short months, so 31 Mar gives 28 Feb, then 1 Mar.
            LocalDate.now()
                .atStartOfDay()
                .minusMonths(1)
                .plusDays(1)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }

        is LastThreeMonths -> {
            // Three months back plus a day: 17 Mar gives 18 Dec.
            LocalDate.now()
                .atStartOfDay()
                .minusMonths(3)
                .plusDays(1)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }

        is ThisWeek -> {
            // In a Monday-first locale on a Wednesday, with(MONDAY) returns two days earlier and
            // is kept. In a Sunday-first locale on a Sunday, with(SUNDAY) returns today itself,
            // which is not later than today, so no week is taken off. Where a clock change skips
            // local midnight, atZone moves the time forward by the gap.
            val today: LocalDateTime = LocalDate.now().atStartOfDay()
            // with(DayOfWeek) moves within the Monday-to-Sunday ISO week. On a Wednesday in a
            // Sunday-first locale it lands on the coming Sunday, so that case steps back a week.
            val weekStart = today.with(WeekFields.of(Locale.getDefault()).firstDayOfWeek)
            (if (weekStart > today) weekStart.minusWeeks(1) else weekStart)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }

        is LastSevenDays -> {
            // Seven days including today: 17 Mar gives 11 Mar.
            LocalDate.now()
                .atStartOfDay()
                .minusWeeks(1)
                .plusDays(1)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }

        is ThisYear -> {
            // January 1 of the current year.
            LocalDate.now()
                .atStartOfDay()
                .withDayOfMonth(1)
                .withMonth(1)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }

        is Today -> {
            // Today only, from local midnight.
            LocalDate.now()
                .atStartOfDay()
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }
    }
}
