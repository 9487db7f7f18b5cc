/*
 * Time picker dialog state carrying the material3 TimePickerState; the file-level opt-in covers
 * that experimental API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.talvarex.dev.caffeinme

import androidx.compose.material3.ExperimentalMaterial3Api

import androidx.compose.material3.TimePickerState

data class TimeDialogState(val state: TimePickerState) : DateTimePickerDialogState() {
    override fun toString(): String = "Time(state=$state)"
}
