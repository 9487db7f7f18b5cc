/*
 * Keeps the database together with two write adapters and a delete statement, all built from that
 * database in the constructor. The three are val fields and fixed after construction, while db
 * stays a mutable field.
 */
package app.storage

import app.caffeine.database.DrinkDeletionAdapter
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl
import storage.SubscriptionDeleteStatement
import storage.SubscriptionInsertionAdapter

/**
 * Room DAO for ServingSize: the database, with the insert and delete adapters of its servingsize
 * table and the statement that deletes the default sizes.
 */
class ServingSizeDao {
    @JvmField
    val insertionAdapter: Any

    @JvmField
    val deletionAdapter: Any

    @JvmField
    val deleteDefaultSizesStatement: Any

    @JvmField
    var db: Any? = null

    constructor(database: DrinksDatabase_Impl) {
        db = database
        insertionAdapter = SubscriptionInsertionAdapter(database, 1)
        deletionAdapter = DrinkDeletionAdapter(database, 2)
        deleteDefaultSizesStatement = SubscriptionDeleteStatement(database, 1)
    }

    /**
     * The cast relies on db still holding a DrinksDatabase_Impl.
     */
    val database: DrinksDatabase_Impl
        get() = db as DrinksDatabase_Impl
}
