package app.widget.caffeine

import app.subscription.RenewableStateViewModel
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import widgets.WidgetViewModel

/**
 * Collects the state flow of the config activity's view model
 */
class ConfigFlowCollectorCoroutine(
    private val activity: CaffeineIntakeTodayWidgetConfigActivity,
    private val viewModel: RenewableStateViewModel,
    private val widgets: WidgetViewModel,
) {
    suspend operator fun invoke() {
        // Suspends while collecting, and each emitted state is handed to this activity.
        viewModel.basicRenewable.collect { activity.handleRenewalResult(it, widgets) }
    }
}
