package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Forwards a collected list of today's logs downstream to todayLogs.
 */
internal class TodayLogsForwarder(
    private val repository: CaffeineViewModel
) {

    /**
     * The list goes to todayLogs unchanged, without filtering.
     */
    suspend fun forward(logs: List<CaffeineLog>) {
        repository.todayLogs.emit(logs)
    }
}
