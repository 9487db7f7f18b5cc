/*
 * Wraps one of three dialog composables as a function that takes a Composer and an int, choosing
 * the composable by kind and feeding it from the untyped target and state fields.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import logs.DateTimePickerView
import com.talvarex.dev.caffeinme.ui.backup.Status

@OptIn(ExperimentalMaterial3Api::class)
class DialogActionLambda(
  private val target: Any?,
  private val state: Any?,
  private val onDismiss: Function0<Unit>,
  private val onConfirm: Function0<Unit>,
  private val flags: Int,
  private val kind: Int,
) : Function2<Composer?, Int, Unit> {
  override operator fun invoke(p0: Composer?, p1: Int) {
    // kind 0 draws the delete-account dialog and 1 the delete-backup dialog, both on a
    // MainActivity target with a Status state. Any other value draws the date-time picker, with
    // target and state used as picker states. A target or state of the wrong type makes the as
    // cast throw ClassCastException.
    when (kind) {
      0 -> {
        (target as MainActivity).DeleteAccountDialog(
          status = state as Status,
          onCancel = onDismiss,
          onConfirm = onConfirm,
          p0,
          updateChangedFlags(flags or 1),
        )
      }

      1 -> {
        (target as MainActivity).DeleteBackupDialog(
          status = state as Status,
          onCancel = onDismiss,
          onConfirm = onConfirm,
          p0,
          updateChangedFlags(flags or 1),
        )
      }

      else -> {
        DateTimePickerView(
          datePickerState = target as DatePickerState,
          timePickerState = state as TimePickerState,
          onCancel = onDismiss,
          onConfirm = onConfirm,
          p0,
          updateChangedFlags(flags or 1),
        )
      }
    }
  }
}
