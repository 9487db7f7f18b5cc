/*
 * The date/time picker dialog state for when no dialog is open.
 */
package com.talvarex.dev.caffeinme

object HiddenDialogState : DateTimePickerDialogState()
