/*
 * Applies a ReviewTimestampSetter edit to the view model's preference store.
 */
package app.caffeine.sync

import androidx.datastore.preferences.core.edit
import app.settings.edit

suspend fun CaffeineViewModel.storeReviewRequestTime() = dataStore.edit(ReviewTimestampSetter(2, null))
