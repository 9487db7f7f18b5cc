package app.caffeine.sync

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import logcat.LogPriority
import logcat.logcat

/**
 * Loads all logs from the start of today up to one hour from now and forwards them
 * downstream via [TodayLogsForwarder].
 */
internal class TodayLogsLoader(
    private val repository: CaffeineViewModel
) {

    suspend fun load(scope: CoroutineScope) {
        // Today starts at the device's local midnight.
        val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Adding one hour includes logs stamped slightly after now. Both bounds are fixed when
        // this is called.
        val endNow = Instant.now().toEpochMilli() + TimeUnit.HOURS.toMillis(1)
        scope.logcat(LogPriority.DEBUG) { "Getting today logs" }
        repository.caffeineLogsRepository.logsBetween(startOfDay, endNow).collectLatest { logs ->
            TodayLogsForwarder(repository).forward(logs)
        }
    }
}
