/*
 * Checks that a subscription status written through the Room DAO survives closing the database and
 * is read back after reopening under the same name. dataSource builds the database with the same
 * builder settings as the app and wraps its DAO. The first instance inserts the status in a
 * transaction and is closed. Building a second instance makes Room check the stored schema. stored
 * then reads the subscriptions table once, through a Room flow running the DAO's query callable.
 */
package storage

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.dao.SubscriptionQueryCallable
import app.subscriptions.LocalSubscriptionDataSource
import com.talvarex.dev.caffeinme.data.billing.local.db.SubscriptionPurchasesDatabase
import com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionPurchasesDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    // The builder calls DependencyProvider makes (ids 11 and 10).
    private fun dataSource() = LocalSubscriptionDataSource(
        Room.databaseBuilder(context, SubscriptionPurchasesDatabase::class.java, "subscriptions-db")
            .fallbackToDestructiveMigration()
            .build()
            .purchasesDao()
    )

    /**
     * first() takes the flow's first emission, which is the table's contents at the moment of
     * collection.
     */
    private suspend fun stored(dao: SubscriptionPurchaseDao) = CoroutinesRoom.createFlow(dao.database, false, arrayOf("subscriptions"),
        SubscriptionQueryCallable(1, dao, RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0))).first()

    @Test
    fun subscriptionRowIsStoredAndReadAfterReopen() = runBlocking(Dispatchers.IO) {
        // primaryKey keeps its default here, so SQLite assigns the row its id on insert.
        val status = SubscriptionStatus(product = "premium", purchaseToken = "token", isEntitlementActive = true, willRenew = true, activeUntilMillisec = 99L)
        val dao = dataSource().dao
        dao.database.runInTransaction { dao.insertionAdapter.insert(status) }
        // Closing first means the second builder opens the file afresh instead of reusing this
        // connection.
        dao.database.close()

        // Reopening validates the stored schema; primary key 0 was given a new row id.
        assertEquals(listOf(status.copy(primaryKey = 1)), stored(dataSource().dao))
    }
}
