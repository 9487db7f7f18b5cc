package app.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SettingsLoader(private val repository: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    constructor(repository: SettingsViewModel, continuation: Continuation<Unit>?) : this(repository)

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished collector run when a newer snapshot arrives, and
        // suspends while the flow stays open.
        repository.dataStore.data
            .collectLatest(
                SettingsFlowCollector(scope, repository)
            )
    }
}
