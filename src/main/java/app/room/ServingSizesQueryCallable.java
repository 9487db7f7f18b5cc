/*
 * Reads every row of a serving-size query into a list of ServingSize. As a Callable it can be run
 * again and again against the same bound query, which the caller supplies and this object then
 * holds. The DAO's db supplies the database, which must be DrinksDatabase_Impl or the cast throws.
 */
package app.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.ServingSizeDao;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.logs.ServingSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a query on the ServingSize table and maps each row. The query is kept for repeated runs by
 * a flow and released in finalize.
 */
public final class ServingSizesQueryCallable implements Callable<List<ServingSize>> {
    public final ServingSizeDao dao;
    public final RoomSQLiteQuery query;

    public ServingSizesQueryCallable(ServingSizeDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<ServingSize> call() {
        Cursor cursor = DBUtil.query((DrinksDatabase_Impl) dao.db, query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the
            // column, and the finally block still closes the cursor.
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int isUserDefinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDefined");
            // The list is presized to the row count. An empty result gives an empty list.
            ArrayList<ServingSize> sizes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The flag is stored as an integer, and any non-zero value maps to true. Example:
                // rows (250, 0) and (330, 1) give sizes 250 user-defined false and 330 true.
                sizes.add(new ServingSize(cursor.getInt(sizeIndex), cursor.getInt(isUserDefinedIndex) != 0));
            }
            return sizes;
        } finally {
            // Closing here frees the cursor whether the loop finishes or throws.
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        this.query.release();
    }
}
