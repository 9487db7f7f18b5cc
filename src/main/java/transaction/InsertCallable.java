/*
 * Runs a bulk insert as a Callable. call takes the database and insertion adapter from the DAO
 * picked by kind, writes the whole list inside one transaction, and returns Kotlin's Unit so
 * Kotlin callers get a Unit result.
 */
package transaction;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.caffeine.database.DrinkDao;
import app.storage.CaffeineLogDao;
import app.storage.ServingSizeDao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts a list of rows in one transaction: kind 2 drinks, kind 3 caffeine logs, any other kind
 * serving sizes. The DAO must match the kind.
 */
public final class InsertCallable implements Callable {
    public final int kind;
    public final Object dao;
    public final List list;

    public InsertCallable(int kind, Object dao, List list) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        EntityInsertionAdapter adapter;
        // The casts run before the transaction opens, so kind 3 paired with a DrinkDao throws
        // ClassCastException with nothing written.
        switch (kind) {
            case 2:
                database = (RoomDatabase) ((DrinkDao) dao).db;
                adapter = (EntityInsertionAdapter) ((DrinkDao) dao).insertionAdapter;
                break;
            case 3:
                database = (RoomDatabase) ((CaffeineLogDao) dao).db;
                adapter = (EntityInsertionAdapter) ((CaffeineLogDao) dao).insertionAdapter;
                break;
            default:
                database = (RoomDatabase) ((ServingSizeDao) dao).db;
                adapter = (EntityInsertionAdapter) ((ServingSizeDao) dao).insertionAdapter;
                break;
        }
        database.beginTransaction();
        try {
            adapter.insert(list);
            // Set only after every row is inserted; if insert throws, endTransaction in finally
            // rolls back the whole list.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
