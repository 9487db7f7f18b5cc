/*
 * Seeds preset serving sizes when a loaded list has no non-user-defined entry. Otherwise it
 * publishes the list sorted by size. It is called for each list that ServingSizeFlowLoader emits,
 * so a seeding insert changes the table and the next list takes the publish branch.
 */
package app.ui.logs

import androidx.room.CoroutinesRoom
import app.network.DataStoreProvider
import transaction.InsertCallable
import app.settings.VolumeUnit
import com.talvarex.dev.caffeinme.domain.logs.ServingSize
import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun DefaultServingSizesSeeder(
    viewModel: CaffeineLogViewModel,
    sizes: List<ServingSize>
) {
    val defaultSizes = sizes.filter { !it.isUserDefined }
    // A list that holds only user-defined entries still triggers seeding, and nothing is emitted
    // on this pass.
    if (defaultSizes.isEmpty()) {
        // No default serving sizes stored yet: seed the presets for the selected unit.
        val repository = viewModel.logsRepository
        val presets = when (DataStoreProvider.volumeUnit()) {
            VolumeUnit.Millimeters -> listOf(30, 50, 75, 100, 180, 200, 240, 354)
            VolumeUnit.Ounces -> listOf(1, 2, 3, 5, 6, 8, 12)
        }
        // Ounce presets are divided by the conversion factor and rounded up at six decimals, then
        // toInt drops the fraction.
        val amounts = presets.map { preset ->
            when (DataStoreProvider.volumeUnit()) {
                VolumeUnit.Millimeters -> preset
                VolumeUnit.Ounces -> BigDecimal.valueOf(preset.toLong())
                    .divide(DataStoreProvider.ounceConversionFactor, 6, RoundingMode.CEILING)
                    .toInt()
            }
        }
        val servingSizes = amounts.map { ServingSize(it) }
        val servingSizeDao = repository.database.servingSizeDao()
        CoroutinesRoom.execute(
            db = servingSizeDao.database,
            inTransaction = true,
            callable = InsertCallable(1, servingSizeDao, servingSizes)
        )
    } else {
        // sortedBy is stable, so entries with equal sizes keep their query order.
        viewModel.servingSizesFlow.emit(sizes.sortedBy { it.size })
    }
}
