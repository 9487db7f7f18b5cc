package app.caffeine.sync

import androidx.datastore.preferences.core.edit
import app.settings.edit

/**
 * Suspends until the preference edit has been written to the DataStore.
 */
suspend fun CaffeineViewModel.EditPreferences() = dataStore.edit(AboutEvent(2, null))
