package widget.drinks.small

import app.billing2.SyncHandler

// Collects the view model's state for as long as the calling coroutine runs.
internal suspend fun DrinksSmallWidgetConfigurationActivity.collectViewModelState() {
    // Collecting never completes, so cancel the calling coroutine to stop.
    viewModel.value.basicRenewable.collect(SyncHandler(this, 4))
}
