/*
 * Two private composables that simply forward to the tab-row preview and the sample content.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable
import app.ui.sample.SampleContent

@Composable
private fun ScrollableTabsRowPreviewRestart() {
    ScrollableTabsRowPreview()
}

@Composable
private fun SampleContentRestart() {
    SampleContent()
}
