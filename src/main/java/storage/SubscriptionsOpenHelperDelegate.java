/*
 * Tells Room's open helper how to create, drop, open and validate the subscriptions database at
 * schema version 6. createAllTables builds the subscriptions table and Room's master table, which
 * stores the schema identity hash that Room compares when the database opens. dropAllTables and
 * the lifecycle hooks pass each event on to the callbacks registered on the database object.
 * onValidateSchema checks the live subscriptions table against the expected column set.
 */
package storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.talvarex.dev.caffeinme.data.billing.local.db.SubscriptionPurchasesDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class SubscriptionsOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final SubscriptionPurchasesDatabase_Impl database;

    public SubscriptionsOpenHelperDelegate(SubscriptionPurchasesDatabase_Impl databaseImpl) {
        // Schema version 6. A stored database with another version goes through Room's migration
        // path.
        super(6);
        this.database = databaseImpl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `autoResumeTimeMillis` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash for this schema. Room checks it against the expected hash when
        // the database opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b1d324adcd63270368dd9d3c2e08211')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        // Once the table is dropped, each registered callback receives onDestructiveMigration. A
        // null list means no callbacks were registered, and the loop is skipped.
        List list = SubscriptionPurchasesDatabase_Impl.getDropCallbacks(this.database);
        if(list != null) {
            for(Object callback: list) {
                ((RoomDatabase.Callback)callback).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Runs only when the database file is first created, after createAllTables, and notifies
        // each registered create callback.
        List list = SubscriptionPurchasesDatabase_Impl.getCreateCallbacks(this.database);
        if(list != null) {
            for(Object callback: list) {
                ((RoomDatabase.Callback)callback).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored on the database before invalidation tracking starts and before
        // user callbacks run, so both can use it.
        SubscriptionPurchasesDatabase_Impl.setDatabase(this.database, db);
        this.database.internalInitInvalidationTracker(db);
        List list = SubscriptionPurchasesDatabase_Impl.getOpenCallbacks(this.database);
        if(list != null) {
            for(Object callback: list) {
                ((RoomDatabase.Callback)callback).onOpen(db);
            }
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of subscriptions. Each Column gives the name, the SQL type,
        // whether it is NOT NULL and its primary key position; only primaryKey has position 1, and
        // 0 means the column is not part of the key.
        HashMap columns = new HashMap(14);
        columns.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
        columns.put("subscriptionStatusJson", new TableInfo.Column("subscriptionStatusJson", "TEXT", false, 0, null, 1));
        columns.put("subAlreadyOwned", new TableInfo.Column("subAlreadyOwned", "INTEGER", true, 0, null, 1));
        columns.put("isLocalPurchase", new TableInfo.Column("isLocalPurchase", "INTEGER", true, 0, null, 1));
        columns.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, 1));
        columns.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
        columns.put("isEntitlementActive", new TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null, 1));
        columns.put("willRenew", new TableInfo.Column("willRenew", "INTEGER", true, 0, null, 1));
        columns.put("activeUntilMillisec", new TableInfo.Column("activeUntilMillisec", "INTEGER", true, 0, null, 1));
        columns.put("isGracePeriod", new TableInfo.Column("isGracePeriod", "INTEGER", true, 0, null, 1));
        columns.put("isAccountHold", new TableInfo.Column("isAccountHold", "INTEGER", true, 0, null, 1));
        columns.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0, null, 1));
        columns.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, 1));
        columns.put("autoResumeTimeMillis", new TableInfo.Column("autoResumeTimeMillis", "INTEGER", true, 0, null, 1));
        // The table declares no foreign keys or indices, so both expected sets are empty.
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        TableInfo expected = new TableInfo("subscriptions", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, "subscriptions");
        // On a mismatch, returns an invalid result carrying both table descriptions, so a failed
        // open shows which column differs.
        if(!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
