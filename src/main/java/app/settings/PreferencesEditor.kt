package app.settings

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class PreferencesEditor(private val repository: SettingsViewModel, private val transform: AppTheme) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // DataStore's edit applies the theme change atomically and suspends until written.
        repository.dataStore.edit(SetThemeLambda(transform))
    }
}
