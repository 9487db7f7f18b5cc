package app.ui.logs

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

/**
 * Captures the sheet's state and callbacks. Invoking it draws AddCaffeineLogView with them.
 */
@OptIn(ExperimentalMaterial3Api::class)
class AddLogSheetContent(
    val title: String,
    val mode: Int,
    val log: CaffeineLog,
    val editMode: Boolean,
    val datePickerState: DatePickerState,
    val timePickerState: TimePickerState,
    val options: List<ServingSize>,
    val onSave: Function0<Unit>,
    val onDismiss: Function0<Unit>,
    val onShowDatePicker: Function0<Unit>,
    val onDateSelected: Function1<String, Unit>,
    val onShowTimePicker: Function0<Unit>,
    val onTimeSelected: Function0<Unit>,
    val onAmountChange: Function1<String, Unit>,
    val onTypeChange: Function1<String, Unit>,
    val onNoteChange: Function1<Long, Unit>,
    val onTagToggle: Function1<String, Unit>,
    val onTagRemove: Function1<Boolean, Unit>,
    val onTagAdd: Function1<String, Unit>,
    val onLogChange: Function1<ServingSize, Unit>,
    val saveEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The first argument is always Modifier. The rest follow declaration order positionally, so
        // adding or reordering a field here must match AddCaffeineLogView's parameter list.
        AddCaffeineLogView(
            Modifier,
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
