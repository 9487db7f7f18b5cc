/*
 * Wraps ScrollableTabsRow in a private TabRow composable that passes every selection, styling and
 * enablement argument straight through by name.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

/**
 * Colours arrive as Long values and the style as a ScrollableTabsState; none are converted here,
 * so the callee receives them unchanged.
 */
@Composable
private fun TabRow(
    modifier: Modifier,
    items: ArrayList<Any>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    elevation: Float,
    contentColor: Long,
    selectedColor: Long,
    unselectedColor: Long,
    backgroundColor: Long,
    selectedFontWeight: FontWeight,
    unselectedFontWeight: FontWeight,
    tabStyle: ScrollableTabsState,
    enabled: Boolean,
    shape: Shape,
    indicatorShape: Shape,
) {
    // onSelect is forwarded as onTabSelected, so the callee decides when an index reaches it.
    ScrollableTabsRow(
        modifier = modifier,
        tabs = items,
        selectedTabIndex = selectedIndex,
        onTabSelected = onSelect,
        elevation = elevation,
        contentColor = contentColor,
        selectedColor = selectedColor,
        unselectedColor = unselectedColor,
        backgroundColor = backgroundColor,
        selectedFontWeight = selectedFontWeight,
        unselectedFontWeight = unselectedFontWeight,
        tabStyle = tabStyle,
        enabled = enabled,
        shape = shape,
        indicatorShape = indicatorShape,
    )
}
