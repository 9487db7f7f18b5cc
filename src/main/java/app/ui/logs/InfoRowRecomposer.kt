/*
 * Holds the parameters of one info row and, when invoked inside composition, draws it through
 * LogBottomSheetComponents.infoRow. All six display values are passed explicitly, so infoRow's
 * defaults for font size, weight and icon size never apply through this class; the two flag fields
 * are stored but not forwarded.
 */
package app.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Redraws an info row with the values it was last composed with
class InfoRowRecomposer(
    private val text: String,
    private val color: Color,
    private val fontSize: TextUnit,
    private val fontWeight: FontWeight,
    private val iconRes: Int,
    private val iconSize: Dp,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {
    @Composable
    operator fun invoke() {
        LogBottomSheetComponents.infoRow(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            iconRes = iconRes,
            iconSize = iconSize
        )
    }
}
