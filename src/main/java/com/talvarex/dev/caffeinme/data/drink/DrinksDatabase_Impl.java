/*
 * Supplies Room with the drinks database's runtime pieces. The open helper takes
 * DrinksOpenHelperDelegate as its schema callback, and change tracking and clearing cover the
 * Drink, CaffeineLog and ServingSize tables. Each of the three DAOs is built on its first request
 * and then reused for this database instance. The static methods expose the protected callback
 * list and database field to other classes.
 */
package com.talvarex.dev.caffeinme.data.drink;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.caffeine.database.DrinksOpenHelperDelegate;
import app.caffeine.database.DrinkDao;
import app.storage.CaffeineLogDao;
import app.storage.ServingSizeDao;

import java.util.List;

/**
 * Room's concrete drinks database, hand-written in the shape of generated code: Room loads it by
 * name from Room.databaseBuilder(...).build().
 */
public final class DrinksDatabase_Impl extends DrinksDatabase {
  /**
   * Each DAO field is volatile, so the unlocked null check in its getter never sees a partly built
   * DAO.
   */
  private volatile CaffeineLogDao _caffeineLogDao;

  private volatile DrinkDao _drinkDao;

  private volatile ServingSizeDao _servingSizeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new DrinksOpenHelperDelegate(this), "5d0e7cd51bc38ae6c7b10357b9c4a3c1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Listeners are told of changes only for these three tables, named as in the schema.
    return new InvalidationTracker(this, "Drink", "CaffeineLog", "ServingSize");
  }

  @Override
  public void clearAllTables() {
    // Empties all three tables in one call; false tells Room it need not switch foreign-key checks
    // off around the deletes.
    performClear(false, "Drink", "CaffeineLog", "ServingSize");
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  /**
   * These three accessors return one and the same mCallbacks list.
   */
  public static List<? extends RoomDatabase.Callback> getCallbacksForCreate(DrinksDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacksForOpen(DrinksDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacksForDestructiveMigration(DrinksDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static void setDatabase(DrinksDatabase_Impl database, SupportSQLiteDatabase db) {
    // Stores the open SQLite database in Room's protected field.
    database.mDatabase = db;
  }

  @Override
  public CaffeineLogDao caffeineLogDao() {
    if (_caffeineLogDao != null) {
      return _caffeineLogDao;
    }
    // Double-checked locking: the second null test inside synchronized stops two racing threads
    // from each constructing a CaffeineLogDao. drinkDao and servingSizeDao follow the same
    // pattern.
    synchronized (this) {
      if (_caffeineLogDao == null) {
        _caffeineLogDao = new CaffeineLogDao(this);
      }
      return _caffeineLogDao;
    }
  }

  @Override
  public DrinkDao drinkDao() {
    if (_drinkDao != null) {
      return _drinkDao;
    }
    synchronized (this) {
      if (_drinkDao == null) {
        _drinkDao = new DrinkDao(this);
      }
      return _drinkDao;
    }
  }

  @Override
  public ServingSizeDao servingSizeDao() {
    if (_servingSizeDao != null) {
      return _servingSizeDao;
    }
    synchronized (this) {
      if (_servingSizeDao == null) {
        _servingSizeDao = new ServingSizeDao(this);
      }
      return _servingSizeDao;
    }
  }
}
