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

/**
 * Paging source that turns each page of rows into CaffeineLog objects, each with its Drink and
 * DrinkBrand. The query behind it must return every column named below.
 */
public final class CaffeineLogPagingSource extends LimitOffsetPagingSource {
    public final CaffeineLogDao dao;

    public CaffeineLogPagingSource(CaffeineLogDao caffeineLogDao, RoomSQLiteQuery sqLiteQuery, DrinksDatabase_Impl database, String... strArr) {
        super(sqLiteQuery, database, strArr);
        this.dao = caffeineLogDao;
    }

    @Override
    public final List convertRows(Cursor cursor) {
        Integer brandIconResId;
        Cursor query = cursor;
        Cursor query2 = query;
        // getColumnIndexOrThrow throws if a column is absent, so a query missing any of these
        // eighteen names fails before any row is read.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "logId");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "lastUpdatedTimestamp");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "size");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "caffeineIntake");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "additionalInfo");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "id");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "name");
        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "description");
        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "caffeine");
        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "servingSize");
        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "drinkType");
        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "isUserDefined");
        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isPremium");
        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isFavourite");
        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "brandId");
        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "brandName");
        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "brandIconResId");
        // The list is sized to the page's row count, and one log is added per row in cursor order.
        Iterable arrayList = new ArrayList(cursor.getCount());
        while (query2.moveToNext()) {
            long j = query2.getLong(columnIndexOrThrow);
            long j2 = query2.getLong(columnIndexOrThrow2);
            long j3 = query2.getLong(columnIndexOrThrow3);
            int i = query2.getInt(columnIndexOrThrow4);
            int i2 = query2.getInt(columnIndexOrThrow5);
            // additionalInfo, description and brandIconResId are the only columns checked for SQL
            // NULL and kept as null. The other columns are read directly.
            String string = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
            int i3 = query2.getInt(columnIndexOrThrow7);
            String string2 = query2.getString(columnIndexOrThrow8);
            String string3 = query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9);
            int i4 = query2.getInt(columnIndexOrThrow10);
            int i5 = query2.getInt(columnIndexOrThrow11);
            CaffeineLogDao caffeineLogDao = this.dao;
            long j4 = j3;
            // Flags are stored as integers, and any non-zero value reads as true, so both 1 and 2
            // give true.
            boolean z = query2.getInt(columnIndexOrThrow13) != 0;
            boolean z2 = query2.getInt(columnIndexOrThrow14) != 0;
            boolean z3 = query2.getInt(columnIndexOrThrow15) != 0;
            int i7 = query2.getInt(columnIndexOrThrow16);
            String string4 = query2.getString(columnIndexOrThrow17);
            if (query2.isNull(columnIndexOrThrow18)) {
                brandIconResId = null;
            } else {
                // A null icon stays null rather than becoming 0.
                brandIconResId = Integer.valueOf(query2.getInt(columnIndexOrThrow18));
            }
            DrinkBrand drinkBrand = new DrinkBrand(i7, string4, brandIconResId);
            // The drinkType text is mapped through CaffeineLogDao.fromStorageName with this source's
            // store. The arguments must follow the Drink constructor's order.
            Drink drink = new Drink(i3, string2, string3, i4, i5, CaffeineLogDao.fromStorageName(caffeineLogDao, query2.getString(columnIndexOrThrow12)), z, z2, z3, drinkBrand);
            CaffeineLog caffeineLog = new CaffeineLog(j, j2, j4, i, i2, string, drink);
            ArrayList arrayList2 = (ArrayList) arrayList;
            arrayList2.add(caffeineLog);
        }
        return (List) arrayList;
    }
}
