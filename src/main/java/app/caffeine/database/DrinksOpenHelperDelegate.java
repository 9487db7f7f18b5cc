/*
 * Supplies Room with the version-7 drinks schema and the hooks RoomOpenHelper calls around it.
 * createAllTables holds the CREATE statements and the identity hash, and dropAllTables removes the
 * three tables. onCreate and onOpen wire the open database into DrinksDatabase_Impl and run its
 * registered callbacks. onValidateSchema compares each live table with a hand-built TableInfo.
 * DrinksMigration also builds this class with a null database just to run createAllTables, so that
 * method must never touch the database field.
 */
package app.caffeine.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops and validates the three tables. The column lists here, in createAllTables and in
 * the bind code must stay in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DrinksOpenHelperDelegate extends RoomOpenHelper.Delegate {
  // Null when built by DrinksMigration. dropAllTables, onCreate and onOpen pass it to
  // DrinksDatabase_Impl, so such an instance serves only createAllTables.
  public final DrinksDatabase_Impl database;

  public DrinksOpenHelperDelegate(DrinksDatabase_Impl database) {
    // 7 is the schema version that migrations bring older database files up to.
    super(7);
    // Kept for the lifecycle hooks; table creation and validation use only the db they are given.
    this.database = database;
  }

  @Override
  public final void createAllTables(SupportSQLiteDatabase db) {
    // IF NOT EXISTS makes rerunning harmless. Drink is keyed by id, while CaffeineLog is keyed by
    // logId and holds id as a plain column, so one drink can appear in many log rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Drink` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `caffeine` INTEGER NOT NULL, `servingSize` INTEGER NOT NULL, `drinkType` TEXT NOT NULL, `isUserDefined` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `brandId` INTEGER NOT NULL, `brandName` TEXT NOT NULL, `brandIconResId` INTEGER, PRIMARY KEY(`id`))");
    // CaffeineLog copies every Drink column after its own. Neither table declares a foreign key,
    // so deleting a Drink row leaves its log rows intact. AUTOINCREMENT keeps SQLite from reusing
    // the logId of a deleted row.
    db.execSQL("CREATE TABLE IF NOT EXISTS `CaffeineLog` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, `size` INTEGER NOT NULL, `caffeineIntake` INTEGER NOT NULL, `additionalInfo` TEXT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `caffeine` INTEGER NOT NULL, `servingSize` INTEGER NOT NULL, `drinkType` TEXT NOT NULL, `isUserDefined` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `brandId` INTEGER NOT NULL, `brandName` TEXT NOT NULL, `brandIconResId` INTEGER)");
    // Inserting a size that already exists violates this key unless the insert states how to
    // resolve the conflict.
    db.execSQL("CREATE TABLE IF NOT EXISTS `ServingSize` (`size` INTEGER NOT NULL, `isUserDefined` INTEGER NOT NULL, PRIMARY KEY(`size`))");
    // Room reads the identity hash from this table when it opens the file.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Room keeps a single row, id 42, holding the schema hash, and OR REPLACE overwrites it. The
    // hash must equal the one Room expects at open, or opening fails, so it changes with any
    // schema edit.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d0e7cd51bc38ae6c7b10357b9c4a3c1')");
  }

  @Override
  public final void dropAllTables(SupportSQLiteDatabase db) {
    // IF EXISTS lets the drop succeed even when some of the tables are already gone.
    db.execSQL("DROP TABLE IF EXISTS `Drink`");
    db.execSQL("DROP TABLE IF EXISTS `CaffeineLog`");
    db.execSQL("DROP TABLE IF EXISTS `ServingSize`");
    // Listeners hear about the destructive migration only after all three tables are gone.
    final List<? extends RoomDatabase.Callback> _callbacks = DrinksDatabase_Impl.getCallbacksForDestructiveMigration(database);
    // A null list means nothing is registered; otherwise callbacks run in list order.
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        // Each callback gets the raw database after the drop and finds none of the three tables.
        _callback.onDestructiveMigration(db);
      }
    }
  }

  @Override
  public final void onCreate(SupportSQLiteDatabase db) {
    // RoomOpenHelper calls this after createAllTables, so callbacks see the three tables already
    // created.
    final List<? extends RoomDatabase.Callback> _callbacks = DrinksDatabase_Impl.getCallbacksForCreate(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(db);
      }
    }
  }

  @Override
  public final void onOpen(SupportSQLiteDatabase db) {
    // The database handle and invalidation tracker are set before callbacks run, so an onOpen
    // callback can already query and observe tables.
    DrinksDatabase_Impl.setDatabase(database, db);
    // Starts invalidation tracking on this connection, which lets Room observers hear of table
    // writes.
    database.internalInitInvalidationTracker(db);
    final List<? extends RoomDatabase.Callback> _callbacks = DrinksDatabase_Impl.getCallbacksForOpen(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        // Callbacks get the same db handle that setDatabase just stored.
        _callback.onOpen(db);
      }
    }
  }

  @Override
  public final void onPreMigrate(SupportSQLiteDatabase db) {
    // Runs before any migration step.
    DBUtil.dropFtsSyncTriggers(db);
  }

  // Nothing runs after the migration steps.
  @Override
  public final void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    // Each column gives its name, type, NOT NULL flag and primary-key position (1 for the key, 0
    // otherwise). These must match createAllTables exactly, or a database built from that SQL
    // fails validation.
    final HashMap<String, TableInfo.Column> _columnsDrink = new HashMap<String, TableInfo.Column>(12);
    // id alone has key position 1, matching PRIMARY KEY(`id`).
    _columnsDrink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // description and brandIconResId are Drink's only nullable columns, both here and in the
    // CREATE statement; changing one place without the other fails validation.
    _columnsDrink.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("caffeine", new TableInfo.Column("caffeine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("servingSize", new TableInfo.Column("servingSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("drinkType", new TableInfo.Column("drinkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("isUserDefined", new TableInfo.Column("isUserDefined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("brandId", new TableInfo.Column("brandId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("brandName", new TableInfo.Column("brandName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDrink.put("brandIconResId", new TableInfo.Column("brandIconResId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The sets are empty, so a live Drink table with any foreign key or index fails validation.
    final HashSet<TableInfo.ForeignKey> _foreignKeysDrink = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesDrink = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoDrink = new TableInfo("Drink", _columnsDrink, _foreignKeysDrink, _indicesDrink);
    // Reads the live table; any difference in columns, foreign keys or indices makes equals return
    // false.
    final TableInfo _existingDrink = TableInfo.read(db, "Drink");
    if (!_infoDrink.equals(_existingDrink)) {
      // Returns at the first table that differs, so CaffeineLog and ServingSize go unchecked when
      // Drink fails. The message shows both the expected and the found definitions.
      return new RoomOpenHelper.ValidationResult(false, "Drink(com.talvarex.dev.caffeinme.domain.drink.Drink).\n"
              + " Expected:\n" + _infoDrink + "\n"
              + " Found:\n" + _existingDrink);
    }
    // Capacity 18 matches the CaffeineLog column count.
    final HashMap<String, TableInfo.Column> _columnsCaffeineLog = new HashMap<String, TableInfo.Column>(18);
    // logId is CaffeineLog's only key column, at position 1.
    _columnsCaffeineLog.put("logId", new TableInfo.Column("logId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // This column is required, which is why DrinksMigration fills a missing lastUpdatedTimestamp
    // from timestamp when it rebuilds an older log table.
    _columnsCaffeineLog.put("lastUpdatedTimestamp", new TableInfo.Column("lastUpdatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("caffeineIntake", new TableInfo.Column("caffeineIntake", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // additionalInfo, description and brandIconResId are the only nullable CaffeineLog columns;
    // every other live column must be NOT NULL to pass.
    _columnsCaffeineLog.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // In CaffeineLog, id is an ordinary NOT NULL column with key position 0, unlike in Drink.
    _columnsCaffeineLog.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("caffeine", new TableInfo.Column("caffeine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("servingSize", new TableInfo.Column("servingSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("drinkType", new TableInfo.Column("drinkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("isUserDefined", new TableInfo.Column("isUserDefined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("brandId", new TableInfo.Column("brandId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("brandName", new TableInfo.Column("brandName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCaffeineLog.put("brandIconResId", new TableInfo.Column("brandIconResId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCaffeineLog = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCaffeineLog = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCaffeineLog = new TableInfo("CaffeineLog", _columnsCaffeineLog, _foreignKeysCaffeineLog, _indicesCaffeineLog);
    // Checked only after Drink has matched.
    final TableInfo _existingCaffeineLog = TableInfo.read(db, "CaffeineLog");
    if (!_infoCaffeineLog.equals(_existingCaffeineLog)) {
      // The message names the entity class this table maps to, then the expected and found
      // definitions.
      return new RoomOpenHelper.ValidationResult(false, "CaffeineLog(com.talvarex.dev.caffeinme.domain.logs.CaffeineLog).\n"
              + " Expected:\n" + _infoCaffeineLog + "\n"
              + " Found:\n" + _existingCaffeineLog);
    }
    // Capacity 2 matches the ServingSize column count.
    final HashMap<String, TableInfo.Column> _columnsServingSize = new HashMap<String, TableInfo.Column>(2);
    // ServingSize is keyed by size alone, so each size appears at most once.
    _columnsServingSize.put("size", new TableInfo.Column("size", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    // This column is required, so DrinksMigration gives it 0 when an older ServingSize lacks it.
    _columnsServingSize.put("isUserDefined", new TableInfo.Column("isUserDefined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysServingSize = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesServingSize = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoServingSize = new TableInfo("ServingSize", _columnsServingSize, _foreignKeysServingSize, _indicesServingSize);
    final TableInfo _existingServingSize = TableInfo.read(db, "ServingSize");
    if (!_infoServingSize.equals(_existingServingSize)) {
      return new RoomOpenHelper.ValidationResult(false, "ServingSize(com.talvarex.dev.caffeinme.domain.logs.ServingSize).\n"
              + " Expected:\n" + _infoServingSize + "\n"
              + " Found:\n" + _existingServingSize);
    }
    // Reached only when all three tables match.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
