package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import storage.SubscriptionPurchaseDao;

/**
 * Runs a query on the subscriptions table and maps each row to a SubscriptionStatus. The query is
 * kept for repeated runs by a flow and released in finalize.
 */
public final class SubscriptionQueryCallable implements Callable {
    public final int kind;
    public final SubscriptionPurchaseDao dao;
    public final RoomSQLiteQuery query;

    public SubscriptionQueryCallable(int kind, SubscriptionPurchaseDao dao, RoomSQLiteQuery query) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionStatusJson");
            int subAlreadyOwnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subAlreadyOwned");
            int isLocalPurchaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLocalPurchase");
            int productIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product");
            int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
            int isEntitlementActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEntitlementActive");
            int willRenewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "willRenew");
            int activeUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntilMillisec");
            int isGracePeriodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGracePeriod");
            int isAccountHoldIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAccountHold");
            int isPausedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPaused");
            int isAcknowledgedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAcknowledged");
            int autoResumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoResumeTimeMillis");
            ArrayList<SubscriptionStatus> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new SubscriptionStatus(cursor.getInt(primaryKeyIndex),
                        cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex),
                        cursor.getInt(subAlreadyOwnedIndex) != 0,
                        cursor.getInt(isLocalPurchaseIndex) != 0,
                        cursor.isNull(productIndex) ? null : cursor.getString(productIndex),
                        cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex),
                        cursor.getInt(isEntitlementActiveIndex) != 0,
                        cursor.getInt(willRenewIndex) != 0,
                        cursor.getLong(activeUntilIndex),
                        cursor.getInt(isGracePeriodIndex) != 0,
                        cursor.getInt(isAccountHoldIndex) != 0,
                        cursor.getInt(isPausedIndex) != 0,
                        cursor.getInt(isAcknowledgedIndex) != 0,
                        cursor.getLong(autoResumeIndex)));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        this.query.release();
    }
}
