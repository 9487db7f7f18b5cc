/*
 * The per-event action that LoadingResetLoader passes to collect, so every event becomes a cleared
 * loading flag.
 */
package app.ui.logs

/**
 * Always emits false to loadingFlow; the UiState argument is never read.
 */
class LoadingReset(private val viewModel: app.ui.logs.CaffeineLogViewModel) : suspend (app.caffeine.sync.UiState) -> Unit {
    override suspend fun invoke(uiState: app.caffeine.sync.UiState) {
        viewModel.loadingFlow.emit(false)
    }
}
