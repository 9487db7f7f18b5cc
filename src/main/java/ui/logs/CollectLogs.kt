/*
 * Keeps the stats view model's lists current. Each list from the repository goes into logsFlow,
 * then the filter runs again with the period in periodFlow. collectLatest cancels unfinished work
 * for an older list, and the call suspends for as long as the repository flow stays open.
 */
package ui.logs

import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest

// Collects every log from the start of 2024 up to one day ahead and re-applies the current filter.
suspend fun CaffeineStatsViewModel.collectLogs() {
    // The end is one day past now, so slightly future-dated logs still match.
    val endDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
    val startDate =
        LocalDateTime.of(2024, Month.JANUARY, 1, 0, 0, 0)
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    caffeineLogsRepository.getLogsBetween(startDate, endDate).collectLatest { logs ->
        logsFlow.emit(logs)
        // Runs after each new list, so the active period reflects it.
        setFilter(periodFlow.value)
    }
}
