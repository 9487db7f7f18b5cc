/*
 * Stores one caffeine log through the view model's log repository, then shows a reminder through
 * it.
 */
package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

internal class CaffeineLogInserter(
    private val repository: CaffeineViewModel,
    private val log: CaffeineLog,
) {
    suspend fun insert() {
        repository.caffeineLogsRepository.insertCaffeineLog(log)
        repository.showReminder(DeleteLogSuccess.INSTANCE)
    }
}
