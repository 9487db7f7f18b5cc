/*
 * Writes one fixed Long under one preference key into the view model's DataStore.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

class UpdateLongPreferenceAction(
    private val viewModel: SettingsViewModel,
    private val preferenceKey: Preferences.Key<Long>,
    private val value: Long,
) {
    /**
     * Suspends until edit commits, replacing any existing value at the key.
     */
    suspend operator fun invoke() {
        viewModel.dataStore.edit { settings ->
            settings[preferenceKey] = value
        }
    }
}
