/*
 * Exposes the caffeinelog table as observable Flows and adds a synchronous insert. Each read
 * acquires a RoomSQLiteQuery, binds the two timestamps, and wraps it in a CaffeineLogQuery
 * callable with a mode number. CoroutinesRoom.createFlow then runs that callable again whenever
 * caffeinelog changes. logsBetween simply forwards to getLogsBetween.
 */
package app.storage;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase;
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;

public final class CaffeineLogQueries {
    public final DrinksDatabase database;

    public CaffeineLogQueries(DrinksDatabase database) {
        this.database = database;
    }


    public final Flow<Integer> sumCaffeineBetween(long startTimestamp, long endTimestamp) {
        CaffeineLogDao caffeineLogDao = this.database.caffeineLogDao();
        // BETWEEN includes both end timestamps. In SQL, SUM over no matching rows gives NULL
        // rather than 0.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT SUM(caffeineIntake) FROM caffeinelog WHERE timestamp BETWEEN ? AND ?", 2);

        // Bind positions are 1-based and match the order of the two placeholders.
        sqLiteQuery.bindLong(1, startTimestamp);
        sqLiteQuery.bindLong(2, endTimestamp);

        String[] tableNames = {"caffeinelog"};
        CaffeineLogQuery callable = new CaffeineLogQuery(caffeineLogDao, sqLiteQuery, 3);

        // Passing false means the query does not run inside a transaction. The table list makes
        // the flow emit again after each change to caffeinelog.
        return CoroutinesRoom.createFlow((DrinksDatabase_Impl) caffeineLogDao.db, false, tableNames, callable);
    }


    public final Flow<List<CaffeineLog>> getLogsBetween(long startTimestamp, long endTimestamp) {
        LogPriority priority = LogPriority.DEBUG;
        LogcatLogger logger = LogcatLogger.Companion.getLogger();

        // Checking isLoggable first means the message string is built only when debug logging is
        // on.
        if(logger.isLoggable(priority))
        {
            logger.log(priority, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), "Getting logs from " + startTimestamp + " to " + endTimestamp);

        }

        CaffeineLogDao caffeineLogDao =  database.caffeineLogDao();
        // Rows come newest first.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM caffeinelog WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2);
        sqLiteQuery.bindLong(1, startTimestamp);
        sqLiteQuery.bindLong(2, endTimestamp);
        String[] tableNames = {"caffeinelog"};
        CaffeineLogQuery callable = new CaffeineLogQuery(caffeineLogDao, sqLiteQuery, 1);
        Flow flow = CoroutinesRoom.createFlow((DrinksDatabase_Impl) caffeineLogDao.db, false, tableNames, callable);

        // Unlike sumCaffeineBetween, this flow's upstream is moved onto the IO dispatcher.
        return FlowKt.flowOn(flow, Dispatchers.getIO());
    }

    public final Flow<List<CaffeineLog>> logsBetween(long startTimestamp, long endTimestamp) {
        return getLogsBetween(startTimestamp, endTimestamp);
    }

    // Blocks the calling thread, so it is called from a background dispatcher.
    public final void insertCaffeineLog(CaffeineLog log) {
        // Operation 0 makes DatabaseTask run the insert inside a transaction, and call() runs it
        // right here.
        new DatabaseTask(database.caffeineLogDao(), log, 0).call();
    }

}
