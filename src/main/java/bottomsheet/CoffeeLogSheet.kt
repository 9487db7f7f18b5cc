@file:OptIn(ExperimentalMaterial3Api::class)

package bottomsheet

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import app.ui.logs.AddCaffeineLogBottomSheet
import app.ui.logs.LogBottomSheetComponents
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

/** The add/edit log sheet under the names the home host passes. */
@Composable
fun CoffeeLogSheet(
    caffeineLog: CaffeineLog,
    servingSizeForCaffeineLog: String,
    caffeineIntake: Int,
    isPremiumUser: Boolean,
    servingSizesForDrink: List<ServingSize>,
    state: TimePickerState,
    datePickerState: DatePickerState,
    onDismiss: () -> Unit,
    onSave: (Boolean) -> Unit,
    updateSize: (String) -> Unit,
    increment: () -> Unit,
    decrement: () -> Unit,
    updateIntake: (String) -> Unit,
    updateDrinkName: (String) -> Unit,
    updateInfo: (String) -> Unit,
    updateTimestamp: (Long) -> Unit,
    deleteServingSize: (ServingSize) -> Unit,
    isEditMode: Boolean,
    openTimePicker: () -> Unit,
    openDatePicker: () -> Unit,
    openSubscriptionDialog: () -> Unit,
    openNewServingSizeSheet: (String) -> Unit,
) = AddCaffeineLogBottomSheet(
    caffeineLog = caffeineLog,
    servingSizeInput = servingSizeForCaffeineLog,
    servingSize = caffeineIntake,
    timePickerState = state,
    datePickerState = datePickerState,
    enabled = isPremiumUser,
    servingSizes = servingSizesForDrink,
    onDismiss = onDismiss,
    showTimePicker = openTimePicker,
    showDatePicker = openDatePicker,
    launchBillingFlow = openSubscriptionDialog,
    onSizeChanged = updateSize,
    onIncrementSizeClick = increment,
    onDecrementClick = decrement,
    onCaffeineIntakeChanged = updateIntake,
    onDrinkNameChanged = updateDrinkName,
    onTimestampChanged = updateTimestamp,
    onAdditionalInfoChanged = updateInfo,
    onAddClick = onSave,
    onAddServingSize = openNewServingSizeSheet,
    onDeleteServingSize = deleteServingSize,
    servingSizeTooSmall = isEditMode,
)

/** A log's details sheet under the names the home host passes. */
@Composable
fun EditCoffeeLogSheet(
    state: CaffeineLog,
    sizeLimit: Int,
    onDismiss: () -> Unit,
    saveChanges: (CaffeineLog) -> Unit,
    removeLog: (CaffeineLog) -> Unit,
) = LogBottomSheetComponents.editCaffeineLogBottomSheet(state, sizeLimit, onDismiss, saveChanges, removeLog)
