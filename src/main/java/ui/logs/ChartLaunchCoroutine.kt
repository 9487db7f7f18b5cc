package ui.logs

import app.ui.logs.TimeRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Emits a new filter into the view model's filter flow on the IO dispatcher.
 */
suspend fun CaffeineStatsViewModel.chartLaunch(
    filter: TimeRange,
) {
    withContext(Dispatchers.IO) {
        // StateFlow drops a filter equal to the current one, so nothing recomputes.
        filterFlow.emit(filter)
    }
}
