/*
 * Writes entity fields into Room's shared INSERT OR REPLACE statement, with kind choosing between
 * SubscriptionStatus rows for subscriptions and ServingSize rows. Room calls createQuery once for
 * the SQL and bind for each entity, so the placeholder positions used in bind must follow the
 * column order in createQuery exactly.
 */
package storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus;
import com.talvarex.dev.caffeinme.domain.logs.ServingSize;

public final class SubscriptionInsertionAdapter extends EntityInsertionAdapter {
    // 0 inserts into subscriptions, any other value into ServingSize
    public final int kind;

    public SubscriptionInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override  // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object entity) {
        switch(kind) {
            case 0: {
                SubscriptionStatus status = (SubscriptionStatus)entity;
                statement.bindLong(1, status.getPrimaryKey());
                // The JSON, product and purchaseToken columns are nullable, so a null value is
                // written as SQL NULL instead of a string.
                if(status.getSubscriptionStatusJson() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, status.getSubscriptionStatusJson());
                }
                statement.bindLong(3, ((long)(status.getSubAlreadyOwned() ? 1 : 0)));
                statement.bindLong(4, ((long)(status.isLocalPurchase() ? 1 : 0)));
                if(status.getProduct() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, status.getProduct());
                }
                if(status.getPurchaseToken() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, status.getPurchaseToken());
                }
                statement.bindLong(7, ((long)(status.isEntitlementActive() ? 1 : 0)));
                statement.bindLong(8, ((long)(status.getWillRenew() ? 1 : 0)));
                statement.bindLong(9, status.getActiveUntilMillisec());
                statement.bindLong(10, ((long)(status.isGracePeriod() ? 1 : 0)));
                statement.bindLong(11, ((long)(status.isAccountHold() ? 1 : 0)));
                statement.bindLong(12, ((long)(status.isPaused() ? 1 : 0)));
                statement.bindLong(13, ((long)(status.isAcknowledged() ? 1 : 0)));
                statement.bindLong(14, status.getAutoResumeTimeMillis());
                return;
            }
            default: {
                // Binds size at position 1 and isUserDefined at position 2 as 1 or 0, in the order
                // of the column list in the default query.
                statement.bindLong(1, ((ServingSize)entity).getSize());
                statement.bindLong(2, ((long)(((ServingSize)entity).isUserDefined() ? 1 : 0)));
                return;
            }
        }
    }

    @Override  // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        switch(kind) {
            case 0:
                // nullif(?, 0) turns a primaryKey of 0 into NULL, so AUTOINCREMENT assigns a fresh
                // key. A nonzero key such as 5 is stored as given, and OR REPLACE overwrites any
                // existing row 5.
                return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`product`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isGracePeriod`,`isAccountHold`,`isPaused`,`isAcknowledged`,`autoResumeTimeMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `ServingSize` (`size`,`isUserDefined`) VALUES (?,?)";
        }
    }
}
