/*
 * Writes the threshold as an Int under PreferenceKeys.caffeineSleepThreshold, replacing any value
 * stored before.
 */
package app.settings

import androidx.datastore.preferences.core.edit

/**
 * DataStore edit applies the change as one transaction and suspends until it is stored.
 */
suspend fun SettingsViewModel.setSleepThreshold(value: Int) {
    dataStore.edit { it[PreferenceKeys.caffeineSleepThreshold] = value }
}
