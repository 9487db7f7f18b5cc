/*
 * Supplies Room with a reusable DELETE statement whose SQL depends on kind: 0 empties the
 * subscriptions table, and any other value deletes only the ServingSize rows whose isUserDefined
 * is 0.
 */
package storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SubscriptionDeleteStatement extends SharedSQLiteStatement {
    // 0 clears subscriptions, any other value removes the default serving sizes
    public final int kind;

    public SubscriptionDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        switch(kind) {
            case 0:
                return "DELETE FROM subscriptions";
            default:
                return "DELETE FROM servingsize WHERE isUserDefined = 0";
        }
    }
}
