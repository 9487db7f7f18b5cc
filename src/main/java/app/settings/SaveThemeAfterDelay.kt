/*
 * After a one-second pause, starts the theme write and hides the dialog right away, so visible
 * turns false while the write may still be running.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * If the calling coroutine is cancelled during the delay, neither the write nor the hide happens.
 */
suspend fun saveThemeAfterDelay(
    viewModel: SettingsViewModel,
    appTheme: AppTheme,
    visible: MutableState<Boolean>
) {
    // Saving and hiding both wait one second.
    delay(1000)
    // Runs in viewModelScope, so the write outlives the caller's scope. Hiding does not wait for
    // it.
    viewModel.viewModelScope.launch(block = PreferencesEditor(viewModel, appTheme))
    visible.value = false
}
