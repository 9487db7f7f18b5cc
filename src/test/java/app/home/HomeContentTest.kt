/*
 * Renders HomeContent under Robolectric and checks what the home tab shows for a given set of
 * logs: the day's total, the current level and its state description, the scrollable page and
 * chart, and the empty state. Every screen test goes through show, which fixes the chart history,
 * the indices and the level, so a test chooses only its logs, the size limit and the click
 * handler. Logs come from log, which ages each one by its id. The last test calls
 * HourLabelFormatter on its own, without composing anything.
 */
package app.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeContentTest {
    @get:Rule val compose = createComposeRule()

    /**
     * The id also sets the age: log(2, "Tea", 130) is stamped 2 × 60,000 ms before now.
     */
    private fun log(id: Long, name: String, intake: Int) =
        CaffeineLog(logId = id, timestamp = System.currentTimeMillis() - id * 60_000, size = 200, caffeineIntake = intake, drink = Drink.EMPTY.copy(name = name))

    private fun show(logs: List<CaffeineLog>, sizeLimit: Int, onLog: (CaffeineLog) -> Unit = {}) = compose.setContent {
        // The history has 48 values: zero for indices 0 to 23, then 120 halving every 5.7 steps,
        // so index 30 holds 120 × 0.5^(6 / 5.7) ≈ 57.9. lastLog takes the first log's intake, or 0
        // when the list is empty.
        home.HomeContent(
            modifier = Modifier, padding = PaddingValues(), sizeLimit = sizeLimit, logs = logs,
            history = List(48) { if (it < 24) 0.0 else 120.0 * Math.pow(0.5, (it - 24) / 5.7) },
            bedIndex = 30, lastLog = Pair(logs.firstOrNull()?.caffeineIntake ?: 0, ""),
            nowIndex = 24, level = 45, recentIntake = 160, halfLife = 5.7, threshold = 100,
            restoreStatus = Limbo, showBackup = true, backupStatus = Limbo,
            onLogClick = onLog, onSeeAll = {}, onBackupClick = {},
        )
    }

    /**
     * Matches a node whose state description equals the given text exactly.
     */
    private fun level(name: String) = SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, name)

    @Test
    fun todaysLogsShowTheirTotalTheLevelAndTheChart() {
        var opened: CaffeineLog? = null
        show(listOf(log(1, "Espresso", 120), log(2, "Tea", 130)), sizeLimit = 400) { opened = it }

        // 250 mg is the sum of the two intakes, 120 + 130.
        compose.onNodeWithText("250 mg").assertExists()
        compose.onNodeWithText("45 mg").assertExists()
        // With level 45 and threshold 100, exactly one node reports MEDIUM.
        compose.onAllNodes(level("MEDIUM")).assertCountEquals(1)
        // the page and the chart scroll
        compose.onAllNodes(hasScrollAction()).assertCountEquals(2)
        // The scroll comes first because the row may lie outside the visible area. The click hands
        // the log to onLogClick, which stores it in opened.
        compose.onNodeWithText("Espresso").performScrollTo().performClick()
        assertEquals("Espresso", opened?.drink?.name)
    }

    @Test
    fun noLogsShowTheEmptyState() {
        show(emptyList(), sizeLimit = 400)

        compose.onNodeWithText("No logs yet").assertExists()
        // With no logs, lastLog falls back to an intake of 0.
        compose.onNodeWithText("0 mg").assertExists()
        compose.onAllNodes(level("ZERO")).assertCountEquals(1)
    }

    @Test
    fun aBedTimeSlotInsertedFirstIsLabelledBedTime() {
        // 49 slots: the bed-time slot was inserted, here as the first one
        val chart = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CartesianMeasuringContext::class.java)) { _, _, _ -> null } as CartesianMeasuringContext
        // The formatter gets 49 slots and index 0, and the label at x value 0.0 is the two-line
        // "bed\ntime".
        assertEquals("bed\ntime", HourLabelFormatter(ApplicationProvider.getApplicationContext(), 49, 0).format(chart, 0.0, null))
    }
}
