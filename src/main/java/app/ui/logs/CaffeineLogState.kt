package app.ui.logs

import app.ui.filter.startMillisFor
import com.talvarex.dev.caffeinme.R

/**
 * The time range of the logs list, its filter and the statistics sheet: all time and seven ranges
 * ending now. [title] is the range's name as a string resource.
 */
sealed class CaffeineLogState(val title: Int) {
    val labelResId: Int get() = title
    val optionName: Int get() = title

    companion object {
        val AllTime: CaffeineLogState get() = app.ui.logs.AllTime
    }
}

object AllTime : CaffeineLogState(R.string.range_all_time)
object ChartRangeOptionTwo : CaffeineLogState(R.string.range_last_month)
object ChartRangeOptionThree : CaffeineLogState(R.string.range_last_7_days)
object ChartRangeOptionFour : CaffeineLogState(R.string.range_last_3_months)
object ChartRangeOptionFive : CaffeineLogState(R.string.range_this_month)
object ChartRangeOptionSix : CaffeineLogState(R.string.range_this_week)
object ChartRangeOptionSeven : CaffeineLogState(R.string.range_this_year)
object ChartRangeOptionEight : CaffeineLogState(R.string.range_today)

typealias ChartFilter = CaffeineLogState
typealias CaffeineHistoryRange = CaffeineLogState

/** The filter sheet's options, in grid order; AllTime is its Reset. */
val logsFilterOptions: List<CaffeineLogState> = listOf(ChartRangeOptionEight, ChartRangeOptionSix, ChartRangeOptionThree, ChartRangeOptionFive, ChartRangeOptionTwo, ChartRangeOptionFour, ChartRangeOptionSeven)

/** The start of [range] in epoch millis, in the call form the pager and the charts use. */
fun startMillisFor(range: CaffeineLogState): Long = range.startMillisFor()
