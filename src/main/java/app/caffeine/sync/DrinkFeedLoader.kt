package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Seeds the drinks from the bundled asset when the incoming list is empty, then passes the list on unchanged.
internal class DrinkFeedLoader(
    private val downstream: FlowCollector<List<Drink>>,
    private val repository: CaffeineViewModel,
) : FlowCollector<List<Drink>> {

    override suspend fun emit(value: List<Drink>) {
        // Only an empty incoming list triggers seeding from the asset.
        if (value.isEmpty()) {
            var drinks: List<Drink> = emptyList()
            // A missing or unreadable asset is logged and seeds nothing.
            val json = try {
                repository.applicationContext.assets.open("drinks.json").bufferedReader().use { it.readText() }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            if (json != null) {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val type = Types.newParameterizedType(List::class.java, Drink::class.java)
                // A null parse result keeps the empty list.
                drinks = moshi.adapter<List<Drink>>(type).fromJson(json) ?: drinks
            }
            // Runs even when nothing was read, so addDrinks may get an empty list.
            repository.drinksRepository.addDrinks(drinks)
        } else {
            // A fetched catalogue is stored as it came.
            repository.drinksRepository.addDrinks(value)
        }
        // Downstream always gets the incoming list, never the seeded drinks.
        downstream.emit(value)
    }
}
