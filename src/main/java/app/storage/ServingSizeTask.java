/*
 * Runs one serving-size write inside a database transaction. Operation 0 inserts through the DAO's
 * insertion adapter, and any other value goes to its deletion adapter. Each branch begins the
 * transaction, runs the adapter, marks the transaction successful and returns Unit.INSTANCE. The
 * finally block always ends the transaction, so a throwing adapter leaves it rolled back.
 */
package app.storage;

import app.caffeine.database.DrinkDeletionAdapter;
import storage.SubscriptionInsertionAdapter;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.logs.ServingSize;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ServingSizeTask implements Callable {
    /**
     * 0 selects insert; every other value selects delete.
     */
    public final int operation;
    public final ServingSizeDao dao;
    public final ServingSize size;

    public ServingSizeTask(ServingSizeDao dao, ServingSize size, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.size = size;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                ServingSizeDao servingSizeDao = dao;
                DrinksDatabase_Impl drinksDatabase = (DrinksDatabase_Impl) servingSizeDao.db;
                // The transaction begins outside the try, so endTransaction runs only after a
                // successful begin.
                drinksDatabase.beginTransaction();

                try {
                    ((SubscriptionInsertionAdapter) servingSizeDao.insertionAdapter).insert(this.size);
                    // Reached only if the insert did not throw.
                    drinksDatabase.setTransactionSuccessful();

                    return Unit.INSTANCE;
                } finally {
                    drinksDatabase.endTransaction();
                }
            // Any operation other than 0 goes to the deletion adapter.
            default:
                ServingSizeDao dao2 = this.dao;
                DrinksDatabase_Impl db2 = (DrinksDatabase_Impl) dao2.db;
                db2.beginTransaction();

                try {
                    ((DrinkDeletionAdapter) dao2.deletionAdapter).handle(this.size);
                    db2.setTransactionSuccessful();

                    return Unit.INSTANCE;
                } finally {
                    db2.endTransaction();
                }
        }

    }
}
