package com.talvarex.dev.caffeinme

/**
 * Wrapper classes over material3 date/time picker state.
 */
sealed class DateTimePickerDialogState
