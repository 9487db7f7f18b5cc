/*
 * Two private composables forward their arguments unchanged, one to TabsContent with the tab data
 * and shape, the other to ScreenSection with layout, header and content.
 */
package app.ui.tabs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui.screen.ScreenSection

@Composable
private fun TabsContentRestart(
    onTabSelected: (Int) -> Unit,
    title: String,
    tabs: List<Any?>,
    selectedIndex: Int,
    icons: List<Any?>,
    shape: Shape,
) {
    TabsContent(onTabSelected, title, tabs, selectedIndex, icons, shape)
}

@Composable
private fun ScreenSectionRestart(
    modifier: Modifier,
    contentPadding: PaddingValues,
    title: String,
    header: @Composable () -> Unit,
    content: ComposableLambda,
) {
    // Arguments are passed by position, so their order must match ScreenSection's parameter order.
    ScreenSection(modifier, contentPadding, title, header, content)
}
