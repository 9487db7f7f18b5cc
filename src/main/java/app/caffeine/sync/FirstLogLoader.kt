/*
 * Watches the earliest caffeine log in the database and writes each value it emits to the log at
 * warning priority.
 */
package app.caffeine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import logcat.LogPriority
import logcat.logcat

/**
 * Observes the earliest log in the database and logs each emission.
 */
internal class FirstLogLoader(
    private val repository: CaffeineViewModel
) {

    suspend fun load(scope: CoroutineScope) {
        // This call suspends while the database flow keeps emitting, and collectLatest cancels any
        // unfinished logging step when a newer value arrives.
        repository.caffeineLogsRepository.database.caffeineLogDao()
            .earliestLog()
            .map { log -> log }
            .collectLatest { earliestLog ->
                logcat(LogPriority.WARN) { "Got log $earliestLog" }
            }
    }
}
