package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun selectTheme(
    themeState: MutableState<AppTheme?>,
    selectedTheme: AppTheme,
    scope: CoroutineScope,
    viewModel: SettingsViewModel,
    stateHolder: MutableState<Boolean?>
) {
    // The selection shows immediately. Saving and hiding follow one second later in scope.
    themeState.value = selectedTheme
    scope.launch {
        ResetAfterDelay(viewModel, selectedTheme, stateHolder)
    }
}
