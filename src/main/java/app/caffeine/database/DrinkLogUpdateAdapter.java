/*
 * Maps a Drink or a CaffeineLog onto one parameterised SQL UPDATE for Room. createQuery supplies
 * the statement text and bind fills its placeholders from the entity in the same column order,
 * with the last placeholder holding the row key for the WHERE clause. Both methods switch on the
 * tag fixed at construction, so the SQL and the bindings always describe the same table. Each
 * drink's type is turned into its stored string through a helper on the held DAO.
 */
package app.caffeine.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.CaffeineLogDao;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;

// Tag 0 updates a Drink row, any other tag a CaffeineLog row.
@SuppressWarnings({"deprecation", "all"})
public final class DrinkLogUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  // Fixed at construction and read by both createQuery and bind, which keeps the placeholder count
  // and the bound values in step.
  public final int __tag;

  // bind casts this to DrinkDao for tag 0 and to CaffeineLogDao otherwise, so it must match the
  // tag or bind throws ClassCastException.
  public final Object __dao;

  // The database goes to the Room base adapter, which compiles and runs the statement text from
  // createQuery.
  public DrinkLogUpdateAdapter(Object dao, DrinksDatabase_Impl database, int tag) {
    super(database);
    this.__tag = tag;
    this.__dao = dao;
  }

  @Override
  public final String createQuery() {
    // The Drink query has 13 placeholders (12 SET columns plus the WHERE id), and the CaffeineLog
    // query has 19 (18 SET columns plus the WHERE logId).
    switch (__tag) {
      case 0: {
        // OR ABORT makes SQLite abort this statement on a constraint conflict and undo its
        // changes. The id is also rewritten with the same value it is matched on.
        return "UPDATE OR ABORT `Drink` SET `id` = ?,`name` = ?,`description` = ?,`caffeine` = ?,`servingSize` = ?,`drinkType` = ?,`isUserDefined` = ?,`isPremium` = ?,`isFavourite` = ?,`brandId` = ?,`brandName` = ?,`brandIconResId` = ? WHERE `id` = ?";
      }
      default: {
        // The log row holds its embedded drink and that drink's brand as flattened columns, from
        // id through brandIconResId.
        return "UPDATE OR ABORT `CaffeineLog` SET `logId` = ?,`timestamp` = ?,`lastUpdatedTimestamp` = ?,`size` = ?,`caffeineIntake` = ?,`additionalInfo` = ?,`id` = ?,`name` = ?,`description` = ?,`caffeine` = ?,`servingSize` = ?,`drinkType` = ?,`isUserDefined` = ?,`isPremium` = ?,`isFavourite` = ?,`brandId` = ?,`brandName` = ?,`brandIconResId` = ? WHERE `logId` = ?";
      }
    }
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    // Indexes are 1-based and must follow the column order in createQuery exactly, or values land
    // in the wrong columns.
    switch (__tag) {
      case 0: {
        // The value must be a Drink here, or the cast throws ClassCastException.
        final Drink entity = (Drink)value;
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        // A null description becomes SQL NULL. The name above has no such check.
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        statement.bindLong(4, entity.getCaffeine());
        statement.bindLong(5, entity.getServingSize());
        final String _tmp;
        // The drink type is stored as a string produced by the DAO helper.
        _tmp = DrinkDao.drinkTypeToString((DrinkDao) __dao, entity.getDrinkType());
        statement.bindString(6, _tmp);
        final int _tmp_1;
        // Booleans are stored as integers, 1 for true and 0 for false.
        _tmp_1 = entity.isUserDefined() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isPremium() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isFavourite() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        // The brand is dereferenced without a check, so getBrand must not return null.
        final DrinkBrand _tmpBrand = entity.getBrand();
        statement.bindLong(10, _tmpBrand.getBrandId());
        statement.bindString(11, _tmpBrand.getBrandName());
        // The icon id is a boxed, nullable value, so null becomes SQL NULL.
        if (_tmpBrand.getBrandIconResId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmpBrand.getBrandIconResId());
        }
        // The same id fills both the SET and the WHERE slots. For example, a Drink with id 42
        // binds 42 at index 1 and index 13, so the row with id 42 is updated.
        statement.bindLong(13, entity.getId());
        break;
      }
      default: {
        final CaffeineLog entity = (CaffeineLog)value;
        statement.bindLong(1, entity.getLogId());
        statement.bindLong(2, entity.getTimestamp());
        statement.bindLong(3, entity.getLastUpdatedTimestamp());
        statement.bindLong(4, entity.getSize());
        statement.bindLong(5, entity.getCaffeineIntake());
        if (entity.getAdditionalInfo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAdditionalInfo());
        }
        // The embedded drink fills indexes 7 to 18, the Drink layout shifted by six places.
        final Drink _tmpDrink = entity.getDrink();
        statement.bindLong(7, _tmpDrink.getId());
        statement.bindString(8, _tmpDrink.getName());
        if (_tmpDrink.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmpDrink.getDescription());
        }
        statement.bindLong(10, _tmpDrink.getCaffeine());
        statement.bindLong(11, _tmpDrink.getServingSize());
        final String _tmp_4;
        _tmp_4 = CaffeineLogDao.toStorageName((CaffeineLogDao) __dao, _tmpDrink.getDrinkType());
        statement.bindString(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = _tmpDrink.isUserDefined() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = _tmpDrink.isPremium() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = _tmpDrink.isFavourite() ? 1 : 0;
        statement.bindLong(15, _tmp_7);
        final DrinkBrand _tmpBrand_1 = _tmpDrink.getBrand();
        statement.bindLong(16, _tmpBrand_1.getBrandId());
        statement.bindString(17, _tmpBrand_1.getBrandName());
        if (_tmpBrand_1.getBrandIconResId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmpBrand_1.getBrandIconResId());
        }
        // The logId fills both index 1 and index 19, so the log row keeps its key and is the one
        // matched.
        statement.bindLong(19, entity.getLogId());
        break;
      }
    }
  }
}
