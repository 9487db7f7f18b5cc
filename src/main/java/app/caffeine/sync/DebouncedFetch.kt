/*
 * Chains refresh trigger events into remote drink fetches, sends each fetched list through
 * DrinkFeedLoader for storage and logs its size.
 */
package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import logcat.logcat

// Fetches the remote drinks once the trigger has settled for 2 s, seeding from assets when the result is empty.
internal class DebouncedFetch(
    private val repository: CaffeineViewModel,
) {
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        // Repeated equal trigger events are dropped, and flatMapLatest cancels an older fetch once
        // a newer trigger gets past the debounce.
        val remoteDrinks = repository.refreshTrigger.events
            .distinctUntilChanged()
            .debounce(2_000L)
            .flatMapLatest { repository.fetchRemoteDrinks() }
        // DrinkFeedLoader stores each list, or the asset fallback for an empty one, then re-emits
        // the fetched list unchanged into this flow.
        val seeded = flow<List<Drink>> { remoteDrinks.collect(DrinkFeedLoader(this, repository)) }
        // Suspends for as long as the trigger flow stays open.
        seeded.collectLatest { drinks ->
            scope.logcat { "Fetched drinks: ${drinks.size}" }
        }
    }
}
