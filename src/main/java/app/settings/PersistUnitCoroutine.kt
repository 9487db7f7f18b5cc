/*
 * Saves a chosen volume unit as a suspending coroutine body that writes to the view model's
 * preferences data store.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Writes [unit] to the settings data store. */
@Suppress("TYPE_LAMBDA_INSTANCE_CREATION", "TypeIntrinsics", "ToString")
internal class PersistUnitCoroutine(
    val viewModel: SettingsViewModel,
    val unit: VolumeUnit,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // edit suspends until the change has been written to the store.
        viewModel.dataStore.edit(SetVolumeUnitLambda(unit, null))
    }
}
