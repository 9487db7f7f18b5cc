/*
 * Replays one of two sheet composables with a fixed set of captured arguments when Compose calls
 * it as a restart lambda with a composer. The mode field picks which composable runs, and one
 * untyped field is cast to whichever type that composable needs. Both branches pass the same three
 * stored flag words through updateChangedFlags, with bit 0 forced on in the first.
 */
package app.ui.logs

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Restarts [AddCaffeineLogView] when [mode] is 0 and [AddCaffeineLogBottomSheet] otherwise.
 * [modifierOrEnableEdit] holds the edit action in mode 0 and the sheet's [Modifier] otherwise.
 */
private class AddCaffeineLogContent(
    private val mode: Int,
    private val log: CaffeineLog,
    private val modifierOrEnableEdit: Any,
    private val title: String,
    private val resId: Int,
    private val drinks: List<CaffeineLog>,
    private val enabled: Boolean,
    private val datePickerState: DatePickerState,
    private val timePickerState: TimePickerState,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onAmountChange: (String) -> Unit,
    private val onShowTime: () -> Unit,
    private val onShowDate: () -> Unit,
    private val onDrinkSelect: (CaffeineLog) -> Unit,
    private val onEditLog: (CaffeineLog) -> Unit,
    private val onDeleteLog: (String) -> Unit,
    private val onNoteChange: (String) -> Unit,
    private val onTimeChange: (Long) -> Unit,
    private val onDateChange: (Long) -> Unit,
    private val onSave: (CaffeineLog) -> Unit,
    private val showSheet: Boolean,
    private val changedFlagsA: Int,
    private val changedFlagsB: Int,
    private val changedFlagsC: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * A mode that doesn't match the stored value's type throws ClassCastException at the cast,
     * because a Modifier is not a function and a function is not a Modifier.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, keyChanged: Int) {
        // Only 0 takes the view branch; any other value, including a negative one, takes the sheet
        // branch.
        when (mode) {
            // Setting bit 0 of the first flag word means its low two bits can never equal 0b10,
            // the pattern the skip checks in this package require, so the restarted body runs
            // instead of skipping. Arguments are positional, and their order differs between the
            // two branches.
            0 -> AddCaffeineLogView(
                log, title, resId, timePickerState,
                datePickerState, enabled, drinks, onDismiss, onConfirm,
                onCancel, onShowTime, onAmountChange, onShowDate, modifierOrEnableEdit as () -> Unit,
                onDrinkSelect, onEditLog, onDeleteLog, onNoteChange, onTimeChange,
                onDateChange, onSave, showSheet, composer, updateChangedFlags(changedFlagsA or 0b1),
                updateChangedFlags(changedFlagsB), updateChangedFlags(changedFlagsC),
            )

            else -> AddCaffeineLogBottomSheet(
                modifierOrEnableEdit as Modifier,
                title, resId, log, enabled,
                datePickerState, timePickerState,
                drinks, onDismiss, onConfirm,
                onCancel, onAmountChange, onShowTime, onShowDate, onDrinkSelect,
                onEditLog, onDeleteLog, onNoteChange, onTimeChange,
                onDateChange, onSave, showSheet,
                composer, updateChangedFlags(changedFlagsA or 0b1),
                updateChangedFlags(changedFlagsB), updateChangedFlags(changedFlagsC)
            )
        }
    }
}
