/*
 * Turns the caffeine logs held in logsFlow into chart points, totals and counts for a chosen time
 * range. Two ranges are kept apart: filterFlow, set through updateSelectedFilter and chartLaunch,
 * drives the logs tab flows, which restart on each new filter. periodFlow drives the statistics
 * sheet and is written by setFilter only after loadChartData has emitted the chart, top drink and
 * day counts for that range. Both paths bucket logs by the range's date format and match the
 * buckets against the axis from buildTimeAxis.
 */
package ui.logs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.PreferenceKeys
import app.storage.CaffeineLogQueries
import app.ui.logs.AllTime
import app.ui.logs.TimeRange
import app.ui.logs.Today
import app.ui.logs.ThisMonth
import app.ui.logs.LastThreeMonths
import app.ui.logs.ThisYear
import app.ui.logs.ThisWeek
import app.ui.logs.LastSevenDays
import app.ui.logs.LastMonth
import app.ui.filter.dateFormatFor
import app.ui.filter.startMillisFor
import app.logs.LogsPagingSourceFactory
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformLatest
import androidx.paging.PagingData
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * ViewModel responsible for processing and managing the logic behind the app logs statistics:
 *  - How logs are grouped by time
 *  - The most frequent drink
 *  - The average caffeine intake given a particular period of time
 *  - The days without logs and the logs over the caffeine limit
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CaffeineStatsViewModel(
    val caffeineLogsRepository: CaffeineLogQueries,
    val caffeineLogsPagerUseCase: LogsPagingSourceFactory,
    private val dataStore: DataStore<Preferences>,
) : ViewModel() {
    /**
     * Read as a one-time snapshot by periodLabelTotalsFlow and loadChartData, so a change here
     * alone does not re-run either of them.
     */
    val logsFlow = MutableStateFlow<List<CaffeineLog>>(emptyList())
    /**
     * Logs tab range, starting at AllTime; each flow built from it below restarts when it emits.
     */
    val filterFlow = MutableStateFlow<TimeRange>(AllTime)
    /**
     * Statistics sheet range; setFilter emits here after loadChartData, so observers see the new
     * range with its data already published.
     */
    val periodFlow = MutableStateFlow<TimeRange>(LastSevenDays)
    /**
     * Stays empty until the first setFilter call; loadChartData replaces it whole on each run.
     */
    private val chartFlow = MutableStateFlow(ChartData(emptyList<String>(), emptyList(), 0))
    private val totalFlow = MutableStateFlow(0)
    private val topDrinkFlow = MutableStateFlow<Drink?>(null)
    private val daysSkippedFlow = MutableStateFlow(0)
    private val loggedDaysFlow = MutableStateFlow(0)
    private val logCountFlow = MutableStateFlow(0)
    private val overLimitCountFlow = MutableStateFlow(0)

    // Labels of the time axis for the current filter
    val periodLabelsFlow = filterFlow
        .mapLatest { filter -> buildTimeAxis(filter).first }

    /**
     * Recomputed only when the filter emits; mutableMapOf keeps insertion order, so totals follow
     * the order in which labels first appear among the logs.
     */
    val periodLabelTotalsFlow = filterFlow
        .mapLatest { filter ->
            val format = filter.dateFormatFor()
            val logs = logsFlow.value
                .filter { it.timestamp >= filter.startMillisFor() }
            val byLabel = mutableMapOf<String, Int>()
            logs.forEach { log ->
                val label = format.format(log.timestamp)
                // Logs sharing a label add up, e.g. 120 and 80 on the same labelled day give 200.
                byLabel[label] = byLabel.getOrDefault(label, 0) + log.caffeineIntake
            }
            // Drop leading zeros for cleaner charts
            val trimmed = byLabel.values.toList()
                .let { l -> l.drop(l.indexOfFirst { it != 0 }.let { if (it < 0) 0 else it }) }
                .toMutableList()
            // If every total is zero, indexOfFirst gives -1, which is mapped to 0 so nothing is
            // dropped; [0, 0, 120, 80] becomes [120, 80].
            trimmed
        }

    // The logs tab: the paged logs of the filter's range, newest first, and the range's total.
    val pagedLogs: Flow<PagingData<CaffeineLog>> = filterFlow.transformLatest { loadLogs(this, it, this@CaffeineStatsViewModel) }
    val periodTotalsFlow: Flow<Int> = filterFlow.transformLatest { loadSum(this, it, this@CaffeineStatsViewModel) }

    // The statistics sheet's names for its range, chart, logs, top drink, total drinks and days observed.
    val chartSelectedFilter: StateFlow<TimeRange> get() = periodFlow
    val chartUiState: StateFlow<ChartData> get() = chartFlow
    val dailyLogs: StateFlow<List<CaffeineLog>> get() = logsFlow
    val mostOftenOrderedDrink: StateFlow<Drink?> get() = topDrinkFlow
    val totalDrinks: StateFlow<Int> get() = logCountFlow
    val daysObserved: StateFlow<Int> get() = loggedDaysFlow
    /**
     * Changes the statistics sheet range only; filterFlow is left as it is.
     */
    fun updateChartSelectedFilter(filter: TimeRange) = setFilter(filter)
    /**
     * Changes only the logs tab range, through chartLaunch on the IO dispatcher.
     */
    fun updateSelectedFilter(filter: TimeRange) {
        viewModelScope.launch { chartLaunch(filter) }
    }

    init {
        // Runs for the ViewModel's lifetime; viewModelScope cancels it when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            collectLogs()
        }
    }

    /**
     * Computes the chart data, the average intake, the top drink, the days without logs
     * and the number of logs over the caffeine limit for the given filter.
     */
    private suspend fun loadChartData(filter: TimeRange) {
        val logs = logsFlow.value.filter { it.timestamp >= filter.startMillisFor() }
        val format = filter.dateFormatFor()
        val byLabel = mutableMapOf<String, Int>()
        logs.forEach { log ->
            val label = format.format(log.timestamp)
            byLabel[label] = byLabel.getOrDefault(label, 0) + log.caffeineIntake
        }
        // With no logs in range the previous top drink stays emitted. groupBy keeps
        // first-appearance order and maxBy returns the first largest group, so on a tie the drink
        // seen earliest in the snapshot wins.
        if (logs.isNotEmpty()) {
            val topDrink = logs.groupBy { it.drink }
                .maxBy { it.value.size }
                .key
            topDrinkFlow.emit(topDrink)
        }
        val labels = buildTimeAxis(filter).first
        val times = buildTimeAxis(filter).second
        // Every axis label gets an entry, zero when nothing was logged; logs whose label is not on
        // the axis are left out of the chart but still counted below.
        val byTime = LinkedHashMap<String, Int>()
        for (label in labels) {
            byTime[label] = byLabel[label] ?: 0
        }
        // Totals ordered by label; week numbers keep the time order of the axis.
        val sorted = if (filter == LastThreeMonths) byTime else TreeMap(byTime)
        val values = sorted.values.toList()
        // Leading zero points are dropped so empty stretches before the first log do not lower the
        // average; an all-zero series maps -1 to 0 and averages to 0.
        val start = values.indexOfFirst { it != 0 }
        val trimmed = values.drop(start.let { if (it < 0) 0 else it })
        val total = if (trimmed.isEmpty()) {
            0
        } else {
            // The total is the mean of the trimmed points, e.g. [200, 0, 100] gives 100; ThisMonth
            // scales that mean by 7, giving 700.
            when (filter) {
                AllTime, ThisYear, LastThreeMonths ->
                    trimmed.average().roundToInt()
                ThisMonth ->
                    (trimmed.average() * 7).roundToInt()
                Today, ThisWeek, LastSevenDays, LastMonth ->
                    trimmed.average().let { if (it.isNaN()) 0.0 else it }.roundToInt()
            }
        }
        if (filter == LastThreeMonths) {
            // One label per week, e.g. "28Jan-3FEB"
            val weekLabels = times.map { millis ->
                val date = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
                val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
                // With Monday as first day, a date of 30 January gives 28 January to 3 February,
                // written 28JAN-3FEB, while 4 to 10 February stays in one month and gives 4-10FEB.
                val weekStart = date.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
                val weekEnd = date.with(TemporalAdjusters.nextOrSame(firstDayOfWeek.minus(1L)))
                val startMonth = if (weekStart.month == weekEnd.month) {
                    ""
                } else {
                    weekStart.month.toString().substring(0, 3)
                }
                "${weekStart.dayOfMonth}$startMonth-${weekEnd.dayOfMonth}${weekEnd.month.toString().substring(0, 3)}"
            }.distinct()
            // distinct collapses the daily axis points to one label per week, while the values
            // stay one per axis label.
            chartFlow.emit(ChartData(weekLabels, sorted.values.toList(), total))
        } else {
            chartFlow.emit(ChartData(sorted.keys.toList(), sorted.values.toList(), total))
        }
        totalFlow.emit(total)

        val startDate = Instant.ofEpochMilli(filter.startMillisFor())
            .atZone(ZoneId.systemDefault()).toLocalDate()
        // Calendar days from the range start to today inclusive; a start on the 1st with today the
        // 7th gives 7, and logs on 3 distinct local dates leave 4 skipped.
        val days = LocalDate.now().toEpochDay() - startDate.toEpochDay() + 1L
        val loggedDays = logs.map {
            Instant.ofEpochMilli(it.timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
        }.toSet().size
        daysSkippedFlow.emit((days - loggedDays).toInt())
        loggedDaysFlow.emit(loggedDays)
        logCountFlow.emit(logs.size)

        // A missing key or a DataStore that emits nothing falls back to 400; each log is compared
        // with the limit on its own, not with a day's sum.
        val limit = dataStore.data.firstOrNull()?.get(PreferenceKeys.dailyCaffeineIntake) ?: 400
        overLimitCountFlow.emit(logs.count { it.caffeineIntake > limit })
    }

    /**
     * Returns a pair of (time-label list, corresponding epoch-millis for each label)
     * in the correct chart ordering for each filter type.
     */
    fun buildTimeAxis(filter: TimeRange): Pair<List<String>, List<Long>> {
        val format = filter.dateFormatFor()
        val now = LocalDateTime.now()
            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val times = mutableListOf<Long>()

        when (filter) {
            AllTime -> {
                var date = LocalDate.now().withDayOfMonth(1).withMonth(1)
                var year = date.year
                val epochYear = Instant.ofEpochMilli(CaffeInMeApp.epoch2024Millis)
                    .atZone(ZoneId.systemDefault()).toLocalDate().year
                // Adds 1 January of each year, newest first, down to and including the year of
                // CaffeInMeApp.epoch2024Millis.
                while (year > epochYear - 1) {
                    times += date.atStartOfDay(ZoneId.systemDefault())
                        .toInstant().toEpochMilli()
                    date = date.minusYears(1)
                    year = date.year
                }
            }
            Today, LastMonth, LastThreeMonths,
            LastSevenDays, ThisMonth, ThisWeek -> {
                // plusDays on the zoned time keeps the local clock time, so a step across a
                // daylight saving change lasts 23 or 25 hours.
                var d = filter.startMillisFor()
                while (d <= now) {
                    times += d
                    // One point per calendar day, at local midnight, from the filter start up to
                    // now.
                    d = Instant.ofEpochMilli(d).atZone(ZoneId.systemDefault()).plusDays(1L).toInstant().toEpochMilli()
                }
            }
            ThisYear -> {
                val today = LocalDate.now()
                var date = today.withDayOfMonth(1)
                val year = today.year
                // The month test always holds; the loop ends when minusMonths crosses into the
                // previous year, so in April it adds 1 April, 1 March, 1 February and 1 January.
                while (date.monthValue >= Month.JANUARY.value && date.year == year) {
                    times += date.atStartOfDay(ZoneId.systemDefault())
                        .toInstant().toEpochMilli()
                    date = date.minusMonths(1)
                }
            }
        }

        val labels = times.map { format.format(it) }.toMutableList()
        // Show at least five years for the all-time range
        if (filter == AllTime && times.size in 1..5) {
            // Pads labels, not times, up to five by prepending years below the smallest label, so
            // its text must parse as an integer. Labels 2025 and 2024 give firstYear 2024, and
            // inserting 2023, 2022 and 2021 each at index 0 yields 2021, 2022, 2023, 2025, 2024.
            val firstYear = labels.sorted().first().toInt()
            for (i in 1..5 - times.size) {
                labels.add(0, (firstYear - i).toString())
            }
        }
        return Pair(labels, times)
    }

    fun setFilter(filter: TimeRange) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call starts its own IO coroutine; loadChartData completes before the 125 ms
            // wait and the periodFlow emit, so the chart flows already hold this range's data.
            loadChartData(filter)
            delay(125L)
            periodFlow.emit(filter)
        }
    }
}
