/*
 * Collects DataStore snapshots and hands each one to a SettingsFlowCollector.
 */
package app.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SettingsLoader(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is dropped.
     */
    constructor(viewModel: SettingsViewModel, continuation: Continuation<Unit>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished collector run when a newer snapshot arrives, so a
        // stale run may not reach the use case.
        viewModel.dataStore.data
            .collectLatest(
                SettingsFlowCollector(scope, viewModel)
            )
    }
}
