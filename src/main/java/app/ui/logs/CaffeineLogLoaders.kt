/*
 * Suspend entry points that each start one long-running collection for the caffeine log view
 * model; each invoke stays suspended for as long as its flow stays active.
 */
package app.ui.logs

import app.network.DataStoreProvider
import app.settings.PreferenceKeys
import app.settings.VolumeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

/** Clears the loading flag on every event, so the next success can raise it again and close the sheet. */
internal class LoadingResetLoader(private val viewModel: CaffeineLogViewModel) {
    suspend operator fun invoke() = viewModel.eventFlow.filterNotNull().collect(LoadingReset(viewModel))
}

/** Keeps the volume unit that sizes are shown and typed in current with the stored setting. */
internal class PreferencesLoader(private val viewModel: CaffeineLogViewModel) {
    /**
     * A missing volume-unit key falls back to the millimetres symbol, and the result is written to
     * DataStoreProvider's shared unit, which the GeneralUtils size helpers read.
     */
    suspend operator fun invoke() = viewModel.dataStore.data.collect { preferences ->
        DataStoreProvider.unit = VolumeUnit.findBySymbol(preferences[PreferenceKeys.volumeUnit] ?: VolumeUnit.Millimeters.symbol)
    }
}

internal class EventLoader(private val viewModel: CaffeineLogViewModel) {
    /**
     * Returns only when EventCollector's collection ends.
     */
    suspend operator fun invoke() = EventCollector(viewModel)
}

internal class ServingSizesLoader(private val viewModel: CaffeineLogViewModel) {
    suspend operator fun invoke() = ServingSizeFlowLoader(viewModel)
}
