/*
 * A callback that stores each new text in a Compose state, so readers of that state recompose.
 */
package app.input

import androidx.compose.runtime.MutableState

/** Writes each edit of a text field into its state. Kind 10 is the only kind the app builds. */
class TextStateUpdater(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
