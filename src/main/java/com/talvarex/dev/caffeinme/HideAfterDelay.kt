/*
 * After a 75 ms pause, sets the picker dialog state to hidden.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Meant to follow a HideAlertDialog step; if the calling coroutine is cancelled during the pause,
 * the state is never set to hidden.
 */
internal suspend fun hideAfterDelay(state: MutableState<DateTimePickerDialogState>) {
    delay(75)
    state.value = HiddenDialogState.HiddenAlertDialog
}
