/*
 * Turns each page of rows from a Room limit/offset query into a list of CaffeineLog objects. Each
 * log holds its Drink, and each Drink holds its DrinkBrand. The inherited paging source runs the
 * query one page at a time and hands each page's cursor to convertRows. The stored DAO is used
 * only to turn the stored drinkType text back into a value through CaffeineLogDao.fromStorageName.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;

import java.util.ArrayList;
import java.util.List;

public final class CaffeineLogPagingSource extends LimitOffsetPagingSource {
    public final CaffeineLogDao dao;

    /**
     * The query and table names go straight to the superclass. The superclass pages the query and
     * invalidates this source when any of those tables change.
     */
    public CaffeineLogPagingSource(CaffeineLogDao caffeineLogDao, RoomSQLiteQuery sqLiteQuery, DrinksDatabase_Impl database, String... tableNames) {
        super(sqLiteQuery, database, tableNames);
        this.dao = caffeineLogDao;
    }

    @Override
    public final List convertRows(Cursor cursor) {
        Integer brandIconResId;
        // getColumnIndexOrThrow throws if a column is missing, so the query must select all 18
        // named columns. The indexes are looked up once, before the loop, and reused for every
        // row.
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
        // The cursor holds only the current page, so its count sizes the list to the page.
        ArrayList logs = new ArrayList(cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits each row once. An empty
        // page gives an empty list.
        while (cursor.moveToNext()) {
            long logId = cursor.getLong(logIdIndex);
            long timestamp = cursor.getLong(timestampIndex);
            long lastUpdatedTimestamp = cursor.getLong(lastUpdatedTimestampIndex);
            int size = cursor.getInt(sizeIndex);
            int caffeineIntake = cursor.getInt(caffeineIntakeIndex);
            // Only additionalInfo, description and brandIconResId are checked for SQL NULL and
            // kept as Java null. The other columns are read as plain values.
            String additionalInfo = cursor.isNull(additionalInfoIndex) ? null : cursor.getString(additionalInfoIndex);
            int id = cursor.getInt(idIndex);
            String name = cursor.getString(nameIndex);
            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
            int caffeine = cursor.getInt(caffeineIndex);
            int servingSize = cursor.getInt(servingSizeIndex);
            // Booleans are stored as integers, and any nonzero value counts as true: 1 gives true,
            // 0 gives false.
            boolean isUserDefined = cursor.getInt(isUserDefinedIndex) != 0;
            boolean isPremium = cursor.getInt(isPremiumIndex) != 0;
            boolean isFavourite = cursor.getInt(isFavouriteIndex) != 0;
            int brandId = cursor.getInt(brandIdIndex);
            String brandName = cursor.getString(brandNameIndex);
            // The icon id is boxed so that a brand with no icon keeps null instead of 0.
            if (cursor.isNull(brandIconResIdIndex)) {
                brandIconResId = null;
            } else {
                brandIconResId = Integer.valueOf(cursor.getInt(brandIconResIdIndex));
            }
            DrinkBrand drinkBrand = new DrinkBrand(brandId, brandName, brandIconResId);
            // The drinkType text is mapped through CaffeineLogDao.fromStorageName with this source's
            // DAO. The arguments must follow the Drink constructor's order.
            Drink drink = new Drink(id, name, description, caffeine, servingSize, CaffeineLogDao.fromStorageName(this.dao, cursor.getString(drinkTypeIndex)), isUserDefined, isPremium, isFavourite, drinkBrand);
            // The log is built last, because it needs the finished Drink, which in turn needs the
            // DrinkBrand.
            CaffeineLog caffeineLog = new CaffeineLog(logId, timestamp, lastUpdatedTimestamp, size, caffeineIntake, additionalInfo, drink);
            logs.add(caffeineLog);
        }
        return logs;
    }
}
