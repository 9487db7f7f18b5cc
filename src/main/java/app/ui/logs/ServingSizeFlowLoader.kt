/*
 * Observes the whole servingsize table and hands each list to DefaultServingSizesSeeder. It does
 * not return while the observation runs.
 */
package app.ui.logs

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.room.ServingSizesQueryCallable
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ServingSizeFlowLoader(
    viewModel: CaffeineLogViewModel
) {
    val servingSizeDao = viewModel
        .logsRepository
        .database
        .servingSizeDao()
    val query = RoomSQLiteQuery.acquire("SELECT * FROM servingsize", 0)
    CoroutinesRoom.createFlow(
        db = servingSizeDao.database,
        inTransaction = false,
        tableNames = arrayOf("servingsize"),
        callable = ServingSizesQueryCallable(servingSizeDao, query)
    ).collectLatest { sizes ->
        DefaultServingSizesSeeder(viewModel, sizes)
    }
}
