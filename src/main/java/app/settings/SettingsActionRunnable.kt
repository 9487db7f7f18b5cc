/*
 * Applies a theme choice in two stages: the selection state changes at once, then a coroutine in
 * the given scope calls saveThemeAfterDelay. SettingsActionRunnable binds these arguments into a
 * plain click callback.
 */
package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun selectTheme(
    themeState: MutableState<AppTheme>,
    selectedTheme: AppTheme,
    scope: CoroutineScope,
    viewModel: SettingsViewModel,
    stateHolder: MutableState<Boolean>
) {
    // Set before launching, so the UI shows the new theme without waiting for the save.
    themeState.value = selectedTheme
    scope.launch {
        saveThemeAfterDelay(viewModel, selectedTheme, stateHolder)
    }
}

/** A tap on a theme in the picker: selectTheme with the picker's own selection and visibility. */
internal class SettingsActionRunnable(
    private val theme: AppTheme,
    private val scope: CoroutineScope,
    private val selection: MutableState<AppTheme>,
    private val viewModel: SettingsViewModel,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = selectTheme(selection, theme, scope, viewModel, visible)
}
