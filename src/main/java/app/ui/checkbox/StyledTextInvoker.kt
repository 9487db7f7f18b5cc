/*
 * Stores the arguments of a styledText call in one object, and calling the object replays that
 * call inside a composition. The constructor only keeps the values, and invoke passes them on to
 * styledText. A null style is replaced with LocalTextStyle.current. Because invoke is composable,
 * an invoker can be created anywhere but can only be called from composable code.
 */
package app.ui.checkbox

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Holds every argument of one styledText call, so that call can be replayed later with the same
 * values.
 */
internal class StyledTextInvoker(
    private val text : String,
    private val modifier : Modifier,
    private val fontSize : TextUnit,
    private val color : Color,
    private val fontStyle : FontStyle?,
    private val fontWeight : FontWeight?,
    private val fontFamily : FontFamily?,
    private val letterSpacing : TextUnit,
    private val textDecoration : TextDecoration?,
    private val textAlign : TextAlign?,
    private val lineHeight : TextUnit,
    private val overflow : TextOverflow,
    private val softWrap : Boolean,
    private val maxLines : Int,
    private val minLines : Int,
    private val onTextLayout : ((TextLayoutResult) -> Unit)?,
    private val style : TextStyle?,
    private val `$changed` : Int,
    private val `$changed1` : Int,
    private val `$default` : Int
) {
    /**
     * Writing invoker() runs this operator. It replays the call in the caller's composition, so
     * whatever styledText emits appears there.
     */
    @Composable
    operator fun invoke() {
        // A null style is resolved here rather than when the invoker is built. The replay
        // therefore uses the LocalTextStyle provided around the calling site, not around the place
        // where the invoker was created.
        styledText(
            text,
            modifier,
            color,
            fontSize,
            fontStyle,
            fontWeight,
            fontFamily,
            letterSpacing,
            textDecoration,
            textAlign,
            lineHeight,
            overflow,
            softWrap,
            maxLines,
            minLines,
            onTextLayout,
            style ?: LocalTextStyle.current,
        )
    }
}
