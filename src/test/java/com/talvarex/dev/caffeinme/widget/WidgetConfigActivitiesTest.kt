/*
 * Launches each widget configuration activity for a result, with widget id 7 in its intent as
 * Android sends it when a widget is placed, and drives it through the app's subscription helpers.
 * The first test has the repository offer both plans, expects the paywall's price line, taps
 * Subscribe and looks for a launchBillingFlow message while the activity stays open. The second
 * test has Play report a basic subscription and expects RESULT_OK carrying id 7. Logging is
 * stopped after every test.
 */
package com.talvarex.dev.caffeinme.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.subscription.appRepository
import app.subscription.loggedMessages
import app.subscription.playOffersBothPlans
import app.subscription.playReports
import app.subscription.settle
import app.subscription.stopLogging
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Both widget configuration activities on the real application: the paywall, then the widget. */
@RunWith(RobolectricTestRunner::class)
class WidgetConfigActivitiesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val repository = appRepository()
    /**
     * Both activities run in turn inside each test, each in its own scenario, which use closes
     * before the next one launches.
     */
    private val activities = listOf(DrinksSmallWidgetConfigurationActivity::class.java, CaffeineIntakeTodayWidgetConfigActivity::class.java)

    @After
    fun stopLoggingMessages() = stopLogging()

    /** Android's configure request for widget 7. */
    private fun configure(activity: Class<out Activity>) = ActivityScenario.launchActivityForResult<Activity>(
        Intent(ApplicationProvider.getApplicationContext(), activity).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
    )

    @Test
    fun eachShowsThePaywallWhoseSubscribeReachesTheBillingClientAndAddsNoWidgetUnpaid() {
        val logged = loggedMessages()
        repository.playOffersBothPlans()
        for (activity in activities) configure(activity).use { scenario ->
            compose.onNodeWithText("Price: €4.99, renews automatically").assertExists()
            // Cleared only after the paywall is drawn, so the message awaited below can only come
            // from this click.
            logged.clear()
            compose.onNodeWithText("Subscribe").performClick()
            // The predicate holds once a launchBillingFlow line with a BillingResponse has been
            // logged, which shows that the tap reached the billing client.
            settle { logged.any { it.startsWith("launchBillingFlow: BillingResponse") } }
            // The activity is still open after the billing flow started, so without a reported
            // purchase no result is returned and no widget is added.
            scenario.onActivity { assertFalse(it.isFinishing) }
        }
    }

    @Test
    fun aRenewingBasicSubscriptionAddsTheWidget() {
        for (activity in activities) configure(activity).use { scenario ->
            // The first opens on the paywall and closes when Play reports the purchase; the second finds it stored.
            repository.playReports("basic_subscription")
            // Either state counts: onActivity throws once the activity is destroyed, so
            // runCatching turns that case into a failed second check instead of a failed test.
            settle { scenario.state == Lifecycle.State.DESTROYED || runCatching { scenario.onActivity { check(it.isFinishing) } }.isSuccess }
            // RESULT_OK together with the id is the answer that lets Android add widget 7.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The default 0 makes a missing extra fail the comparison with 7.
            assertEquals(7, scenario.result.resultData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        }
    }
}
