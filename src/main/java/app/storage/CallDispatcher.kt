package app.storage

import app.caffeine.database.DrinkDeletionAdapter
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl
import storage.SubscriptionDeleteStatement
import storage.SubscriptionInsertionAdapter

/**
 * Room DAO for ServingSize: executorService holds the database, readyAsyncCalls the insert adapter,
 * runningAsyncCalls the delete adapter, finishedCalls the statement that deletes the default sizes.
 */
class CallDispatcher {
    @JvmField
    val readyAsyncCalls: Any

    @JvmField
    val runningAsyncCalls: Any

    @JvmField
    val finishedCalls: Any

    @JvmField
    var executorService: Any? = null

    constructor(database: DrinksDatabase_Impl) {
        executorService = database
        readyAsyncCalls = SubscriptionInsertionAdapter(database, 1)
        runningAsyncCalls = DrinkDeletionAdapter(database, 2)
        finishedCalls = SubscriptionDeleteStatement(database, 1)
    }

    val database: DrinksDatabase_Impl
        get() = executorService as DrinksDatabase_Impl
}
