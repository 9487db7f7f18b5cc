/*
 * Runs one write on a single Drink through the DAO's Room adapters, chosen by tag, inside its own
 * transaction. It returns Unit.INSTANCE so Kotlin callers receive Unit.
 */
package app.caffeine.database;

import androidx.room.RoomDatabase;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Tag 0 inserts the drink, 1 deletes it, any other tag updates it.
@SuppressWarnings({"unchecked", "deprecation"})
public final class DrinkWriteTask implements Callable {
  public final int __tag;

  public final DrinkDao __dao;

  public final Drink drink;

  public DrinkWriteTask(DrinkDao dao, Drink drink, int tag) {
    this.__tag = tag;
    this.__dao = dao;
    this.drink = drink;
  }

  @Override
  public final Object call() {
    // Every branch follows the same begin, write, mark successful, end pattern.
    switch (__tag) {
      case 0: {
        final RoomDatabase _db = (DrinksDatabase_Impl) __dao.db;
        _db.beginTransaction();
        try {
          ((DrinkInsertionAdapter)__dao.insertionAdapter).insert(drink);
          // The transaction is marked successful only after the write returns. endTransaction in
          // the finally block then commits, or rolls back if the adapter threw.
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
      case 1: {
        final RoomDatabase _db = (DrinksDatabase_Impl) __dao.db;
        _db.beginTransaction();
        try {
          ((DrinkDeletionAdapter)__dao.deletionAdapter).handle(drink);
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
      default: {
        final RoomDatabase _db = (DrinksDatabase_Impl) __dao.db;
        _db.beginTransaction();
        try {
          ((DrinkLogUpdateAdapter)__dao.updateAdapter).handle(drink);
          _db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          _db.endTransaction();
        }
      }
    }
  }
}
