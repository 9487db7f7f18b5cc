package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

private class LabelTextContent(
    private val modifier: Modifier,
    private val text: String,
    private val hint: String,
    private val maxLength: Int?,
    private val textColor: TextStyle,
    private val hintColor: TextStyle,
    private val changedFlags: Int,
    private val flags: Int,
) {
    /**
     * Re-runs InfoCard with the captured arguments.
     */
    @Composable operator fun invoke() {
        InfoCard(
            modifier,
            text, hint,
            maxLength, textColor, hintColor,
        )
    }
}
