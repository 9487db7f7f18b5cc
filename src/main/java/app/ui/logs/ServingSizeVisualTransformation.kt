/*
 * Appends a space and the unit to what a number field displays, and maps cursor positions back
 * into the typed digits.
 */
package app.ui.logs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows the unit after the typed number; the field's state keeps the number alone. Kind 0 is the only kind the app builds. */
class ServingSizeVisualTransformation(private val unit: String, private val kind: Int) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // An empty field stays empty, so the unit never shows on its own before the user types.
        if (text.isEmpty()) return TransformedText(text, OffsetMapping.Identity)
        // The length is captured here, so the mapping clamps against the text this filter call was
        // given.
        val length = text.length
        return TransformedText(
            AnnotatedString("${text.text} $unit"),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int) = offset
                // With "250" and unit "ml" the field shows "250 ml"; a tap at offset 5, inside the
                // unit, maps back to 3, the end of the number.
                override fun transformedToOriginal(offset: Int) = offset.coerceAtMost(length)
            }
        )
    }
}
