/*
 * Acts as a Boolean callback that stores the value in state while editing, and otherwise ignores
 * the value and calls onCancel.
 */
package app.ui.logs

import androidx.compose.runtime.MutableState

class EditToggleHandler(
    private val isEditing: Boolean,
    private val onCancel: () -> Unit,
    private val state: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override operator fun invoke(value: Boolean) {
        if (isEditing) {
            state.value = value
        } else {
            onCancel()
        }
    }
}
