package app.caffeine.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand;
import com.talvarex.dev.caffeinme.domain.drink.DrinkType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a prepared Room query and maps each row to a Drink. Both kinds read the same twelve columns
 * and differ only in when the query is released.
 */
public final class DrinkQueryCallable implements Callable {
    public final int kind;
    public final DrinkDao dao;
    public final RoomSQLiteQuery query;

    /**
     * Kind 0 keeps the query after each call; any other kind releases it at the end of call().
     */
    public DrinkQueryCallable(final DrinkDao dao, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                final DrinkDao dao = this.dao;
                // dao.db is cast to DrinksDatabase_Impl; any other object there throws
                // ClassCastException.
                final DrinksDatabase_Impl database = (DrinksDatabase_Impl) dao.db;
                // The cursor is not copied and no cancellation signal is passed.
                Cursor query = DBUtil.query(database, this.query, false, null);
                try {
                    // getColumnIndexOrThrow fails before any row is read if the result lacks an
                    // expected column.
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int nameColumn = CursorUtil.getColumnIndexOrThrow(query, "name");
                    final int descriptionColumn = CursorUtil.getColumnIndexOrThrow(query, "description");
                    final int caffeineColumn = CursorUtil.getColumnIndexOrThrow(query, "caffeine");
                    final int servingSizeColumn = CursorUtil.getColumnIndexOrThrow(query, "servingSize");
                    final int drinkTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "drinkType");
                    final int isUserDefinedColumn = CursorUtil.getColumnIndexOrThrow(query, "isUserDefined");
                    final int isPremiumColumn = CursorUtil.getColumnIndexOrThrow(query, "isPremium");
                    final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(query, "isFavourite");
                    final int brandIdColumn = CursorUtil.getColumnIndexOrThrow(query, "brandId");
                    final int brandNameColumn = CursorUtil.getColumnIndexOrThrow(query, "brandName");
                    final int brandIconResIdColumn = CursorUtil.getColumnIndexOrThrow(query, "brandIconResId");
                    // Sized from the row count. An empty result gives an empty list, never null.
                    final ArrayList<Drink> drinks = new ArrayList<Drink>(query.getCount());
                    while (query.moveToNext()) {
                        final int int1 = query.getInt(idColumn);
                        final String string = query.getString(nameColumn);
                        String s;
                        // A NULL description stays null in the Drink.
                        if (query.isNull(descriptionColumn)) {
                            s = null;
                        } else {
                            s = query.getString(descriptionColumn);
                        }
                        final int int2 = query.getInt(caffeineColumn);
                        final int int3 = query.getInt(servingSizeColumn);
                        // drinkType is stored as text and turned back into a DrinkType through
                        // DrinkDao.
                        final DrinkType drinkTypeFromString = DrinkDao.drinkTypeFromString(dao, query.getString(drinkTypeColumn));
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        final boolean b = query.getInt(isUserDefinedColumn) != 0;
                        final boolean b2 = query.getInt(isPremiumColumn) != 0;
                        final boolean b3 = query.getInt(isFavouriteColumn) != 0;
                        // A NULL brandIconResId maps to null rather than going through getInt.
                        final DrinkBrand drinkBrand = new DrinkBrand(query.getInt(brandIdColumn), query.getString(brandNameColumn), query.isNull(brandIconResIdColumn) ? null : Integer.valueOf(query.getInt(brandIconResIdColumn)));
                        final Drink drink = new Drink(int1, string, s, int2, int3, drinkTypeFromString, b, b2, b3, drinkBrand);
                        drinks.add(drink);
                    }
                    return drinks;
                }
                finally {
                    // The cursor is closed even when mapping a row throws.
                    query.close();
                }
            }
            default: {
                final DrinkDao dao2 = this.dao;
                final DrinksDatabase_Impl database2 = (DrinksDatabase_Impl) dao2.db;
                Cursor query2 = DBUtil.query(database2, this.query, false, null);
                try {
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    final int nameColumn = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    final int descriptionColumn = CursorUtil.getColumnIndexOrThrow(query2, "description");
                    final int caffeineColumn = CursorUtil.getColumnIndexOrThrow(query2, "caffeine");
                    final int servingSizeColumn = CursorUtil.getColumnIndexOrThrow(query2, "servingSize");
                    final int drinkTypeColumn = CursorUtil.getColumnIndexOrThrow(query2, "drinkType");
                    final int isUserDefinedColumn = CursorUtil.getColumnIndexOrThrow(query2, "isUserDefined");
                    final int isPremiumColumn = CursorUtil.getColumnIndexOrThrow(query2, "isPremium");
                    final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(query2, "isFavourite");
                    final int brandIdColumn = CursorUtil.getColumnIndexOrThrow(query2, "brandId");
                    final int brandNameColumn = CursorUtil.getColumnIndexOrThrow(query2, "brandName");
                    final int brandIconResIdColumn = CursorUtil.getColumnIndexOrThrow(query2, "brandIconResId");
                    final ArrayList<Drink> drinks2 = new ArrayList<Drink>(query2.getCount());
                    while (query2.moveToNext()) {
                        final int int4 = query2.getInt(idColumn);
                        final String string2 = query2.getString(nameColumn);
                        String s2;
                        if (query2.isNull(descriptionColumn)) {
                            s2 = null;
                        } else {
                            s2 = query2.getString(descriptionColumn);
                        }
                        final int int5 = query2.getInt(caffeineColumn);
                        final int int6 = query2.getInt(servingSizeColumn);
                        final DrinkType drinkTypeFromString2 = DrinkDao.drinkTypeFromString(dao2, query2.getString(drinkTypeColumn));
                        final boolean b4 = query2.getInt(isUserDefinedColumn) != 0;
                        final boolean b5 = query2.getInt(isPremiumColumn) != 0;
                        final boolean b6 = query2.getInt(isFavouriteColumn) != 0;
                        final DrinkBrand drinkBrand2 = new DrinkBrand(query2.getInt(brandIdColumn), query2.getString(brandNameColumn), query2.isNull(brandIconResIdColumn) ? null : Integer.valueOf(query2.getInt(brandIconResIdColumn)));
                        final Drink drink2 = new Drink(int4, string2, s2, int5, int6, drinkTypeFromString2, b4, b5, b6, drinkBrand2);
                        drinks2.add(drink2);
                    }
                    return drinks2;
                }
                finally {
                    query2.close();
                    // This kind releases the query after its single run; kind 0 releases it in
                    // finalize instead.
                    this.query.release();
                }
            }
        }
    }

    // Kind 0 may be called repeatedly, so its query is only released here.
    @Override
    public void finalize() throws Throwable {
        int kind = this.kind;
        // Only kind 0 releases here, because the other kinds already released in call().
        if (kind != 0) {
            super.finalize();
            return;
        }
        this.query.release();
    }
}
