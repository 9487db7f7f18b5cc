/*
 * Writes one ServingSize through the view model's serving-size DAO inside a Room transaction, and
 * suspends until the write finishes.
 */
package app.ui.logs

import androidx.room.CoroutinesRoom
import app.storage.ServingSizeTask
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

internal suspend fun ServingSizeInserter(
    viewModel: CaffeineLogViewModel,
    servingSize: ServingSize
) {
    val servingSizeDao = viewModel.logsRepository
        .database
        .servingSizeDao()

    CoroutinesRoom.execute(
        db = servingSizeDao.database,
        inTransaction = true,
        callable = ServingSizeTask(servingSizeDao, servingSize, 0)
    )
}
