package app.ui.tabs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.TabScrollLaunchLambda(
    viewModel: ScrollableTabsState,
    indicatorAnimationDuration: Int,
) {
    // Both animations run at the same time as separate children of this scope.
    launch { TabIndicatorAnimation(viewModel, indicatorAnimationDuration) }
    launch { TabPressBounceAnimation(viewModel) }
}
