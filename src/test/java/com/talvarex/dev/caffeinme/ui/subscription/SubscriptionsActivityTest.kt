/*
 * Opens the paywall activity on the real application through a Compose rule and feeds it answers
 * through the shared app repository's test helpers. With no answer, no plan shows. When both plans
 * are offered, the price line shows and Subscribe reaches the billing client, seen through logged
 * messages. When a renewing basic subscription is reported, a separately built activity finishes;
 * stopLogging runs after every test.
 */
package com.talvarex.dev.caffeinme.ui.subscription

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.subscription.appRepository
import app.subscription.loggedMessages
import app.subscription.playOffersBothPlans
import app.subscription.playReports
import app.subscription.settle
import app.subscription.stopLogging
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The paywall activity on the real application; no store is installed, so Play answers nothing. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<SubscriptionsActivity>()
    /**
     * The same repository the activity reads, so its helpers change what the screen shows.
     */
    private val repository = appRepository()

    @After
    fun stopLoggingMessages() = stopLogging()

    @Test
    fun withoutAStoreAnswerNoPlanIsShown() {
        compose.waitForIdle()
        // Without offers there is no Subscribe button, and the activity stays open.
        compose.onNodeWithText("Subscribe").assertDoesNotExist()
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun thePlanShowsItsPriceAndSubscribeReachesTheBillingClient() {
        // Collection starts before the click, so the billing flow's message is not missed.
        val logged = loggedMessages()
        repository.playOffersBothPlans()
        compose.onNodeWithText("Price: €4.99, renews automatically").assertExists()
        compose.onNodeWithText("Subscribe").performClick()
        // The click must produce a logged launchBillingFlow response.
        settle { logged.any { it.startsWith("launchBillingFlow: BillingResponse") } }
    }

    @Test
    fun aRenewingBasicSubscriptionClosesThePaywall() {
        // An activity of the test's own: the rule's one stays open for the rule to close
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        repository.playReports("basic_subscription")
        // The activity finishes itself once the subscription is reported; destroy then releases
        // it.
        settle { controller.get().isFinishing }
        controller.destroy()
    }
}
