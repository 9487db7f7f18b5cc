/*
 * Runs one write on the caffeine log DAO inside a database transaction. Operation 0 inserts
 * through the insertion adapter, 1 goes to the deletion adapter and any other value goes to the
 * update adapter. Each branch begins the transaction, runs the adapter, marks the transaction
 * successful and returns Unit.INSTANCE. The finally block always ends the transaction, which
 * commits only when it was marked successful.
 */
package app.storage;

import app.caffeine.database.DrinkDeletionAdapter;
import app.caffeine.database.DrinkInsertionAdapter;
import app.caffeine.database.DrinkLogUpdateAdapter;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DatabaseTask implements Callable {
    /**
     * Selects the branch in call(): 0 inserts, 1 deletes, and anything else, such as 2, updates.
     */
    public final int operation;
    public final CaffeineLogDao dao;
    public final CaffeineLog log;

    public DatabaseTask(CaffeineLogDao dao, CaffeineLog log, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.log = log;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                CaffeineLogDao caffeineLogDao = this.dao;
                DrinksDatabase_Impl caffeineDatabase = (DrinksDatabase_Impl) caffeineLogDao.db;
                // The transaction begins before the try, so endTransaction runs only once begin
                // has succeeded.
                caffeineDatabase.beginTransaction();

                try {
                    ((DrinkInsertionAdapter) caffeineLogDao.insertionAdapter).insert(this.log);
                    // If the adapter throws, this line is skipped, and endTransaction then rolls
                    // back the change.
                    caffeineDatabase.setTransactionSuccessful();

                    // The finally block runs after this return value is computed, so the
                    // transaction is closed before the caller gets Unit.
                    return (Unit.INSTANCE);
                } finally {
                    caffeineDatabase.endTransaction();
                }
            case 1:
                CaffeineLogDao caffeineLogDao1 = this.dao;
                DrinksDatabase_Impl caffeineDatabase1 = (DrinksDatabase_Impl) caffeineLogDao1.db;
                caffeineDatabase1.beginTransaction();

                try {
                    ((DrinkDeletionAdapter) caffeineLogDao1.deletionAdapter).handle(this.log);
                    caffeineDatabase1.setTransactionSuccessful();

                    return (Unit.INSTANCE);
                } finally {
                    caffeineDatabase1.endTransaction();
                }
            // Every value other than 0 and 1 lands here, including negative ones.
            default:
                CaffeineLogDao caffeineLogDao2 = this.dao;
                DrinksDatabase_Impl caffeineDatabase2 = (DrinksDatabase_Impl) caffeineLogDao2.db;
                caffeineDatabase2.beginTransaction();

                try {
                    ((DrinkLogUpdateAdapter) caffeineLogDao2.updateAdapter).handle(this.log);
                    caffeineDatabase2.setTransactionSuccessful();

                    return (Unit.INSTANCE);
                } finally {
                    caffeineDatabase2.endTransaction();
                }
        }

    }
}
