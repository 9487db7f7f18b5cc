/*
 * Shared helpers for the subscription tests. appRepository takes the application's
 * BillingRepositoryImpl from the generated component. playReports and playOffersBothPlans call its
 * client's callbacks as Play would, with purchases or plan details built from JSON. settle runs
 * the main looper until a condition holds. stop cancels a view model's scope and waits for it to
 * end, and loggedMessages with stopLogging captures logcat output. A test typically takes the
 * repository, reports purchases, settles on the expected state, and calls stop in its @After
 * method.
 */
package app.subscription

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.billing2.BillingRepositoryImpl
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import kotlinx.coroutines.job
import logcat.LogPriority
import logcat.LogcatLogger
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The application's own billing repository (provider10). */
fun appRepository() = (ApplicationProvider.getApplicationContext<CaffeInMeAppBase>().generatedComponent()
    as AppComponentImpl).provider10.get() as BillingRepositoryImpl

/** A test's own call: Play reports these renewing, acknowledged subscriptions as bought. */
fun BillingRepositoryImpl.playReports(vararg products: String) = client.onPurchasesUpdated(
    BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
    products.mapTo(mutableListOf()) {
        // Each product gets its own token, t-<product>, in the Purchase's JSON form, with "s" as
        // the signature.
        Purchase("""{"productId":"$it","purchaseToken":"t-$it","purchaseState":0,"autoRenewing":true,"acknowledged":true}""", "s")
    },
)

/** Runs the main looper until [done] holds (flows upstream run on other threads). */
fun settle(done: () -> Boolean) {
    // Up to 500 rounds with a 10 ms sleep each, so about 5 s of waiting before failing.
    repeat(500) {
        // Queued main-looper tasks run before each check, because the collectors deliver their
        // results there.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("state not reached")
}

/** Cancels the view models' coroutines and waits until they have ended, so that none reaches the next test. */
fun stop(vararg viewModels: ViewModel) = viewModels.forEach { viewModel ->
    val job = viewModel.viewModelScope.coroutineContext.job
    // The scope is cancelled first; the view model is only done once its job has no children left.
    job.cancel()
    settle { job.children.none() }
}

/** A test's own answer from Play: one yearly offer at [price]. */
fun plan(id: String, price: String) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
    .apply { isAccessible = true }
    .newInstance(
        """{"productId":"$id","type":"subs","title":"t","name":"n","description":"d","skuDetailsToken":"k",
        "subscriptionOfferDetails":[{"offerIdToken":"offer-$id","basePlanId":"yearly","offerTags":[],
        "pricingPhases":[{"priceAmountMicros":4990000,"priceCurrencyCode":"EUR","formattedPrice":"$price",
        "billingPeriod":"P1Y","recurrenceMode":1}]}]}""",
    )

/** A test's own answer from Play: the basic plan at €1.99 and the premium one at €4.99. */
fun BillingRepositoryImpl.playOffersBothPlans() = client.onProductDetailsResponse(
    BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
    mutableListOf(plan("basic_subscription", "€1.99"), plan("premium_subscription", "€4.99")),
)

/**
 * Accepts every priority and keeps only the message text, dropping the priority and the tag.
 */
private class MessageCollector(val logged: MutableList<String>) : LogcatLogger {
    override fun isLoggable(priority: LogPriority) = true
    override fun log(priority: LogPriority, tag: String, message: String) { logged += message }
}

/** From now on until [stopLogging], every logcat message the app logs. */
fun loggedMessages(): MutableList<String> = CopyOnWriteArrayList<String>().also { LogcatLogger.install(MessageCollector(it)) }

/** Removes what [loggedMessages] installed, so that no later test's messages are collected. */
fun stopLogging() {
    (LogcatLogger.loggers as MutableList).removeAll { it is MessageCollector }
}
