package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.flow.FlowCollector

// Keeps only the drinks whose name, brand or description contains the trimmed query; a blank query keeps all.
internal class DrinkSearchFilter(
    private val downstream: FlowCollector<List<Drink>>,
) : FlowCollector<Pair<String, List<Drink>>> {

    override suspend fun emit(value: Pair<String, List<Drink>>) {
        var list = value.second
        val query = value.first
        // A blank query passes the list through unfiltered. Otherwise the trimmed query is matched
        // case-insensitively.
        if (!query.isBlank()) {
            // A null description never matches here, because the trimmed query is not blank.
            list = list.filter { drink ->
                drink.name.contains(query.trim(), ignoreCase = true) ||
                    drink.brand.brandName.contains(query.trim(), ignoreCase = true) ||
                    (drink.description ?: "").contains(query.trim(), ignoreCase = true)
            }
        }
        downstream.emit(list)
    }
}
