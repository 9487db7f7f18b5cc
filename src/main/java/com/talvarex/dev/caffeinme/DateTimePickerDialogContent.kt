/*
 * Shows the date-time selection for the given dialog state.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.runtime.Composable

@Composable
fun DateTimePickerDialogContent(state: DateTimePickerDialogState, onDismiss: () -> Unit) {
    // Passes onDismiss through so the selection can close the dialog.
    DateTimePickerSelection(state, onDismiss)

}
