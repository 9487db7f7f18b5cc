package com.talvarex.dev.caffeinme.ui.subscription

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.subscription.appRepository
import app.subscription.playReports
import app.subscription.settle
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import logcat.LogPriority
import logcat.LogcatLogger
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The paywall activity on the real application; no store is installed, so Play answers nothing. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<SubscriptionsActivity>()
    private val repository = appRepository()

    /** A test's own answer from Play: one yearly offer at [price]. */
    private fun plan(id: String, price: String) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }
        .newInstance(
            """{"productId":"$id","type":"subs","title":"t","name":"n","description":"d","skuDetailsToken":"k",
            "subscriptionOfferDetails":[{"offerIdToken":"offer-$id","basePlanId":"yearly","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":4990000,"priceCurrencyCode":"EUR","formattedPrice":"$price",
            "billingPeriod":"P1Y","recurrenceMode":1}]}]}""",
        )

    @Test
    fun withoutAStoreAnswerNoPlanIsShown() {
        compose.waitForIdle()
        compose.onNodeWithText("Subscribe").assertDoesNotExist()
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun thePlanShowsItsPriceAndSubscribeReachesTheBillingClient() {
        val logged = CopyOnWriteArrayList<String>()
        LogcatLogger.install(object : LogcatLogger {
            override fun isLoggable(priority: LogPriority) = true
            override fun log(priority: LogPriority, tag: String, message: String) { logged += message }
        })
        repository.client.onProductDetailsResponse(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            mutableListOf(plan("basic_subscription", "€1.99"), plan("premium_subscription", "€4.99")),
        )
        compose.onNodeWithText("Price: €4.99, renews automatically").assertExists()
        compose.onNodeWithText("Subscribe").performClick()
        settle { logged.any { it.startsWith("launchBillingFlow: BillingResponse") } }
    }

    @Test
    fun aRenewingBasicSubscriptionClosesThePaywall() {
        // An activity of the test's own: the rule's one stays open for the rule to close
        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        repository.playReports("basic_subscription")
        settle { activity.isFinishing }
    }
}
