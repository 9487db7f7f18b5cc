/*
 * Clears the one-shot event after 375 ms. After an add or update success it waits 125 ms more,
 * then clears smallServingFlow and sets loadingFlow.
 */
package app.ui.logs

import app.caffeine.sync.AddLogSuccess
import app.caffeine.sync.UiState
import app.caffeine.sync.UpdateLogSuccess
import kotlinx.coroutines.delay

internal suspend fun DelayedFlagReset(
    viewModel: CaffeineLogViewModel,
    item: UiState?
) {
    delay(375)
    viewModel.eventFlow.emit(null)
    when (item) {
        is AddLogSuccess,
        is UpdateLogSuccess -> {
            delay(125)
            viewModel.smallServingFlow.value = false
            viewModel.loadingFlow.value = true
        }

        else -> Unit
    }
}
