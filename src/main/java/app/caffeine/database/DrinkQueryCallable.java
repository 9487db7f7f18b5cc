/*
 * Runs a Room query on the drinks database and maps every result row into a Drink, returning them
 * as an ArrayList in cursor order. The DrinkDao passed in supplies both the database, through its
 * db field, and the text-to-DrinkType conversion. Both kinds read the same twelve columns in the
 * same way and differ only in when the query is released: other kinds release it as their call
 * ends, while kind 0 leaves that to finalize.
 */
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

public final class DrinkQueryCallable implements Callable {
    /**
     * Any value other than 0 takes the default branch, which releases the query when call ends, so
     * such an instance must not be called a second time.
     */
    public final int kind;
    public final DrinkDao dao;
    public final RoomSQLiteQuery query;

    public DrinkQueryCallable(final DrinkDao dao, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns a list of Drink that may be empty but is not null; if reading a row throws, finally
     * still closes the cursor.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                final DrinkDao dao = this.dao;
                // dao.db is cast to DrinksDatabase_Impl; any other object there throws
                // ClassCastException.
                final DrinksDatabase_Impl database = (DrinksDatabase_Impl) dao.db;
                // A fresh cursor is opened on each call, so a kind 0 instance reads the current
                // table contents every time it runs.
                Cursor cursor = DBUtil.query(database, this.query, false, null);
                try {
                    // Column indexes are looked up by name once before the loop, so the result may
                    // hold its columns in any order or carry extra ones, but each of these twelve
                    // names must be present or this throws.
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int caffeineColumn = CursorUtil.getColumnIndexOrThrow(cursor, "caffeine");
                    final int servingSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
                    final int drinkTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "drinkType");
                    final int isUserDefinedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
                    final int isPremiumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
                    final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
                    final int brandIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                    final int brandNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
                    final int brandIconResIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brandIconResId");
                    // Sized to the row count so adding every row needs no regrowth.
                    final ArrayList<Drink> drinks = new ArrayList<Drink>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(idColumn);
                        final String name = cursor.getString(nameColumn);
                        String description;
                        if (cursor.isNull(descriptionColumn)) {
                            description = null;
                        } else {
                            description = cursor.getString(descriptionColumn);
                        }
                        final int caffeine = cursor.getInt(caffeineColumn);
                        final int servingSize = cursor.getInt(servingSizeColumn);
                        // drinkType is stored as text and turned back into a DrinkType through
                        // DrinkDao.
                        final DrinkType drinkType = DrinkDao.drinkTypeFromString(dao, cursor.getString(drinkTypeColumn));
                        // Any nonzero integer counts as true, matching the 1 or 0 written by
                        // DrinkInsertionAdapter: a stored 1 gives true and 0 gives false.
                        final boolean isUserDefined = cursor.getInt(isUserDefinedColumn) != 0;
                        final boolean isPremium = cursor.getInt(isPremiumColumn) != 0;
                        final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                        // isNull is checked first so a NULL icon id becomes a null Integer rather
                        // than a number.
                        final DrinkBrand brand = new DrinkBrand(cursor.getInt(brandIdColumn), cursor.getString(brandNameColumn), cursor.isNull(brandIconResIdColumn) ? null : Integer.valueOf(cursor.getInt(brandIconResIdColumn)));
                        final Drink drink = new Drink(id, name, description, caffeine, servingSize, drinkType, isUserDefined, isPremium, isFavourite, brand);
                        drinks.add(drink);
                    }
                    return drinks;
                }
                finally {
                    // Closed whether the mapping succeeds or throws; this branch leaves the query
                    // unreleased.
                    cursor.close();
                }
            }
            default: {
                final DrinkDao dao = this.dao;
                // Same mapping as kind 0; only the finally block differs.
                final DrinksDatabase_Impl database = (DrinksDatabase_Impl) dao.db;
                Cursor cursor = DBUtil.query(database, this.query, false, null);
                try {
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int caffeineColumn = CursorUtil.getColumnIndexOrThrow(cursor, "caffeine");
                    final int servingSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "servingSize");
                    final int drinkTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "drinkType");
                    final int isUserDefinedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
                    final int isPremiumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
                    final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
                    final int brandIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brandId");
                    final int brandNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
                    final int brandIconResIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brandIconResId");
                    final ArrayList<Drink> drinks = new ArrayList<Drink>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(idColumn);
                        final String name = cursor.getString(nameColumn);
                        String description;
                        if (cursor.isNull(descriptionColumn)) {
                            description = null;
                        } else {
                            description = cursor.getString(descriptionColumn);
                        }
                        final int caffeine = cursor.getInt(caffeineColumn);
                        final int servingSize = cursor.getInt(servingSizeColumn);
                        final DrinkType drinkType = DrinkDao.drinkTypeFromString(dao, cursor.getString(drinkTypeColumn));
                        final boolean isUserDefined = cursor.getInt(isUserDefinedColumn) != 0;
                        final boolean isPremium = cursor.getInt(isPremiumColumn) != 0;
                        final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                        final DrinkBrand brand = new DrinkBrand(cursor.getInt(brandIdColumn), cursor.getString(brandNameColumn), cursor.isNull(brandIconResIdColumn) ? null : Integer.valueOf(cursor.getInt(brandIconResIdColumn)));
                        final Drink drink = new Drink(id, name, description, caffeine, servingSize, drinkType, isUserDefined, isPremium, isFavourite, brand);
                        drinks.add(drink);
                    }
                    return drinks;
                }
                finally {
                    cursor.close();
                    // Runs after the cursor is closed, ending this instance's use of the query.
                    this.query.release();
                }
            }
        }
    }

    // Kind 0 may be called repeatedly, so its query is only released here.
    @Override
    public void finalize() throws Throwable {
        int kind = this.kind;
        // Non-zero kinds already released their query at the end of call, so only the superclass
        // finalizer runs for them.
        if (kind != 0) {
            super.finalize();
            return;
        }
        this.query.release();
    }
}
