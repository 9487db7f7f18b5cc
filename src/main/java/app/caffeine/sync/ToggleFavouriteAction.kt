package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.flow.firstOrNull

/**
 * Toggles the isFavourite flag on the stored drink that matches the incoming Drink by id or name.
 */
internal class ToggleFavouriteAction(
    private val repository: CaffeineViewModel,
    private val drink: Drink
) {

    suspend fun toggle() {
        // firstOrNull reads one snapshot and does not keep observing. If there is no emission,
        // nothing changes.
        val existing = repository.drinksRepository.observeDrinks().firstOrNull()
        // The first drink matching by id or by name wins.
        val matched = existing?.firstOrNull {
            it.id == drink.id || it.name == drink.name
        }

        matched ?: return

        val toggled = matched.copy(isFavourite = !matched.isFavourite)
        repository.drinksRepository.updateDrink(toggled)
    }
}
