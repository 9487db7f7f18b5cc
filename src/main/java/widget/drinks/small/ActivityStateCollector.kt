package widget.drinks.small

import app.subscription.RenewableStateViewModel
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity
import widgets.WidgetViewModel

// Collects the view model's state for as long as the calling coroutine runs.
internal class ActivityStateCollector(
    private val activity: DrinksSmallWidgetConfigurationActivity,
    private val viewModel: RenewableStateViewModel,
    private val widgets: WidgetViewModel,
) {
    suspend operator fun invoke() {
        // Collecting never completes, so cancel the calling coroutine to stop.
        viewModel.basicRenewable.collect { activity.handleRenewalResult(it, widgets) }
    }
}
