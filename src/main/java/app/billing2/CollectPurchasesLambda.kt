/*
 * Mirrors Play purchases into the local subscriptions table. Each list from the billing client's
 * purchase store becomes SubscriptionStatus rows. One Room transaction then empties the table with
 * the prepared delete statement and inserts those rows.
 */
package app.billing2

import com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the local subscriptions table equal to the purchases Play reports: each new list replaces
 * the rows in one transaction.
 */
class CollectPurchasesLambda(
    private val repository: BillingRepositoryImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.database.dao
        // Lists are handled one at a time, and the lambda returns only when the purchase store's
        // flow completes.
        repository.client.purchaseStore.collect { purchases ->
            val statuses = purchases.map { purchase ->
                SubscriptionStatus(
                    product = purchase.products.firstOrNull(),
                    purchaseToken = purchase.purchaseToken,
                    isLocalPurchase = true,
                    isEntitlementActive = true,
                    willRenew = purchase.isAutoRenewing,
                    isAcknowledged = purchase.isAcknowledged,
                )
            }
            // Because delete and insert share one transaction, readers never see the table empty
            // between them, and a failing insert rolls the delete back.
            dao.database.runInTransaction {
                val statement = dao.deleteStatement.acquire()
                try {
                    statement.executeUpdateDelete()
                } finally {
                    dao.deleteStatement.release(statement)
                }
                dao.insertionAdapter.insert(statuses)
            }
        }
    }
}
