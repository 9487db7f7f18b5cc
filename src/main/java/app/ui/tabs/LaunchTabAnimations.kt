/*
 * Starts the indicator slide and the press bounce together on the caller's scope; cancelling that
 * scope stops both.
 */
package app.ui.tabs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchTabAnimations(
    state: ScrollableTabsState,
    indicatorAnimationDuration: Int,
) {
    // Both animations run at the same time as separate children of this scope.
    launch { TabIndicatorAnimation(state, indicatorAnimationDuration) }
    launch { TabPressBounceAnimation(state) }
}
