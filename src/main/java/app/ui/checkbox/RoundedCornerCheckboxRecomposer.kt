/*
 * Callable object that calls SegmentedButton again with the arguments it captured. It is invoked
 * with a Composer and a number. The number is cast but then ignored, and the captured changedFlags
 * are adjusted before the call.
 */
package app.ui.checkbox

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class RoundedCornerCheckboxRecomposer(
    val modifier: Modifier,
    val index: Int,
    val items: List<Any?>,
    val content: (Any?, Any?) -> Any?,
    val color: Color,
    val fontWeight: FontWeight,
    val fontSize: Float,
    val changedFlags: Int,
    val flags: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ) {
        (p1 as Composer)
        (p2 as Number).toInt()
        // Sets the lowest bit of the captured flags before updateChangedFlags processes them;
        // flags is passed on unchanged as defaultFlags.
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        SegmentedButton(
            modifier = modifier,
            index = index,
            items = items,
            content = content,
            color = color,
            fontWeight = fontWeight,
            fontSize = fontSize,
            composer = p1,
            changedFlags = updatedFlags,
            defaultFlags = flags
        )
    }
}
