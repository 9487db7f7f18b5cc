/*
 * Returns a change handler that stores each new text, then forwards it.
 */
package app.drinklist

import androidx.compose.runtime.MutableState

fun TextChangeHandler(
    textState: MutableState<String>,
    onValueChange: (String) -> Unit
): (String) -> Unit = { newValue ->
    textState.value = newValue
    onValueChange(newValue)
}
