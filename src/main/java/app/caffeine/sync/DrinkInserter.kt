/*
 * Adds one given drink to the view model's drinks repository from a suspending call.
 */
package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink

internal class DrinkInserter(
    private val repository: CaffeineViewModel,
    private val drink: Drink,
) {
    suspend fun insert() {
        repository.drinksRepository.addDrink(drink)
    }
}
