/*
 * Thumb content for a switch: draws a check icon sized to SwitchDefaults.IconSize while the state
 * is true, and nothing while it is false.
 */
package app.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
fun SwitchCheckIcon(state: State<Boolean>) {
    // Reading state.value here makes this composable recompose when the state flips.
    if (state.value) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(SwitchDefaults.IconSize),
            tint = MaterialTheme.colorScheme.secondary
        )
    }
}
