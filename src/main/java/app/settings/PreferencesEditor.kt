/*
 * Writes a chosen theme to the view model's DataStore in one edit transaction.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class PreferencesEditor(private val viewModel: SettingsViewModel, private val theme: AppTheme) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dataStore.edit(SetThemeLambda(theme))
    }
}
