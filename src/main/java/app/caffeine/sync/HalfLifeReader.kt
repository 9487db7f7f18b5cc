/*
 * Looks up the caffeine half-life setting in the view model's preferences DataStore, reading only
 * the first snapshot and then stopping.
 */
package app.caffeine.sync

import app.settings.PreferenceKeys
import kotlinx.coroutines.flow.firstOrNull

internal class HalfLifeReader(
    private val repository: CaffeineViewModel,
) {
    /**
     * Uses the first stored preferences, or 5.7 when there are no preferences or no value.
     */
    suspend fun read(): Double {
        val prefs = repository.dataStore.data.firstOrNull()
        return prefs?.get(PreferenceKeys.caffeineHalfLife) ?: 5.7
    }
}
