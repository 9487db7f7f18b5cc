/*
 * Runs the real CaffeineViewModel over a fresh database and DataStore, then renders
 * home.HomeContent from its values. The tests cover today's logs, the caffeine level, the chart,
 * the average and the day boundary. viewModel() inserts the given logs, sets a 2-hour half-life
 * and an optional bed time, then resumes the view model with a bare lifecycle owner so it starts
 * collecting. awaitCharted and awaitMain wait for the view model's flows before show() hands a
 * snapshot of their values to the composable. inZoneOffTheUtcDate moves the default zone so that
 * the local and UTC dates differ.
 */
package app.caffeine.sync

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.caffeine.database.DrinkQueries
import app.settings.PreferenceKeys
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import network.NetworkMonitor
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import app.subscription.stop
import app.subscription.loggedMessages
import app.subscription.stopLogging
import app.ui.logs.awaitMain
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab from the real view model over a database, as the app builds both. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    @get:Rule val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
    /**
     * One DataStore per test instance, kept apart by a nanoTime file name.
     */
    private val dataStore = PreferenceDataStoreFactory.create { context.filesDir.resolve("home-${System.nanoTime()}.preferences_pb") }
    /**
     * One hour is 3,600,000 ms.
     */
    private val hour = TimeUnit.HOURS.toMillis(1)

    private val viewModels = mutableListOf<CaffeineViewModel>()

    @After
    fun stopViewModels() = stop(*viewModels.toTypedArray())

    /** A view model over [logs], each a time and an intake. */
    private fun viewModel(vararg logs: Pair<Long, Int>, bedTime: Long? = null): CaffeineViewModel {
        val db = drinksDatabase(context, "home-${System.nanoTime()}")
        val queries = CaffeineLogQueries(db)
        runBlocking(Dispatchers.IO) {
            // Id 0 lets the database assign ids. The names "drink 0" and "drink 1" follow the
            // argument order, which the ordering assertions rely on.
            logs.forEachIndexed { i, (time, intake) ->
                queries.insertCaffeineLog(CaffeineLog(0, time, size = 200, caffeineIntake = intake, drink = Drink.EMPTY.copy(name = "drink $i")))
            }
            dataStore.edit {
                // Every test decays by a 2-hour half-life, and the chart test's numbers depend on
                // it.
                it[PreferenceKeys.caffeineHalfLife] = 2.0
                if (bedTime != null) it[PreferenceKeys.bedTime] = bedTime
            }
        }
        // onResume starts the view model's collection, and the view model is recorded so it can be
        // stopped after the test.
        return CaffeineViewModel(context, queries, DrinkQueries(db), dataStore, NetworkMonitor(context.getSystemService(ConnectivityManager::class.java)!!)).also { vm ->
            vm.onResume(owner)
            viewModels += vm
        }
    }

    /**
     * A LifecycleRegistry that is never moved is enough to serve as the owner passed to onResume.
     */
    private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }

    /** Waits until the chart is drawn from the logs: its last step is the label of the [newest] intake. */
    private fun awaitCharted(vm: CaffeineViewModel, todays: Int, newest: Int) {
        // Waits for up to 10 s but never fails on its own: the assertions that follow report a
        // timeout.
        val until = System.currentTimeMillis() + 10_000
        // Keeps waiting until the chart is non-empty, at least todays logs are listed and
        // lastLog.first holds the newest intake.
        while ((vm.chartDataFlow.value.isEmpty() || vm.todayLogs.value.size < todays || vm.lastLog.value.first != newest) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The view model's values are read as the content is set. The literals and Limbo fill the
     * parameters these tests do not check.
     */
    private fun show(vm: CaffeineViewModel) = compose.setContent {
        home.HomeContent(
            Modifier, PaddingValues(), 200, vm.todayLogs.value, vm.chartDataFlow.value,
            vm.selectedIndex.intValue, vm.lastLog.value, vm.highlightIndex.intValue, vm.caffeineLevel.intValue,
            vm.recentIntake.intValue, 2.0, 100, Limbo, true, Limbo, {}, {}, {},
        )
    }

    @Test
    fun todaysLogsShowTheirTotalTheLevelTheChartAndNewestFirst() {
        // Today's logs, from the start of today (the home tab's day starts at local midnight)
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val now = System.currentTimeMillis()
        // maxOf keeps both times at or after midnight, so both count as today's even just after
        // midnight. The +1 keeps the 50 mg log newer than the 100 mg one when both are clamped.
        // For example, at 00:10 both times would fall before midnight and become midnight and
        // midnight + 1 ms.
        val vm = viewModel(maxOf(today, now - 90L * 60_000) to 100, maxOf(today + 1, now - 30L * 60_000) to 50)
        awaitCharted(vm, 2, 50)
        // Newest first: drink 1, from 30 minutes ago, comes before drink 0.
        assertEquals(listOf("drink 1", "drink 0"), vm.todayLogs.value.map { it.drink.name })
        show(vm)

        // The total, and the level now (both 150 mg when the two logs fall into this hour, just after midnight)
        compose.onAllNodesWithText("150 mg").onFirst().assertExists()
        compose.onAllNodesWithText("${vm.caffeineLevel.intValue} mg").onFirst().assertExists()
        // Decay keeps the level under the 150 mg total. With a 2-hour half-life, 100 mg from 90
        // minutes ago leaves about 59 and 50 mg from 30 minutes ago about 42, roughly 101 mg in
        // all.
        assertTrue(vm.caffeineLevel.intValue in 60..150)
        // Both logs fall within the last 12 hours, so the recent intake equals the total.
        compose.onNodeWithText("150 mg in the last 12 hours").assertExists()
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "MEDIUM")).assertCountEquals(1)
        // the page and the chart scroll
        compose.onAllNodes(hasScrollAction()).assertCountEquals(2)
        val newer = compose.onNodeWithText("drink 1").fetchSemanticsNode().positionInRoot.y
        val older = compose.onNodeWithText("drink 0").fetchSemanticsNode().positionInRoot.y
        // The newer log's row is drawn above the older one.
        assertTrue(newer < older)
    }

    @Test
    fun noLogsShowTheEmptyState() {
        val vm = viewModel()
        // With no logs the newest intake is 0, so awaitCharted only waits for the chart.
        awaitCharted(vm, 0, 0)
        show(vm)

        compose.onNodeWithText("No logs yet").assertExists()
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "ZERO")).assertCountEquals(1)
    }

    @Test
    fun chartPointsDecayByTheHalfLifeAndTheBedTimeSlotIsInserted() {
        // A log 2.5 hours ago sits in slot 21 of 48 (the first slot starts a day ago).
        val now = System.currentTimeMillis()
        // A bed time six hours ahead falls at slot 24 + 6 = 30, which becomes the selected index.
        val vm = viewModel(now - 150L * 60_000 to 100, bedTime = now + 6 * hour)
        awaitCharted(vm, 0, 100)
        val points = vm.chartDataFlow.value

        assertEquals(100.0, points[21], 0.001)
        // Two hourly slots make one half-life, so 100 falls to 50 at slot 23 and to 25 at slot 25.
        assertEquals(50.0, points[23], 0.001)
        assertEquals(25.0, points[25], 0.001)
        assertEquals(30, vm.selectedIndex.intValue)
        // 48 hourly slots plus the inserted bed-time slot give 49 points.
        assertEquals(49, points.size)
        // The inserted slot takes the mean of its neighbours at 29 and 31.
        assertEquals((points[29] + points[31]) / 2, points[30], 0.001)
    }

    @Test
    fun todayStartsAtTheDevicesMidnight() = inZoneOffTheUtcDate {
        // A minute before and a minute after local midnight: only the second is today's
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The zone keeps the local and UTC dates apart, so only a day that starts at local
        // midnight yields just drink 1.
        val vm = viewModel(midnight - 60_000 to 10, midnight + 60_000 to 20)
        awaitMain { vm.todayLogs.value.isNotEmpty() }
        assertEquals(listOf("drink 1"), vm.todayLogs.value.map { it.drink.name })
    }

    @Test
    fun thePastDaysAverageCountsEveryDayFromTheFirstToTheLast() {
        // 100 mg four days ago and 200 mg two days ago: 300 mg over three days
        val noon = { daysAgo: Long -> LocalDate.now().minusDays(daysAgo).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        val vm = viewModel(noon(4) to 100, noon(2) to 200)
        // The average starts at 0, so waiting for a non-zero value waits for the logs to be read.
        // The empty day between the two logs still counts as one of the three days.
        awaitMain { vm.averageIntakeFlow.value != 0 }
        assertEquals(100, vm.averageIntakeFlow.value)
    }

    @Test
    fun aSecondResumeLeavesOneCollectorOfTodaysLogs() {
        // Log messages are captured from here on, and stopLogging in finally ends the capture even
        // when an assertion fails.
        val logged = loggedMessages()
        try {
            val vm = viewModel()
            awaitCharted(vm, 0, 0)
            vm.onResume(owner)
            // The second resume's collector has read the logs, so only the insert reaches it
            awaitMain { logged.count { it.startsWith("Got last 24 hours logs [0]") } == 2 }
            // The log is inserted through the view model's own repository, so its collectors see
            // it.
            runBlocking(Dispatchers.IO) { vm.caffeineLogsRepository.insertCaffeineLog(CaffeineLog(0, System.currentTimeMillis(), size = 200, caffeineIntake = 30, drink = Drink.EMPTY)) }
            awaitCharted(vm, 1, 30)
            // A collector left from the first resume would answer the same insert at once
            Thread.sleep(300)
            // Exactly one collector has logged the read of the single log.
            assertEquals(1, logged.count { it.startsWith("Got last 24 hours logs [1]") })
        } finally {
            stopLogging()
        }
    }
}

/** Runs [block] in a zone whose date differs from UTC's now (UTC-12 before noon UTC, UTC+14 after), then restores the zone. */
fun <T> inZoneOffTheUtcDate(block: () -> T): T {
    val saved = TimeZone.getDefault()
    // Etc zone names invert the sign, so Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14. At 10:00
    // UTC it is 22:00 the day before in UTC-12, and at 15:00 UTC it is 05:00 the next day in
    // UTC+14.
    TimeZone.setDefault(TimeZone.getTimeZone(if (ZonedDateTime.now(ZoneOffset.UTC).hour < 12) "Etc/GMT+12" else "Etc/GMT-14"))
    // finally restores the zone even when the block throws.
    return try { block() } finally { TimeZone.setDefault(saved) }
}
