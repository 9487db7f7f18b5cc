/*
 * Shows the volume units as a segmented button whose selection follows the unit state. The class
 * is a composable function object: callers build it with the view model and state, then invoke it.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.checkbox.SegmentedButton
import app.ui.tabs.TabsContentLambda

class VolumeUnitSelector(
    private val viewModel: SettingsViewModel,
    private val unit: State<VolumeUnit>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The selected index is the unit's position in VolumeUnit.entries, and the options use the
        // same order, so both follow the enum's order. The click handler is remembered per
        // viewModel, so recompositions reuse one instance.
        SegmentedButton(
            selectedIndex = VolumeUnit.entries.indexOf(unit.value),
            options = VolumeUnit.entries.map { it.label },
            onClick = remember(viewModel) { TabsContentLambda(viewModel, 2) },
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
