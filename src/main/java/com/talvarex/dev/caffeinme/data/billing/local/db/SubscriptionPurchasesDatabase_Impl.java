/*
 * Supplies Room with the subscriptions database's runtime pieces: the SQLite open helper, whose
 * callback hands schema creation and checks to SubscriptionsOpenHelperDelegate; an invalidation
 * tracker and a clear routine for the single subscriptions table; and a purchases DAO built the
 * first time it is asked for. The static helpers give other classes access to the protected
 * callback list and database field.
 */
package com.talvarex.dev.caffeinme.data.billing.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

import storage.SubscriptionPurchaseDao;
import storage.SubscriptionsOpenHelperDelegate;

/**
 * Room's concrete subscriptions database, hand-written in the shape of generated code: Room loads
 * it by name from Room.databaseBuilder(...).build().
 */
public final class SubscriptionPurchasesDatabase_Impl extends SubscriptionPurchasesDatabase {
  /**
   * Volatile, so a thread that takes the unlocked fast path in purchasesDao sees a fully
   * constructed DAO that another thread published under the lock.
   */
  private volatile SubscriptionPurchaseDao _subscriptionPurchaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new SubscriptionsOpenHelperDelegate(this), "1b1d324adcd63270368dd9d3c2e08211");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from whatever factory the builder configured, and the database file name
    // comes from config.name.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "subscriptions");
  }

  @Override
  public void clearAllTables() {
    performClear(false, "subscriptions");
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  /**
   * The create, open and drop accessors all return the same mCallbacks list.
   */
  public static List<? extends RoomDatabase.Callback> getCreateCallbacks(SubscriptionPurchasesDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacks(SubscriptionPurchasesDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacks(SubscriptionPurchasesDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static void setDatabase(SubscriptionPurchasesDatabase_Impl database, SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  @Override
  public SubscriptionPurchaseDao purchasesDao() {
    if (_subscriptionPurchaseDao != null) {
      return _subscriptionPurchaseDao;
    }
    // The null check is repeated under the lock, so two threads that both saw null still build
    // only one DAO.
    synchronized (this) {
      if (_subscriptionPurchaseDao == null) {
        _subscriptionPurchaseDao = new SubscriptionPurchaseDao(this);
      }
      return _subscriptionPurchaseDao;
    }
  }
}
