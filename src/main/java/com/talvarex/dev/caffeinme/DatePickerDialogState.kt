/*
 * Date picker dialog state carrying the material3 DatePickerState it shows.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.material3.DatePickerState

data class DatePickerDialogState(val state: DatePickerState) : DateTimePickerDialogState() {
    override fun toString(): String = "Date(state=$state)"
}
