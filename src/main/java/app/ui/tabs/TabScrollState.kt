/*
 * Scroll state and coroutine scope for the tab row, plus the last index scrolled to.
 */
package app.ui.tabs

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class TabScrollState(val scrollState: ScrollState, val coroutineScope: CoroutineScope) {
    var lastTabIndex: Int? = null
}
