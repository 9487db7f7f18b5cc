package app.settings

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Flips the state whenever it is called, ignoring both arguments.
fun stateToggleListener(state: MutableState<Boolean>): (String, Int) -> Unit = { _, _ ->
    state.value = !state.value
}

@Composable
fun SettingsToggleButton(state: MutableState<Boolean>) {
    // Each click inverts the state, like stateToggleListener but without arguments.
    TextButton(onClick = { state.value = !state.value }) {

    }
}
