/*
 * Calls the three callbacks in a fixed order with the same text read from state: value change,
 * then submit, then dismiss, so the dialog closes last.
 */
package types

import androidx.compose.runtime.MutableState

/**
 * The new-size dialog's save action: the typed text becomes the form's size, is added as a
 * serving size, and the dialog closes. Kind 2 is the only kind the app builds.
 */
class LabelSelectAction(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onValueChange(state.value)
        onSubmit(state.value)
        onDismiss()
    }
}
