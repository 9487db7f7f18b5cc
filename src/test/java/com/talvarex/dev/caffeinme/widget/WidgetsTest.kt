/*
 * Renders each of the two widgets the way the app draws it, with no widget host. render first has
 * the hourly worker write widget 7's state. It then runs the widget's provideGlance with a
 * ContentReceiver in the coroutine context; the receiver captures the composable handed to
 * provideContent, and the job is cancelled. That composable is replayed in Glance's unit test
 * runner at a chosen size with the same state. The checks look for texts and for a click that
 * starts MainActivity with the add-log parameter. Today's two logs of 80 and 40 mg account for the
 * 120 mg and the 2 cups.
 */
package com.talvarex.dev.caffeinme.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.ContentReceiver
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.testing.unit.GlanceAppWidgetUnitTest
import androidx.glance.appwidget.testing.unit.runGlanceAppWidgetUnitTest
import androidx.glance.testing.unit.hasStartActivityClickAction
import androidx.glance.testing.unit.hasText
import androidx.test.core.app.ApplicationProvider
import com.talvarex.dev.caffeinme.MainActivity
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetReceiver
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each widget's provideGlance content over the state the hourly worker wrote into it. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Renders what [widget]'s provideGlance hands to provideContent, at [size], and runs [checks] on it. */
    private fun render(receiver: GlanceAppWidgetReceiver, size: DpSize, checks: GlanceAppWidgetUnitTest.() -> Unit) {
        val state = workerWroteWidgetState(receiver.javaClass.name)
        // The widget under test is whichever one the receiver exposes, so one helper covers both
        // widgets.
        val widget = receiver.glanceAppWidget
        val content = runBlocking {
            val captured = CompletableDeferred<@Composable () -> Unit>()
            // Passed below as the coroutine context element; provideContent looks it up there to
            // hand over the composable.
            val host = object : ContentReceiver {
                override suspend fun provideContent(content: @Composable () -> Unit): Nothing {
                    captured.complete(content)
                    // provideContent returns Nothing, so it suspends here until the job is
                    // cancelled.
                    awaitCancellation()
                }
            }
            // launch(host) places the receiver in provideGlance's coroutine context. Widget 7 is
            // the one the worker wrote state for.
            val job = launch(host) { widget.provideGlance(app, GlanceAppWidgetManager(app).getGlanceIdBy(7)) }
            // Cancelling ends provideGlance once its content is captured; runBlocking then returns
            // the composable.
            captured.await().also { job.cancel() }
        }
        runGlanceAppWidgetUnitTest {
            setAppWidgetSize(size)
            setContext(app)
            // The same preferences the worker wrote, so the content reads today's totals just as
            // the app would.
            setState(state)
            provideComposable(content)
            checks()
        }
    }

    /**
     * The click is matched on both MainActivity and this parameter set, whose true flag asks for
     * the add-log sheet.
     */
    private val addLog = actionParametersOf(ActionParameters.Key<Boolean>("show_add_log_sheet") to true)

    @Test
    fun theIntakeWidgetShowsTodaysTotalAndItsPlusOpensTheAddLogSheet() =
        render(CaffeineIntakeTodayReceiver(), DpSize(250.dp, 110.dp)) {
            onNode(hasText("Caffeine intake")).assertExists()
            // Today's total in the header; the last 12 hours (the same logs) over the progress bar
            onAllNodes(hasText("120 mg")).assertCountEquals(2)
            onNode(hasText("Caffeine today")).assertExists()
            onNode(hasStartActivityClickAction<MainActivity>(addLog)).assertExists()
        }

    @Test
    fun theDrinksWidgetShowsItsCupsAndDrinkRow() =
        // Room for one drink of the two: the row ends in "..."
        render(DrinksSmallWidgetReceiver(), DpSize(60.dp, 110.dp)) {
            onNode(hasText("Drinks today")).assertExists()
            // The two logs from today make the two cups; the 500 mg log from before today is not
            // counted.
            onNode(hasText("2 cups")).assertExists()
            onNode(hasText("...")).assertExists()
            onNode(hasStartActivityClickAction<MainActivity>(addLog)).assertExists()
        }
}
