package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

// Filters the stored drinks by the current search query and regroups them on every change.
internal class DrinkSearchObserver(
    private val repository: CaffeineViewModel,
) {
    suspend operator fun invoke() {
        // Emits again when either the query or the stored drinks change, pairing the latest of
        // each.
        val queryAndDrinks = combine(repository.searchQuery, repository.drinksRepository.getDrinks()) { query, drinks ->
            query to drinks
        }
        val filtered = flow<List<Drink>> { queryAndDrinks.collect(DrinkSearchFilter(this)) }
        // A newer filtered list cancels a regrouping that has not finished.
        filtered.collectLatest { DrinksByLetterCollector(repository).collect(it) }
    }
}
