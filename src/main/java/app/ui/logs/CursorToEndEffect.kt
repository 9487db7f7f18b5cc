/*
 * When the flag is set, collapses the field's selection to a caret after the last character, so
 * "250" puts it at 3, then clears the flag 100 ms later.
 */
package app.ui.logs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

private class CursorToEndEffect(
    private val shouldMoveCursorToEnd: MutableState<Boolean>,
    private val value: MutableState<TextFieldValue>,
) {
    suspend fun run() {
        if (shouldMoveCursorToEnd.value) {
            value.value = value.value.copy(
                selection = TextRange(value.value.text.length)
            )

            delay(100)
            shouldMoveCursorToEnd.value = false
        }
    }

}
