/*
 * Shows a segmented button whose single option is the current theme's display name. While
 * dialogVisible is true, it also shows a basic alert dialog that hosts OptionPickerContent. A
 * button click goes through stateToggleListener, and a dismissal goes through StateSetterAction,
 * both on the same visibility state.
 */
package app.settings

import androidx.compose.animation.animateContentSize
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import app.ui.logs.StateSetterAction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.checkbox.SegmentedButton
import kotlinx.coroutines.CoroutineScope

internal class SettingsDialogContent(
    private val selectedOption: State<AppTheme>,
    private val dialogVisible: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val viewModel: SettingsViewModel
): @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // With only one option in the list, selectedIndex 0 always points at the current theme
        // name.
        SegmentedButton(
            modifier = Modifier
                .animateContentSize(),
            selectedIndex = 0,
            options = listOf(stringResource(selectedOption.value.displayNameResId)),
            onClick = remember { stateToggleListener(dialogVisible) }
        )
        // The dialog is composed only while the flag is true. OptionPickerContent's remembered
        // local selection therefore leaves composition on close and is seeded again from
        // selectedOption on each opening.
        if (dialogVisible.value) {
            // This keyless remember keeps the dismiss action built for the dialogVisible instance
            // seen at first composition.
            BasicAlertDialog(
                onDismissRequest = remember { StateSetterAction(dialogVisible, 17) },
                content = { OptionPickerContent(selectedOption, scope, viewModel, dialogVisible)() }
            )
        }
    }
}
