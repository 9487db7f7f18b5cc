/*
 * Lays out a row of tab labels through a subcompose measure policy, optionally inside horizontal
 * scrolling. A remembered scroll state and coroutine scope are combined into a TabScrollState,
 * which the measure policy receives with the tabs, spacing, indicator styling and click callback.
 */
package app.ui.tabs

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout

@Composable
internal fun ScrollableTabsRow(
    isScrollable: Boolean,
    horizontalPadding: Float,
    tabsState: ScrollableTabsState,
    tabs: ArrayList<String>,
    onTabSelected: (Int) -> Unit,
    indicatorShape: Shape,
    indicatorColor: Color,
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Keyed on both inputs, so a new scroll state or scope rebuilds the wrapper instead of keeping
    // a stale one.
    val scrollerState =
        remember(scrollState, scope) {
            TabScrollState(scrollState = scrollState, coroutineScope = scope)
        }
    // When not scrollable, the scroll state still exists but is not attached to the row.
    val scrollerModifier =
        if (isScrollable) {
            Modifier.horizontalScroll(scrollState)
        } else {
            Modifier
        }
    // Created anew on each recomposition and handed to the measure policy as tabWidths.
    val tabWidths = ArrayList<Int>()
    // clipToBounds keeps content scrolled past the edges from drawing outside the row.
    SubcomposeLayout(
        modifier = scrollerModifier.fillMaxWidth().clipToBounds(),
        measurePolicy =
            remember(
                tabWidths,
                horizontalPadding,
                tabsState,
                isScrollable,
                tabs,
                onTabSelected,
                indicatorShape,
                indicatorColor,
                scrollerState,
            ) {
                // Rebuilt whenever any key above changes, so new tabs, styling or callback reach
                // the next measure.
                ScrollableTabsMeasurePolicy(
                    tabWidths = tabWidths,
                    spacing = horizontalPadding,
                    tabsState = tabsState,
                    scrollable = isScrollable,
                    tabs = tabs,
                    onTabClick = onTabSelected,
                    shape = indicatorShape,
                    scrollerState = scrollerState,
                    indicatorColor = indicatorColor,
                )
            },
    )
}
