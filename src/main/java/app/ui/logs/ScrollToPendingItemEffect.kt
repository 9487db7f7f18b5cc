/*
 * Waits 125 ms, then, if a non-negative index is pending, animates the list to it and resets the
 * pending value to -1.
 */
package app.ui.logs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

private class ScrollToPendingItemEffect(
    private val listState: LazyListState,
    private val pending: MutableIntState,
) {
    suspend fun run() {
        delay(125)
        if (pending.intValue >= 0) {
            val indexToScroll = pending.intValue
            listState.animateScrollToItem(indexToScroll)
            // This is reached only after the animation ends, so a scroll that is cancelled leaves
            // the index pending.
            pending.intValue = -1
        }
    }

}
