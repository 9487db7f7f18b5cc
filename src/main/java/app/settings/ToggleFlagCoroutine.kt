package app.settings

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Flips the send-usage-data flag and saves it to the settings data store. */
@Suppress("ToString")
internal class ToggleFlagCoroutine(val viewModel: SettingsViewModel, continuation: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.sendUsageData
        val value = !flow.value

        // The in-memory flow changes before the write, so collectors see the new value while the
        // disk write is pending, even if it later fails.
        flow.value = value
        viewModel.dataStore.edit(SetSendUsageDataLambda(viewModel, null))
    }
}
