/*
 * Defines the time ranges as singleton objects of a sealed class, each carrying one string
 * resource under three names, plus two type aliases for the same type.
 */
package app.ui.logs

import app.ui.filter.startMillisFor
import com.talvarex.dev.caffeinme.R

/**
 * The time range of the logs list, its filter and the statistics sheet: all time and seven ranges
 * ending now. [title] is the range's name as a string resource.
 */
sealed class TimeRange(val title: Int) {
    val labelResId: Int get() = title
    val optionName: Int get() = title

    companion object {
        /**
         * Returns the top-level AllTime object itself, so TimeRange.AllTime == AllTime and
         * when-branches treat the two alike.
         */
        val AllTime: TimeRange get() = app.ui.logs.AllTime
    }
}

object AllTime : TimeRange(R.string.range_all_time)
object LastMonth : TimeRange(R.string.range_last_month)
object LastSevenDays : TimeRange(R.string.range_last_7_days)
object LastThreeMonths : TimeRange(R.string.range_last_3_months)
object ThisMonth : TimeRange(R.string.range_this_month)
object ThisWeek : TimeRange(R.string.range_this_week)
object ThisYear : TimeRange(R.string.range_this_year)
object Today : TimeRange(R.string.range_today)

/**
 * These are aliases only: a ChartFilter or CaffeineHistoryRange value is a TimeRange and matches
 * the same when branches.
 */
typealias ChartFilter = TimeRange
typealias CaffeineHistoryRange = TimeRange

/** The filter sheet's options, in grid order; AllTime is its Reset. */
val logsFilterOptions: List<TimeRange> = listOf(Today, ThisWeek, LastSevenDays, ThisMonth, LastMonth, LastThreeMonths, ThisYear)

/** The start of [range] in epoch millis, in the call form the pager and the charts use. */
fun startMillisFor(range: TimeRange): Long = range.startMillisFor()
