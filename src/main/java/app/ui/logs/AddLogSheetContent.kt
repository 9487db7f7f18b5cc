/*
 * Bundles what the add-or-edit caffeine log sheet needs into one object: the current values
 * (serving size text and number, the log, edit mode, picker states, saved serving sizes, the
 * too-small flag) and the callbacks that report user actions. Invoking it as a composable hands
 * every field to AddCaffeineLogView unchanged, so the view owns the layout and the caller owns the
 * state.
 */
package app.ui.logs

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

/**
 * Every property is a val, so changed input means building a new instance. The opt-in is required
 * because DatePickerState and TimePickerState are experimental Material 3 types.
 */
@OptIn(ExperimentalMaterial3Api::class)
class AddLogSheetContent(
    val servingSizeInput: String,
    val servingSize: Int,
    val log: CaffeineLog,
    val editMode: Boolean,
    val datePickerState: DatePickerState,
    val timePickerState: TimePickerState,
    val servingSizes: List<ServingSize>,
    val showTimePicker: Function0<Unit>,
    val showDatePicker: Function0<Unit>,
    val onShowDatePicker: Function0<Unit>,
    val onSizeChanged: Function1<String, Unit>,
    val onIncrementSizeClick: Function0<Unit>,
    val onDecrementClick: Function0<Unit>,
    val onCaffeineIntakeChanged: Function1<String, Unit>,
    val onDrinkNameChanged: Function1<String, Unit>,
    val onTimestampChanged: Function1<Long, Unit>,
    val onAdditionalInfoChanged: Function1<String, Unit>,
    val onAddClick: Function1<Boolean, Unit>,
    val onAddServingSize: Function1<String, Unit>,
    val onDeleteServingSize: Function1<ServingSize, Unit>,
    val servingSizeTooSmall: Boolean,
) {
    /**
     * Emits only AddCaffeineLogView and takes no Modifier from the caller, so any sizing or
     * padding has to come from inside the view.
     */
    @Composable
    operator fun invoke() {
        // The first argument is always Modifier. The rest follow declaration order positionally, so
        // adding or reordering a field here must match AddCaffeineLogView's parameter list.
        AddCaffeineLogView(
            Modifier,
            servingSizeInput,
            servingSize,
            log,
            editMode,
            datePickerState,
            timePickerState,
            servingSizes,
            showTimePicker,
            showDatePicker,
            onShowDatePicker,
            onSizeChanged,
            onIncrementSizeClick,
            onDecrementClick,
            onCaffeineIntakeChanged,
            onDrinkNameChanged,
            onTimestampChanged,
            onAdditionalInfoChanged,
            onAddClick,
            onAddServingSize,
            onDeleteServingSize,
            servingSizeTooSmall,
        )
    }

}
