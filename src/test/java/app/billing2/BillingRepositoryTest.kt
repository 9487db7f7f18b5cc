/*
 * Checks that the billing repository treats users as unpaid until a purchase reaches it, and that
 * purchases are stored through Room. The repository reads purchases from a BillingObserver and
 * writes them to a LocalSubscriptionDataSource over a Room database. The test first refreshes on a
 * device with no store, then feeds in a purchase with playReports. After each step it waits for
 * the flows to reflect the new state.
 */
package app.billing2

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingObserver
import app.subscription.playReports
import app.subscriptions.LocalSubscriptionDataSource
import com.android.billingclient.api.Purchase
import com.talvarex.dev.caffeinme.data.billing.local.db.SubscriptionPurchasesDatabase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val observer = BillingObserver(context)
    private val repository = BillingRepositoryImpl(
        LocalSubscriptionDataSource(
            Room.databaseBuilder(context, SubscriptionPurchasesDatabase::class.java, "subscriptions-db").build().purchasesDao()
        ),
        observer,
    )

    @Test
    fun withoutAStoreUsersAreUnpaidUntilAPurchaseArrives() = runBlocking<Unit> {
        // No store is installed here, so Play answers with no purchases
        repository.refreshCoroutine()
        // The observer's answer arrives asynchronously, so poll every 10 ms, for up to 5 s, until
        // lastPurchases is set.
        withTimeout(5000) { while (observer.lastPurchases == null) delay(10) }
        assertEquals(emptyList<Purchase>(), observer.lastPurchases)
        assertFalse(repository.purchaseStatusFlow.value)
        assertFalse(repository.purchaseFlow.value)

        // Only the test's own call hands over a purchase: a renewing basic subscription
        repository.playReports("basic_subscription")
        // A basic subscription sets purchaseStatusFlow but leaves purchaseFlow false.
        withTimeout(5000) { repository.purchaseStatusFlow.first { it } }
        assertFalse(repository.purchaseFlow.value)
        // The purchase also ends up in the Room table, kept under its product name.
        val stored = withTimeout(5000) { repository.subscriptionsFlow.first { it.isNotEmpty() } }
        assertEquals(listOf("basic_subscription"), stored.map { it.product })
    }
}
