/*
 * Shows the subscription page for widget configuration once a premium offer has been emitted. It
 * feeds the page the renewal flag from RenewableStateViewModel, plus callbacks that send plan
 * selection, closing and manual refresh back to the activity and the view model.
 */
package widget.drinks.small

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.subscription.RenewableStateViewModel
import app.subscription.SubscriptionsViewModel
import app.subscription2.subscriptionsPage as WidgetConfigurationScreen
import com.talvarex.dev.caffeinme.widget.WidgetConfigActivity

@Composable
internal fun ConfigScreenContent(
    activity: WidgetConfigActivity,
    innerPadding: PaddingValues
) {
    // Starts at null, so nothing is drawn until premiumFlow emits a value.
    val paywallState = viewModel<SubscriptionsViewModel>().premiumFlow.collectAsState(null)
    val refreshState = viewModel<RenewableStateViewModel>().basicRenewable.collectAsState()
    paywallState.value?.let { paywall ->
        val viewModel = viewModel<RenewableStateViewModel>()
        // The plan callback reads paywallState.value when it is invoked, not when it is created,
        // so it sees the latest offer even though it is remembered only once per activity.
        WidgetConfigurationScreen(
            Modifier.fillMaxSize(),
            innerPadding.calculateTopPadding(),
            paywall,
            refreshState.value as Boolean,
            remember(activity, paywallState) {
                { plan -> activity.onPlanSelected(plan, paywallState.value) }
            },
            remember(activity) {
                activity::finish
            },
            remember(viewModel) {
                viewModel::manualRefresh
            }
        )
    }
}
