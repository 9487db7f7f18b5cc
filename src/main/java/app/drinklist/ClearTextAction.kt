/*
 * Returns a callback that empties the text, then passes the empty value on.
 */
package app.drinklist

import androidx.compose.runtime.MutableState

fun ClearTextAction(
    textState: MutableState<String>,
    onTextCleared: (String) -> Unit
): () -> Unit = {
    textState.value = ""
    onTextCleared(textState.value)
}
