/*
 * Animates the list back to its first item, suspending until the scroll finishes.
 */
package app.drinklist

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToTopEffect(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
