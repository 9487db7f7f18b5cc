/*
 * Returns an IME action that hides the soft keyboard, if there is one, then clears focus.
 */
package app.drinklist

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

fun KeyboardDoneAction(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
): KeyboardActionScope.() -> Unit = {
    keyboardController?.hide()
    focusManager.clearFocus()
}
