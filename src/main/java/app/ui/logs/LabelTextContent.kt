package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<Composer?, Int, Unit> {
    /**
     * Only changedFlags gets bit 0 set and updateChangedFlags applied; flags is passed through as
     * given.
     */
    override fun invoke(composer: Composer?, keyChanged: Int) {
        InfoCard(
            modifier,
            text, hint,
            maxLength, textColor, hintColor, composer,
            updateChangedFlags(changedFlags or 0b1), flags
        )
    }
}
