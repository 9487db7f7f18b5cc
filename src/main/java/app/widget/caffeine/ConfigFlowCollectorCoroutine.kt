package app.widget.caffeine

import collectors.ActivityFlowCollector
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the state flow of the config activity's view model
 */
class ConfigFlowCollectorCoroutine(private val activity: CaffeineIntakeTodayWidgetConfigActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while collecting, and each emitted state is handed to an ActivityFlowCollector
        // for this activity.
        activity.viewModel.uiState.collect(ActivityFlowCollector(activity, 5))
    }
}
