package app.caffeine.sync

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import logcat.LogPriority
import logcat.logcat

/**
 * Loads the last ninety days of logs from the repository and emits the
 * derived insights through the repository flows.
 */
internal class LastNinetyDaysLogsLoader(
    private val repository: CaffeineViewModel
) {

    /**
     * The window is fixed when this is called. collectLatest cancels an unfinished process when a
     * newer list arrives.
     */
    suspend fun load(scope: CoroutineScope) {
        val toMillis = System.currentTimeMillis()
        val ninetyDaysMs = TimeUnit.DAYS.toMillis(90)
        // This is a second clock read, so it can differ slightly from toMillis.
        val fromMillis = System.currentTimeMillis() - ninetyDaysMs

        scope.logcat(LogPriority.DEBUG) { "Getting last 90 days logs" }

        repository.caffeineLogsRepository.logsBetween(fromMillis, toMillis).collectLatest { caffeineLogs ->
            LogHistoryProcessor(repository).process(caffeineLogs)
        }
    }
}
