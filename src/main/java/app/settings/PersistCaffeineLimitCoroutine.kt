/*
 * Stores a new daily caffeine limit. AdjustAction builds this with the already stepped and clamped
 * value and invokes it in its launched coroutine, so the write suspends there.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Writes [value] to the settings data store as the daily caffeine limit. */
@Suppress("ToString")
internal class PersistCaffeineLimitCoroutine(
    val viewModel: SettingsViewModel,
    val value: Int,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The edit block is built from value here; DataStore edit applies it as one atomic
        // transaction and suspends until it is written.
        viewModel.dataStore.edit(SetDailyIntakeLambda(value, null))
    }
}
