package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import java.util.TreeMap

// Publishes the favourites, then groups the remaining drinks by the upper-cased first letter of their name.
internal class DrinksByLetterCollector(
    private val repository: CaffeineViewModel,
) {
    suspend fun collect(list: List<Drink>) {
        // Higher caffeine first, then name; the favourites keep this order.
        val sorted = list.sortedWith(
            compareByDescending<Drink> { it.caffeine }
                .thenBy { it.name }
        )
        val favourites = sorted.filter { it.isFavourite }
        repository.favouriteDrinksFlow.emit(favourites)
        // Read after the emit above; any drink equal to one in this value is left out of the
        // letter groups.
        val suppressed = repository.favouriteDrinksFlow.value.toSet()
        val sortedDrinks = sorted.filter { it !in suppressed }
        val buckets = LinkedHashMap<Char, MutableList<Drink>>()
        for (drink in sortedDrinks) {
            // first() throws on an empty name.
            val letter = drink.name.uppercase().first()
            buckets.getOrPut(letter) { mutableListOf() }.add(drink)
        }
        // TreeMap orders the groups by letter.
        repository.drinksFlow.emit(TreeMap(buckets))
    }
}
