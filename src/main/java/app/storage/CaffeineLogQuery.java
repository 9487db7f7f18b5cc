/*
 * Runs a prepared Room query against the drinks database and turns the cursor into a result chosen
 * by kind. Kinds 0 and 1 return a list of CaffeineLog objects, each holding a Drink and a
 * DrinkBrand read from the same joined row. Kind 3 returns the first column of the first row as an
 * Integer, or 0. Every other kind returns the first row as a CaffeineLog, or null. The dao
 * supplies the database and the drinkType converter. Kind 0 releases the query at the end of call,
 * while kinds 1 to 4 leave it open until finalize runs.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand;
import com.talvarex.dev.caffeinme.domain.drink.DrinkType;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call returns Object and the caller must know from kind whether
 * to cast to a list, a CaffeineLog or an Integer.
 */
public final  class CaffeineLogQuery implements Callable {
    /**
     * Chooses both the cursor mapping in call and whether finalize releases the query; kinds
     * outside 0 to 3 map a single row like kind 2.
     */
    public final int kind;
    /**
     * Source of the database handle, which call casts to DrinksDatabase_Impl, and of the
     * fromStorageName converter used for drinkType.
     */
    public final CaffeineLogDao dao;
    /**
     * Held until released, either at the end of a kind 0 call or in finalize for kinds 1 to 4;
     * call reuses it each time it runs.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three references as given with no checks, so an unknown kind is not rejected here
     * and later falls to the default branches.
     */
    public CaffeineLogQuery(CaffeineLogDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Kinds 1-4 release their query only when this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // The four release branches are identical; only the kind decides whether this object frees
        // the query or leaves that to call.
        switch (this.kind) {
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            case 3:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
            default:
                // Reached for kind 0, which already released its query inside call, and for any
                // kind above 4; Object.finalize itself does nothing.
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        CaffeineLogDao caffeineLogDao = this.dao;
        switch (this.kind) {
            case 0: {
                // db must hold the DrinksDatabase_Impl, or the cast throws
                // ClassCastException. false skips copying the cursor, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query((DrinksDatabase_Impl) caffeineLogDao.db, this.query, false, null);
                try {
                    // Each lookup throws if the result has no column with that name, so the query
                    // must select all eighteen names, including the brand columns. Indexes are
                    // looked up once, before any row is read.
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int lastUpdatedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTimestamp");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int caffeineIntakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeineIntake");
                    int additionalInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additionalInfo");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int caffeineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeine");
                    int servingSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
                    int drinkTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drinkType");
                    int isUserDefinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
                    int isPremiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
                    int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                    int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
                    int brandIconResIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandIconResId");
                    // The capacity comes from the row count; an empty result gives an empty list,
                    // never null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // A new cursor sits before the first row, so moveToNext visits each row
                    // exactly once, in the query's order.
                    while (cursor.moveToNext()) {
                        long logId = cursor.getLong(logIdIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long lastUpdatedTimestamp = cursor.getLong(lastUpdatedTimestampIndex);
                        int size = cursor.getInt(sizeIndex);
                        int caffeineIntake = cursor.getInt(caffeineIntakeIndex);
                        // Only additionalInfo, description and brandIconResId are checked with
                        // isNull; the other columns are read directly.
                        String additionalInfo = cursor.isNull(additionalInfoIndex) ? null : cursor.getString(additionalInfoIndex);
                        int id = cursor.getInt(idIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        int caffeine = cursor.getInt(caffeineIndex);
                        int servingSize = cursor.getInt(servingSizeIndex);
                        // The drinkType column holds text that CaffeineLogDao.fromStorageName turns
                        // back into a DrinkType.
                        DrinkType drinkType = CaffeineLogDao.fromStorageName(caffeineLogDao, cursor.getString(drinkTypeIndex));
                        // SQLite stores booleans as integers, so any non-zero value maps to true;
                        // for example, 1 gives true and 0 gives false.
                        boolean isUserDefined = cursor.getInt(isUserDefinedIndex) != 0;
                        boolean isPremium = cursor.getInt(isPremiumIndex) != 0;
                        boolean isFavourite;
                        if (cursor.getInt(isFavouriteIndex) != 0) {
                            isFavourite = true;
                        } else {
                            isFavourite = false;
                        }
                        int brandId = cursor.getInt(brandIdIndex);
                        String brandName = cursor.getString(brandNameIndex);
                        // A NULL icon stays null instead of becoming 0, so callers can tell a
                        // brand with no icon from an icon id of 0.
                        Integer brandIconResId = cursor.isNull(brandIconResIdIndex) ? null : Integer.valueOf(cursor.getInt(brandIconResIdIndex));
                        // A new DrinkBrand is built for each row, so rows with the same brandId
                        // still get separate brand objects.
                        DrinkBrand drinkBrand = new DrinkBrand(brandId, brandName, brandIconResId);
                        // The constructor arguments are positional; their order has to match the
                        // CaffeineLog and Drink constructors exactly, or values land in the wrong
                        // fields.
                        list.add(new CaffeineLog(logId, timestamp, lastUpdatedTimestamp, size, caffeineIntake, additionalInfo, new Drink(id, name, description, caffeine, servingSize, drinkType, isUserDefined, isPremium, isFavourite, drinkBrand)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Runs after the cursor closes, so kind 0 gives the query back while call
                    // finishes instead of waiting for finalize.
                    this.query.release();
                }
            }
            // Maps rows exactly as kind 0 does; the only difference is that the query is not
            // released here.
            case 1: {
                Cursor cursor = DBUtil.query((DrinksDatabase_Impl) caffeineLogDao.db, this.query, false, null);
                try {
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int lastUpdatedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTimestamp");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int caffeineIntakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeineIntake");
                    int additionalInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additionalInfo");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int caffeineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeine");
                    int servingSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
                    int drinkTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drinkType");
                    int isUserDefinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
                    int isPremiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
                    int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                    int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
                    int brandIconResIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandIconResId");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long logId = cursor.getLong(logIdIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long lastUpdatedTimestamp = cursor.getLong(lastUpdatedTimestampIndex);
                        int size = cursor.getInt(sizeIndex);
                        int caffeineIntake = cursor.getInt(caffeineIntakeIndex);
                        String additionalInfo = cursor.isNull(additionalInfoIndex) ? null : cursor.getString(additionalInfoIndex);
                        int id = cursor.getInt(idIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        int caffeine = cursor.getInt(caffeineIndex);
                        int servingSize = cursor.getInt(servingSizeIndex);
                        DrinkType drinkType = CaffeineLogDao.fromStorageName(caffeineLogDao, cursor.getString(drinkTypeIndex));
                        // These if/else blocks give the same result as the != 0 expressions used
                        // in kind 0.
                        boolean isUserDefined;
                        if (cursor.getInt(isUserDefinedIndex) != 0) {
                            isUserDefined = true;
                        } else {
                            isUserDefined = false;
                        }
                        boolean isPremium;
                        if (cursor.getInt(isPremiumIndex) != 0) {
                            isPremium = true;
                        } else {
                            isPremium = false;
                        }
                        boolean isFavourite;
                        if (cursor.getInt(isFavouriteIndex) != 0) {
                            isFavourite = true;
                        } else {
                            isFavourite = false;
                        }
                        int brandId = cursor.getInt(brandIdIndex);
                        String brandName = cursor.getString(brandNameIndex);
                        Integer brandIconResId = cursor.isNull(brandIconResIdIndex) ? null : Integer.valueOf(cursor.getInt(brandIconResIdIndex));
                        DrinkBrand drinkBrand = new DrinkBrand(brandId, brandName, brandIconResId);
                        list.add(new CaffeineLog(logId, timestamp, lastUpdatedTimestamp, size, caffeineIntake, additionalInfo, new Drink(id, name, description, caffeine, servingSize, drinkType, isUserDefined, isPremium, isFavourite, drinkBrand)));
                    }
                    return list;
                } finally {
                    // Only the cursor is closed; the query stays open for later calls until
                    // finalize releases it.
                    cursor.close();
                }
            }
            // Single-row version of the same mapping, for queries expected to match at most one
            // log.
            case 2: {
                Cursor cursor = DBUtil.query((DrinksDatabase_Impl) caffeineLogDao.db, this.query, false, null);
                CaffeineLog log;
                try {
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int lastUpdatedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTimestamp");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int caffeineIntakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeineIntake");
                    int additionalInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additionalInfo");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int caffeineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeine");
                    int servingSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
                    int drinkTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drinkType");
                    int isUserDefinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
                    int isPremiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
                    int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                    int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
                    int brandIconResIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandIconResId");
                    // moveToFirst returns false on an empty result, which yields null. Rows after
                    // the first are ignored; if three rows match, only the first in query order is
                    // returned.
                    if (cursor.moveToFirst()) {
                        long logId = cursor.getLong(logIdIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long lastUpdatedTimestamp = cursor.getLong(lastUpdatedTimestampIndex);
                        int size = cursor.getInt(sizeIndex);
                        int caffeineIntake = cursor.getInt(caffeineIntakeIndex);
                        String additionalInfo = cursor.isNull(additionalInfoIndex) ? null : cursor.getString(additionalInfoIndex);
                        int id = cursor.getInt(idIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        int caffeine = cursor.getInt(caffeineIndex);
                        int servingSize = cursor.getInt(servingSizeIndex);
                        DrinkType drinkType = CaffeineLogDao.fromStorageName(caffeineLogDao, cursor.getString(drinkTypeIndex));
                        boolean isUserDefined;
                        if (cursor.getInt(isUserDefinedIndex) != 0) {
                            isUserDefined = true;
                        } else {
                            isUserDefined = false;
                        }
                        boolean isPremium;
                        if (cursor.getInt(isPremiumIndex) != 0) {
                            isPremium = true;
                        } else {
                            isPremium = false;
                        }
                        boolean isFavourite;
                        if (cursor.getInt(isFavouriteIndex) != 0) {
                            isFavourite = true;
                        } else {
                            isFavourite = false;
                        }
                        int brandId = cursor.getInt(brandIdIndex);
                        String brandName = cursor.getString(brandNameIndex);
                        Integer brandIconResId = cursor.isNull(brandIconResIdIndex) ? null : Integer.valueOf(cursor.getInt(brandIconResIdIndex));
                        DrinkBrand drinkBrand = new DrinkBrand(brandId, brandName, brandIconResId);
                        log = new CaffeineLog(logId, timestamp, lastUpdatedTimestamp, size, caffeineIntake, additionalInfo, new Drink(id, name, description, caffeine, servingSize, drinkType, isUserDefined, isPremium, isFavourite, drinkBrand));
                    } else {
                        // A missing row is reported as null rather than as an exception, so
                        // callers of kinds 2 and 4 must check for null.
                        log = null;
                    }
                    return log;
                } finally {
                    cursor.close();
                }
            }
            // Reads a scalar by position, column 0, with no column-name lookup. For example, a
            // COUNT(*) of 5 returns Integer 5.
            case 3: {
                Cursor cursor = DBUtil.query((DrinksDatabase_Impl) caffeineLogDao.db, this.query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        return Integer.valueOf(cursor.getInt(0));
                    }
                    // An empty result gives 0, which is boxed to Integer because call returns
                    // Object.
                    return 0;
                } finally {
                    cursor.close();
                }
            }
            // Covers kind 4 and any kind not listed above, using code identical to kind 2.
            default: {
                Cursor cursor = DBUtil.query((DrinksDatabase_Impl) caffeineLogDao.db, this.query, false, null);
                CaffeineLog log;
                try {
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int lastUpdatedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTimestamp");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int caffeineIntakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeineIntake");
                    int additionalInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additionalInfo");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int caffeineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caffeine");
                    int servingSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
                    int drinkTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drinkType");
                    int isUserDefinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
                    int isPremiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
                    int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
                    int brandIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                    int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
                    int brandIconResIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandIconResId");
                    if (cursor.moveToFirst()) {
                        long logId = cursor.getLong(logIdIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long lastUpdatedTimestamp = cursor.getLong(lastUpdatedTimestampIndex);
                        int size = cursor.getInt(sizeIndex);
                        int caffeineIntake = cursor.getInt(caffeineIntakeIndex);
                        String additionalInfo = cursor.isNull(additionalInfoIndex) ? null : cursor.getString(additionalInfoIndex);
                        int id = cursor.getInt(idIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        int caffeine = cursor.getInt(caffeineIndex);
                        int servingSize = cursor.getInt(servingSizeIndex);
                        DrinkType drinkType = CaffeineLogDao.fromStorageName(caffeineLogDao, cursor.getString(drinkTypeIndex));
                        boolean isUserDefined;
                        if (cursor.getInt(isUserDefinedIndex) != 0) {
                            isUserDefined = true;
                        } else {
                            isUserDefined = false;
                        }
                        boolean isPremium;
                        if (cursor.getInt(isPremiumIndex) != 0) {
                            isPremium = true;
                        } else {
                            isPremium = false;
                        }
                        boolean isFavourite;
                        if (cursor.getInt(isFavouriteIndex) != 0) {
                            isFavourite = true;
                        } else {
                            isFavourite = false;
                        }
                        int brandId = cursor.getInt(brandIdIndex);
                        String brandName = cursor.getString(brandNameIndex);
                        Integer brandIconResId = cursor.isNull(brandIconResIdIndex) ? null : Integer.valueOf(cursor.getInt(brandIconResIdIndex));
                        DrinkBrand drinkBrand = new DrinkBrand(brandId, brandName, brandIconResId);
                        log = new CaffeineLog(logId, timestamp, lastUpdatedTimestamp, size, caffeineIntake, additionalInfo, new Drink(id, name, description, caffeine, servingSize, drinkType, isUserDefined, isPremium, isFavourite, drinkBrand));
                    } else {
                        log = null;
                    }
                    // Returns either the mapped first row or null; the finally block closes the
                    // cursor but leaves the query for finalize.
                    return log;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
