package app.subscription

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.billing2.BillingRepositoryImpl
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The application's own billing repository (provider10). */
fun appRepository() = (ApplicationProvider.getApplicationContext<CaffeInMeAppBase>().generatedComponent()
    as AppComponentImpl).provider10.get() as BillingRepositoryImpl

/** A test's own call: Play reports these renewing, acknowledged subscriptions as bought. */
fun BillingRepositoryImpl.playReports(vararg products: String) = client.onPurchasesUpdated(
    BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
    products.mapTo(mutableListOf()) {
        Purchase("""{"productId":"$it","purchaseToken":"t-$it","purchaseState":0,"autoRenewing":true,"acknowledged":true}""", "s")
    },
)

/** Runs the main looper until [done] holds (flows upstream run on other threads). */
fun settle(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("state not reached")
}
