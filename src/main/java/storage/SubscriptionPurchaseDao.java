/*
 * Bundles the database with the subscription insert adapter and delete statement, both created
 * once in the constructor on that same database and exposed as public final fields.
 */
package storage;

import androidx.room.RoomDatabase;

/**
 * Room DAO implementation for the subscriptions table, written in the shape of generated code.
 */
public final class SubscriptionPurchaseDao {
    public final RoomDatabase database;

    public final SubscriptionInsertionAdapter insertionAdapter;

    public final SubscriptionDeleteStatement deleteStatement;

    public SubscriptionPurchaseDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SubscriptionInsertionAdapter(database, 0);
        this.deleteStatement = new SubscriptionDeleteStatement(database, 0);
    }
}
