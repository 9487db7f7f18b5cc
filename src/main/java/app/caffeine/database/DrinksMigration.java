/*
 * Runs one Room migration step. For rebuilding kinds it renames each present table, has
 * DrinksOpenHelperDelegate create the current tables, copies the rows through column lists matched
 * from both tables' table_info, and drops the old copy.
 */
package app.caffeine.database;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One step of the drinks database upgrade. Only the version-7 schema is known
 * (DrinksOpenHelperDelegate), so the steps up to version 5 (kinds 0-3) change nothing, and the steps
 * to 7 (kinds 4 and 5) rebuild each table in its version-7 form, keeping the rows and the columns the
 * old table has. A NOT NULL column the old table lacks gets the model's default:
 * lastUpdatedTimestamp the timestamp, any other 0 or ''.
 */
public final class DrinksMigration extends Migration {
  public final int kind;

  public DrinksMigration(int startVersion, int endVersion, int kind) {
    super(startVersion, endVersion);
    this.kind = kind;
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    if (kind < 4) {
      return;
    }
    final List<String> oldTables = new ArrayList<>();
    for (String table : new String[] {"Drink", "CaffeineLog", "ServingSize"}) {
      // A table absent from sqlite_master is not renamed, so it ends up created empty.
      try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[] {table})) {
        if (cursor.moveToFirst()) {
          // Renaming instead of dropping keeps the rows for the copy, and frees the name so the IF
          // NOT EXISTS creates below build a fresh table.
          db.execSQL("ALTER TABLE `" + table + "` RENAME TO `" + table + "_old`");
          oldTables.add(table);
        }
      }
    }
    // A null database works here because createAllTables only runs SQL on db.
    new DrinksOpenHelperDelegate(null).createAllTables(db);
    for (String table : oldTables) {
      final Set<String> oldColumns = new HashSet<>();
      try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "_old`)")) {
        while (cursor.moveToNext()) {
          // In table_info rows, column 1 is the name, 2 the declared type and 3 the NOT NULL flag.
          oldColumns.add(cursor.getString(1));
        }
      }
      final StringBuilder columns = new StringBuilder();
      final StringBuilder values = new StringBuilder();
      try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)")) {
        while (cursor.moveToNext()) {
          final String name = cursor.getString(1);
          final String value;
          if (oldColumns.contains(name)) {
            value = "`" + name + "`";
          } else if (cursor.getInt(3) == 0) {
            // A nullable column the old table lacks is left out of the INSERT, so it gets NULL.
            continue;
          } else if (name.equals("lastUpdatedTimestamp") && oldColumns.contains("timestamp")) {
            value = "`timestamp`";
          } else {
            value = cursor.getString(2).equals("TEXT") ? "''" : "0";
          }
          columns.append(columns.length() == 0 ? "" : ",").append('`').append(name).append('`');
          values.append(values.length() == 0 ? "" : ",").append(value);
        }
      }
      // Columns follow the new table's order and values match them by position. For example, when
      // the old log lacks lastUpdatedTimestamp, this gives
      // (`logId`,`timestamp`,`lastUpdatedTimestamp`) SELECT `logId`,`timestamp`,`timestamp`.
      db.execSQL("INSERT INTO `" + table + "` (" + columns + ") SELECT " + values + " FROM `" + table + "_old`");
      db.execSQL("DROP TABLE `" + table + "_old`");
    }
  }
}
