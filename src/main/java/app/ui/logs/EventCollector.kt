/*
 * Clears the loading flag when collection starts, then passes each new distinct event to
 * DelayedFlagReset.
 */
package app.ui.logs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

/**
 * collectLatest cancels a DelayedFlagReset that is still running when a different event arrives,
 * so only the reset for the latest event completes.
 */
internal suspend fun EventCollector(viewModel: CaffeineLogViewModel) {
    // Nulls are filtered first, so an event equal to the previous one is still skipped after the
    // null reset.
    viewModel.eventFlow
        .filterNotNull()
        .distinctUntilChanged { old, new -> old == new }
        .onStart { viewModel.loadingFlow.value = false }
        .collectLatest { item ->
            DelayedFlagReset(viewModel, item)
        }
}
