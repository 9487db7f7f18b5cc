/*
 * Runs one ServingSizeTask for a chosen size against the logs database's serving-size DAO.
 */
package app.ui.logs

import androidx.room.CoroutinesRoom
import app.storage.ServingSizeTask
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

class ServingSizeDeleter(private val viewModel: CaffeineLogViewModel, private val size: ServingSize) {

    /**
     * Runs the serving size write as a Room transaction and suspends until it finishes.
     */
    suspend operator fun invoke() {
        val servingSizeDao = viewModel.caffeineLogsRepository.database.servingSizeDao()
        // Passing true makes Room run the task inside a transaction; execute resumes once the task
        // completes or rethrows the task's error.
        CoroutinesRoom.execute(servingSizeDao.database, true, ServingSizeTask(servingSizeDao, size, 1))
    }

}
