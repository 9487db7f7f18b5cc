/*
 * Measures and places a horizontal row of tabs, a divider between neighbouring tabs and an
 * indicator behind the selected tab, then scrolls the row so that tab is centred. Tabs, dividers
 * and indicator are each subcomposed under their own content type, measured, and then placed left
 * to right in one layout block. The shared tabWidths list is rebuilt while tabs are placed and is
 * then read to position the indicator and dividers, so tabs must be placed first. Scrolling goes
 * through the TabScrollState passed in: its lastTabIndex limits scrolling to selection changes,
 * and its coroutine scope runs the animation.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Has the shape of a SubcomposeLayout measure block, so each call remeasures every child and
 * returns the whole row's placement.
 */
class ScrollableTabsMeasurePolicy(
    val tabWidths: ArrayList<Int>,
    val spacing: Float,
    val tabsState: ScrollableTabsState,
    val scrollable: Boolean,
    val tabs: ArrayList<String>,
    val onTabClick: Function1<Int, Unit>,
    val shape: Shape,
    val scrollerState: TabScrollState,
    val indicatorColor: Color,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
    override fun invoke(
        subcomposeMeasureScope: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult = with(subcomposeMeasureScope) {
        // The list is refilled in placement order below, so it is emptied first to keep widths
        // from an earlier pass from piling up.
        tabWidths.clear()

        // Extra space after the last tab, added to the content width when computing scroll positions
        val internalPaddingPx = Dp(spacing).roundToPx()

        val tabStates = tabsState.tabStates.value
        val selectedStates = tabsState.selectedStates.value

        // Minimum width of a tab when the row is scrollable
        val minTabWidthPx = ScrollableTabsDefaults.minTabWidth.roundToPx()

        // Scrollable tabs are at least the minimum tab width; fixed tabs share the max width equally
        var tabConstraints = if (scrollable) {
            // Only the minimum width is raised here, so a scrollable tab can still grow to fit its
            // content up to the incoming max width.
            constraints.copy(minWidth = minTabWidthPx)
        } else {
            val maxWidth = constraints.maxWidth
            val size = tabs.size
            // Integer division, so for example 362 px over 4 tabs gives 90 px each and the 2
            // leftover pixels stay unused.
            val tabWidth = maxWidth / size
            val maxHeight = constraints.maxHeight
            Constraints.fixed(tabWidth, maxHeight)
        }

        // Dividers: 2 wide, 60% of the max height
        val dividerWidth = Dp(2f)
        val maxHeightRaw = constraints.maxHeight * 0.6f
        // For a max height of 50 px this gives 30 px.
        val dividerHeight = maxHeightRaw.roundToInt()
        val dividerConstraints =
            Constraints.fixed(dividerWidth.value.toInt(), dividerHeight)

        // Subcompose tabs
        val tabsContent: @Composable () -> Unit = {
            TabItemsLambda(tabs, onTabClick, selectedStates, tabStates, shape)()
        }
        // One measurable per Tab emitted by TabItemsLambda, in title order.
        val tabMeasurables =
            subcomposeMeasureScope.subcompose(
                ContentType.Tab, tabsContent
            )

        val tabPlaceables = ArrayList<Placeable>()
        val tabMeasurablesIterator = tabMeasurables.iterator()
        while (tabMeasurablesIterator.hasNext()) {
            val measurable = tabMeasurablesIterator.next()
            // Every tab gets the same constraints; only the scrollable case lets widths differ.
            val placeable = measurable.measure(tabConstraints)
            tabPlaceables.add(placeable)
        }

        // Subcompose dividers
        // One divider per tab, so divider i pairs with tab i during placement.
        val dividersContent: @Composable () -> Unit = {
            TabsContentLambda(tabs, 0)()
        }
        val dividerMeasurables =
            subcomposeMeasureScope.subcompose(
                ContentType.Divider, dividersContent
            )

        val dividerPlaceables = ArrayList<Placeable>()
        val dividerMeasurablesIterator = dividerMeasurables.iterator()
        while (dividerMeasurablesIterator.hasNext()) {
            val measurable = dividerMeasurablesIterator.next()
            val placeable = measurable.measure(dividerConstraints)
            dividerPlaceables.add(placeable)
        }

        // The row is as wide as all tabs together and as tall as the tallest one, e.g. tabs 100,
        // 120 and 80 px wide give a width of 300.
        var width = 0
        var height = 0
        for (placeable in tabPlaceables) {
            width += placeable.width
            height = Math.max(height, placeable.height)
        }

        layout(width, height) {
            val tabPositions = ArrayList<TabPosition>()
            var tabPlaceable: Placeable
            val tabPlaceablesIterator = tabPlaceables.iterator()
            // Running left edge of the next tab, in pixels.
            var startOffset = 0

            while (tabPlaceablesIterator.hasNext()) {
                tabPlaceable = tabPlaceablesIterator.next()
                val tabStart = startOffset
                val tabPosition = with(subcomposeMeasureScope) {
                    TabPosition(
                        tabStart.toDp(),
                        tabPlaceable.width.toDp()
                    )
                }
                tabPositions.add(tabPosition)
                // Z index 2 keeps tabs above the indicator at 1 and below the dividers at 3.
                tabPlaceable.placeRelative(tabStart, 0, 2.0f)
                startOffset += tabPlaceable.width
                // Entry i of tabWidths is the width of tab i, which the indicator and divider code
                // below rely on.
                tabWidths.add(tabPlaceable.width)
            }

            // A negative selected index means nothing is selected, so no indicator is composed.
            if (tabsState.selectedIndex >= 0.0f) {
                // Sum of the widths before the selected tab; with widths 100, 120, 80 and index 1
                // the indicator starts at x = 100.
                val selectedTabOffset =
                    tabWidths.take(tabsState.selectedIndex.toInt()).sum()
                // Subcomposed during placement because its size depends on tabWidths, which is
                // only filled by the loop above.
                val indicatorMeasurables =
                    subcomposeMeasureScope.subcompose(
                        ContentType.Background,
                        {
                            TabIndicatorLambda(indicatorColor, shape)()
                        }
                    )

                // Place indicator
                val indicatorIterator = indicatorMeasurables.iterator()
                while (indicatorIterator.hasNext()) {
                    val measurable = indicatorIterator.next()
                    val selectedTabWidth = tabWidths.get(tabsState.selectedIndex.roundToInt())
                    // Width is pinned to the selected tab's width and height is at least the row
                    // height.
                    val selectedIndicatorConstraints =
                        constraints.copy(minWidth = selectedTabWidth, maxWidth = selectedTabWidth, minHeight = height)
                    val fixedIndicatorMeasurable = measurable.measure(selectedIndicatorConstraints)
                    // Bottom-aligned in the row and scaled by the state's scale factor through a
                    // graphics layer.
                    fixedIndicatorMeasurable.placeRelativeWithLayer(
                        selectedTabOffset,
                        height - fixedIndicatorMeasurable.height,
                        1.0f
                    ) {
                        scaleX = tabsState.scale
                        scaleY = tabsState.scale
                    }
                }
            }

            // No divider before the first tab nor next to the selected tab
            val tabsWithoutDivider = listOf(
                0,
                tabsState.selectedIndex.roundToInt(),
                tabsState.selectedIndex.roundToInt() + 1
            )
            dividerPlaceables.forEachIndexed { dividerIndex, divider ->
                if (!tabsWithoutDivider.contains(dividerIndex)) {
                    // Divider i sits at the left edge of tab i; with widths 100, 120, 80 and tab 2
                    // selected only divider 1 is drawn, at x = 100.
                    val left = tabWidths.take(dividerIndex).sum()
                    // Vertically centred within the max height, e.g. (50 - 30) / 2 = 10.
                    val top = (constraints.maxHeight - dividerHeight) / 2
                    divider.placeRelative(left, top, 3.0f)
                }
            }

            val selectedIndex = tabsState.selectedIndex.roundToInt()
            val state = scrollerState
            val lastIndex = state.lastTabIndex

            // Scroll only when the selected index has changed
            if (lastIndex == null || lastIndex != selectedIndex) {
                // Recorded before the position lookup, so an index with no matching tab is not
                // looked up again until the selection changes.
                state.lastTabIndex = selectedIndex
                val selectedPosition = tabPositions.getOrNull(selectedIndex)
                if (selectedPosition != null) {
                    // The list cannot be empty here, because getOrNull above found an entry.
                    val lastPosition = tabPositions.last()
                    val contentWidth = with(subcomposeMeasureScope) {
                        (lastPosition.left + lastPosition.width).roundToPx()
                    } + internalPaddingPx
                    val scrollState = state.scrollState
                    // Since the scroll maximum equals content width minus visible width,
                    // subtracting it back out gives the visible width.
                    val viewportWidth = contentWidth - scrollState.maxValue

                    // Center the selected tab in the visible area
                    val targetOffset = with(subcomposeMeasureScope) {
                        // With tabs at 0, 100 and 220 px (widths 100, 120, 80), a 16 px padding
                        // and a scroll maximum of 116, the viewport is 200; selecting tab 1 gives
                        // 100 - (100 - 60) = 60.
                        selectedPosition.left.roundToPx() -
                            (viewportWidth / 2 - selectedPosition.width.roundToPx() / 2)
                    }
                    val maxOffset = contentWidth - viewportWidth
                    // Clamped to 0..maxOffset; a negative bound collapses the range to 0.
                    val clampedOffset = targetOffset.coerceIn(0, if (maxOffset < 0) 0 else maxOffset)
                    // No animation is started when the row already sits at the target offset.
                    if (scrollState.value != clampedOffset) {
                        state.coroutineScope.launch {
                            scrollToTabCoroutine(state, clampedOffset)
                        }
                    }
                }
            }
        }
    }
}
