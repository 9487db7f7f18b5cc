/*
 * Exercises the logs tab, its range filter sheet and the statistics sheet against the app's real
 * CaffeineStatsViewModel, database, paging source factory and DataStore, all taken from the
 * application's generated component. viewModel inserts five logs and waits until the first chart,
 * for the last seven days, adds up to 220 mg; every test starts there. The range tests compare
 * each range's start and date pattern with values computed here from today's date and the default
 * locale. await steps the main looper by hand for flows that the compose rule's own waiting does
 * not cover. The qualifiers give a 1000 dp tall screen.
 */
package ui.logs

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.test.core.app.ApplicationProvider
import app.logs.LogsPagingSourceFactory
import app.storage.CaffeineLogQueries
import app.ui.filter.dateFormatFor
import app.ui.filter.startMillisFor
import app.ui.logs.AllTime
import app.ui.logs.TimeRange
import app.ui.logs.Today
import app.ui.logs.ThisMonth
import app.ui.logs.LastThreeMonths
import app.ui.logs.ThisYear
import app.ui.logs.ThisWeek
import app.ui.logs.LastSevenDays
import app.ui.logs.LastMonth
import app.ui.logs.ChartsBottomSheet
import app.ui.logs.LogsFilterSheetContent
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** The logs tab, its range filter and the statistics sheet from the app's own view model and database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class LogsTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Every log and every expected date counts from this one date.
     */
    private val today = LocalDate.now()

    /** A log [daysAgo] days back, [minutes] past that day's midnight. */
    private fun log(daysAgo: Long, minutes: Long, intake: Int, drink: String) = CaffeineLog(
        0, today.minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).plusMinutes(minutes).toInstant().toEpochMilli(),
        size = 200, caffeineIntake = intake, drink = Drink.EMPTY.copy(name = drink),
    )

    /** The stats view model as the app's SwitchingProvider builds it, over logs today, yesterday, 20 and 200 days ago. */
    private fun viewModel(): CaffeineStatsViewModel {
        val component = ApplicationProvider.getApplicationContext<CaffeInMeApp>().generatedComponent() as AppComponentImpl
        val logs = component.caffeineLogQueriesProvider.get() as CaffeineLogQueries
        runBlocking(Dispatchers.IO) {
            // Espresso (00:10) is newer than Tea (00:05), so it is listed first. The last seven
            // days hold 100 + 40 + 80 = 220 mg; the logs from 20 and 200 days ago fall outside.
            listOf(log(0, 10, 100, "Espresso"), log(0, 5, 40, "Tea"), log(1, 10, 80, "Cola"), log(20, 10, 60, "Mate"), log(200, 10, 30, "Mocha"))
                .forEach { logs.insertCaffeineLog(it) }
        }
        @Suppress("UNCHECKED_CAST")
        val viewModel = ViewModelProvider(rule.activity, viewModelFactory {
            // Each constructor argument comes from the component's provider, cast to the type the
            // constructor takes.
            initializer { CaffeineStatsViewModel(logs, component.logsPagingSourceFactoryProvider.get() as LogsPagingSourceFactory, component.dataStoreProvider.get() as DataStore<Preferences>) }
        })[CaffeineStatsViewModel::class.java]
        // The first chart (last 7 days) is drawn once the view model has read the logs.
        await { viewModel.chartUiState.value.values.sum() == 220 && viewModel.chartSelectedFilter.value == LastSevenDays }
        return viewModel
    }

    /**
     * Polls done every 10 ms, running the main looper's pending work between tries, and fails the
     * test after 10 s.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The vertical position of the single node with this text, used to check the order of rows on
     * screen.
     */
    private fun y(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun eachRangeStartsAtItsLocalMidnight() {
        // The start of that date in the system zone, in epoch milliseconds.
        val midnight = { date: LocalDate -> date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        // The locale's first day of the week on or before today; with Monday first and today a
        // Wednesday, this is two days back.
        val weekStart = today.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))
        // The month ranges start the day after the same day one or three months back: if today is
        // the 15th, last month starts on the 16th of the previous month.
        val starts = mapOf(
            AllTime to LocalDate.of(2024, 1, 1), LastMonth to today.minusMonths(1).plusDays(1),
            LastSevenDays to today.minusDays(6), LastThreeMonths to today.minusMonths(3).plusDays(1),
            ThisMonth to today.withDayOfMonth(1), ThisWeek to weekStart,
            ThisYear to today.withDayOfYear(1), Today to today,
        )
        starts.forEach { (range, start) -> assertEquals(range.toString(), midnight(start), range.startMillisFor()) }
        // Patterns by range: years for all time, days for the last 7 days, week numbers for 3
        // months and months for this year.
        assertEquals(listOf("yyyy", "yyyy.MM.dd", "w", "yyyy.MM"),
            listOf(AllTime, LastSevenDays, LastThreeMonths, ThisYear).map { it.dateFormatFor().toPattern() })
    }

    @Test
    fun logsAreListedByDayNewestFirstAndPickingARangeChangesTheListAndTotal() {
        val viewModel = viewModel()
        var statisticsOpened = false
        rule.setContent {
            val filter by viewModel.filterFlow.collectAsState()
            val total by viewModel.periodTotalsFlow.collectAsState(0)
            val logs = viewModel.pagedLogs.collectAsLazyPagingItems()
            val navController = rememberNavController()
            Column {
                // The filter sheet and the page share filterFlow, so a range picked in the sheet
                // changes the page's list and its total.
                LogsFilterSheetContent(filter, viewModel::updateSelectedFilter) {}
                NavHost(navController, startDestination = "logs") {
                    composable("logs") {
                        LogsPage(
                            modifier = Modifier, paddingValues = PaddingValues(), navController = navController, logs = logs,
                            periodTotal = total, uiState = filter, onEditLogClick = {}, onShowChartsClick = { statisticsOpened = true },
                        )
                    }
                }
            }
        }
        // Waits until the oldest log, from 200 days back, is on screen, so every row can be
        // located.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Mocha").fetchSemanticsNodes().isNotEmpty() }
        // Top to bottom: Today above its two logs, Yesterday above Cola, then the older logs,
        // newest first; increasing y means this order.
        val order = listOf("Today", "Espresso", "Tea", "Yesterday", "Cola", "Mate", "Mocha").map { y(it) }
        assertEquals(order.sorted(), order)

        // Last 7 days: its chip (this week's, listed before it, may read the same), then Select.
        val format = LastSevenDays.dateFormatFor()
        // The chip text is the range's start and the current time, each in the range's day format,
        // joined by an en dash.
        val label = "${format.format(LastSevenDays.startMillisFor())} – ${format.format(System.currentTimeMillis())}"
        rule.onAllNodesWithText(label)[if (ThisWeek.startMillisFor() == LastSevenDays.startMillisFor()) 1 else 0].performClick()
        rule.onNodeWithText("Select").performClick()
        // Mate, from 20 days back, leaves the list once the range applies.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Mate").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Last 7 days").assertExists()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("220 mg").fetchSemanticsNodes().isNotEmpty() }
        listOf("Espresso", "Tea", "Cola").forEach { rule.onNodeWithText(it).assertExists() }
        // The click only calls onShowChartsClick; no sheet is composed here.
        rule.onNodeWithText("Statistics").performClick()
        assertTrue(statisticsOpened)
    }

    @Test
    fun chartHasTheDailyAndWeeklyIntakesOfTheLogs() {
        val viewModel = viewModel()
        // Selects range, waits until the view model reports it and ready accepts the data, then
        // returns that data.
        val chart = { range: TimeRange, ready: (ChartData) -> Boolean ->
            viewModel.updateChartSelectedFilter(range)
            await { viewModel.chartSelectedFilter.value == range && ready(viewModel.chartUiState.value) }
            viewModel.chartUiState.value
        }
        // Last month, a column per calendar day from its start to today.
        val days = chart(LastMonth) { it.values.sum() == 280 && '-' !in it.entries.last() }
        // The days from the range's start to today; there are dayCount + 1 columns, oldest first.
        val dayCount = ChronoUnit.DAYS.between(today.minusMonths(1).plusDays(1), today)
        val dayLabel = { daysAgo: Long -> LastMonth.dateFormatFor().format(log(daysAgo, 0, 0, "").timestamp) }
        assertEquals((dayCount downTo 0L).map(dayLabel), days.entries)
        // Column intake by days ago: today 100 + 40 = 140, yesterday 80, 20 days back 60, and 0 on
        // every other day.
        val intakes = mapOf(20L to 60, 1L to 80, 0L to 140)
        assertEquals((dayCount downTo 0L).map { intakes[it] ?: 0 }, days.values)
        // Integer division: 280 / 21 = 13, where the 21 days run from the oldest log in range, 20
        // days back, through today.
        assertEquals(280 / 21, days.total)

        // Last 3 months, a column per week in time order: this week's logs last, the one from 20 days ago before.
        val weeks = chart(LastThreeMonths) { it.values.sum() == 280 && '-' in it.entries.last() }
        val firstDay = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // The start of the week holding date, under the locale's first day of the week.
        val week = { date: LocalDate -> date.with(TemporalAdjusters.previousOrSame(firstDay)) }
        assertEquals(weeks.entries.size, weeks.values.size)
        // If yesterday falls in this week, the last column holds 100 + 40 + 80 = 220; otherwise it
        // holds only today's 140.
        assertEquals(if (week(today) == week(today.minusDays(1))) 220 else 140, weeks.values.last())
        // The week holding the log from 20 days ago lies that many whole weeks before the last
        // column.
        assertEquals(60, weeks.values[weeks.values.size - 1 - ChronoUnit.WEEKS.between(week(today.minusDays(20)), week(today)).toInt()])
        // The last label ends with the week's last day as a day number followed by the first three
        // letters of Month.toString(), for example 9MAR for day 9 of March.
        assertTrue(weeks.entries.last().endsWith(week(today).plusDays(6).let { "${it.dayOfMonth}${it.month.toString().take(3)}" }))
    }

    @Test
    fun statisticsSheetShowsTheRangeOfItsTab() {
        val viewModel = viewModel()
        rule.setContent {
            val range by viewModel.chartSelectedFilter.collectAsState()
            val data by viewModel.chartUiState.collectAsState()
            val drink by viewModel.mostOftenOrderedDrink.collectAsState()
            // As the main screen hands them over: the days observed, then the total drinks
            val days by viewModel.daysObserved.collectAsState()
            val drinks by viewModel.totalDrinks.collectAsState()
            ChartsBottomSheet(Modifier, range, data, 400, days, drinks, drink, viewModel::updateChartSelectedFilter) {}
        }
        // Waits until every one of the texts appears at least once.
        val shown = { texts: List<String> -> rule.waitUntil(10_000) { texts.all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } } }
        // The last 7 days: three logs on two days
        shown(listOf("220 mg", "110 mg", "2 days", "3 cups"))
        rule.onNodeWithText("Last 3 months").performClick()
        // The range now includes the 60 mg log from 20 days ago: 280 mg over three days in four
        // cups.
        shown(listOf("280 mg", "3 days", "4 cups"))
        // Swiping the chart back a page, once the pager has come to rest on its tab, selects that page's range, last month
        rule.waitUntil(10_000) { viewModel.chartSelectedFilter.value == LastThreeMonths }
        rule.waitForIdle()
        // A right swipe moves the pager back one page.
        rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeRight() }
        rule.waitUntil(10_000) { viewModel.chartSelectedFilter.value == LastMonth }
        // The All time page names its own period under the total
        rule.onNodeWithText("All time").performClick()
        shown(listOf("total all time"))
        // settled, so that nothing of this sheet runs on into the next test
        rule.waitForIdle()
    }
}
