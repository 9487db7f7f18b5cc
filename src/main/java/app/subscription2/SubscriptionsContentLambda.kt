/*
 * Builds the scaffold body. It collects the premium product and the renewal flag as Compose state.
 * Once a product arrives, it renders the subscriptions page, wired to activity and view model
 * actions.
 */
package app.subscription2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity

internal fun SubscriptionsContentLambda(
    activity: SubscriptionsActivity,
): @Composable (PaddingValues) -> Unit = { innerPadding ->

    val premiumFlow = activity.uiStateViewModel.value.premiumFlow.collectAsState(initial = null)

    val basicRenewable = activity.viewModel.value.basicRenewable.collectAsState()

    // The page is only shown once a product is available.
    premiumFlow.value?.let { product ->
        val modifier = Modifier.fillMaxSize()

        // Only the top inset of the scaffold padding is passed on; the other sides are dropped.
        val topPadding = innerPadding.calculateTopPadding()

        val renewable = basicRenewable.value

        // Block 2 takes the purchase branch, so a selected product's id goes to the UI state view
        // model. remember keeps one instance per activity across recompositions.
        val onSelect = remember(activity) {
            SubscriptionsActivityCallback(activity, 2)
        }
        val onBack = remember(activity) { activity::finish }
        val viewModel = activity.viewModel.value
        val onRefresh = remember(viewModel) { viewModel::manualRefresh }

        subscriptionsPage(
            modifier = modifier,
            topPadding = topPadding,
            product = product,
            renewable = renewable,
            onSelect = onSelect,
            onBack = onBack,
            onRefresh = onRefresh
        )
    }
}
