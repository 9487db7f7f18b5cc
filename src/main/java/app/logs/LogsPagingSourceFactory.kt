/*
 * Binds two timestamps into a Room query and wraps it, with the database and the table name, in
 * the app's paging source for the logs list.
 */
package app.logs

import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import app.storage.CaffeineLogPagingSource
import app.storage.CaffeineLogQueries
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Builds the paging source of the logs list: the logs between two timestamps, newest first.
 */
class LogsPagingSourceFactory(val logsRepository: CaffeineLogQueries) {

    @Suppress("UNCHECKED_CAST")
    fun pagingSource(startDate: Long, endDate: Long): PagingSource<Int, CaffeineLog> {
        val dao = logsRepository.database.caffeineLogDao()
        // The second argument is the number of placeholders the query holds.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM caffeinelog WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2)
        // Placeholders are 1-based. BETWEEN includes both ends, so with 1000 and 2000 a log
        // stamped exactly 1000 or 2000 is listed.
        query.bindLong(1, startDate)
        query.bindLong(2, endDate)
        return CaffeineLogPagingSource(dao, query, dao.database, "caffeinelog") as PagingSource<Int, CaffeineLog>
    }
}
