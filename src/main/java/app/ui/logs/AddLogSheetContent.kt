package app.ui.logs

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Captures the sheet's state and callbacks. Invoking it draws AddCaffeineLogView with them.
 */
class AddLogSheetContent(
    val title: String,
    val mode: Int,
    val log: CaffeineLog,
    val editMode: Boolean,
    val datePickerState: DatePickerState,
    val timePickerState: TimePickerState,
    val options: List<String>,
    val onSave: Function0<Unit>,
    val onDismiss: Function0<Unit>,
    val onShowDatePicker: Function0<Unit>,
    val onDateSelected: Function1<Long?, Unit>,
    val onShowTimePicker: Function0<Unit>,
    val onTimeSelected: Function0<Unit>,
    val onAmountChange: Function1<String, Unit>,
    val onTypeChange: Function1<String, Unit>,
    val onNoteChange: Function1<String, Unit>,
    val onTagToggle: Function1<String, Unit>,
    val onTagRemove: Function1<String, Unit>,
    val onTagAdd: Function1<String, Unit>,
    val onLogChange: Function1<CaffeineLog, Unit>,
    val saveEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The first argument is always null. The rest follow declaration order positionally, so
        // adding or reordering a field here must match AddCaffeineLogView's parameter list.
        AddCaffeineLogView(
            null,
            title,
            mode,
            log,
            editMode,
            datePickerState,
            timePickerState,
            options,
            onSave,
            onDismiss,
            onShowDatePicker,
            onDateSelected,
            onShowTimePicker,
            onTimeSelected,
            onAmountChange,
            onTypeChange,
            onNoteChange,
            onTagToggle,
            onTagRemove,
            onTagAdd,
            onLogChange,
            saveEnabled,
        )
    }

}
