/*
 * Stores the arguments of one InfoCard call and recomposes the card with them on each invoke; the
 * icon may be null.
 */
package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

private class LabelTextContent(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val icon: Int?,
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val changedFlags: Int,
    private val flags: Int,
) {
    /**
     * Re-runs InfoCard with the captured arguments.
     */
    @Composable operator fun invoke() {
        // Arguments are positional, so swapping title and subtitle, both Strings, would still
        // compile but would swap the texts.
        InfoCard(
            modifier,
            title, subtitle,
            icon, titleStyle, subtitleStyle,
        )
    }
}
