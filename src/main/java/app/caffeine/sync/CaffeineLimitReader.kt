package app.caffeine.sync

import app.settings.PreferenceKeys
import kotlinx.coroutines.flow.firstOrNull

internal class CaffeineLimitReader(
    private val repository: CaffeineViewModel,
) {
    /**
     * Uses the first stored preferences, or 5.7 when there are no preferences or no value.
     */
    suspend fun read(): Double {
        val prefs = repository.dataStore.data.firstOrNull()
        val value = prefs?.get(PreferenceKeys.caffeineHalfLife) ?: 5.7
        return value
    }
}
