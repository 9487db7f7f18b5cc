package picker

import androidx.compose.runtime.Composable
import com.talvarex.dev.caffeinme.DateTimePickerDialogContent
import com.talvarex.dev.caffeinme.DateTimePickerDialogState

/** The log sheet's date or time picker dialog, under the sheet host's name for it. */
@Composable
fun PickerDialogPresenter(state: DateTimePickerDialogState, onDismiss: () -> Unit) = DateTimePickerDialogContent(state, onDismiss)
