package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SettingsLoader(private val repository: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished collector run when a newer snapshot arrives, and
        // suspends while the flow stays open.
        repository.getDataStore().data
            .collectLatest(
                SettingsFlowCollector(scope, repository)
            )
    }
}
