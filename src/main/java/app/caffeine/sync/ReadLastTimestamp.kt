/*
 * Reads the stored app-review timestamp from preferences once, giving 0 when it is unset.
 */
package app.caffeine.sync

import app.settings.PreferenceKeys
import kotlinx.coroutines.flow.first

suspend fun CaffeineViewModel.ReadLastTimestamp(): Long {
    val preferences = dataStore.data.first()
    return preferences?.let {
        it[PreferenceKeys.lastAppReviewTimestamp]
    } ?: 0L
}
