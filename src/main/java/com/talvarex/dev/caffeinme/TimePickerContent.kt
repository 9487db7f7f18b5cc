/*
 * Shows a Material 3 time picker bound to the given state and themed by timePickerColors.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import app.theme.timePickerColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerContent(mode: Int, state: TimePickerState) {
    // Both branches build the same picker, so mode has no visible effect.
    when(mode) {
        0 -> TimePicker(state = state, colors = timePickerColors())
        else -> TimePicker(state = state, colors = timePickerColors())
    }

}
