/*
 * Renders the usage-data switch at 85% scale, reading its checked value from the State and sending
 * each change to viewModel.toggleSendUsageData.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

@Composable
internal fun UsageSwitchContent(
    viewModel: SettingsViewModel,
    checked: State<Boolean>
) {
    // The switch keeps no value of its own: it moves only when the view model updates the State
    // passed as checked, and that same State drives the thumb's check icon.
    Switch(
        checked = checked.value,
        onCheckedChange = viewModel::toggleSendUsageData,
        modifier = Modifier.scale(0.85f),
        thumbContent = {
            SwitchCheckIcon(state = checked)
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
            checkedTrackColor = MaterialTheme.colorScheme.secondary,
            checkedBorderColor = MaterialTheme.colorScheme.surface
        )
    )
}
