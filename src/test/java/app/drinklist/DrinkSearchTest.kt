/*
 * Checks DrinkSearchFilter against the real catalogue from the drinks.json asset, stored in a
 * database. The filter wraps a FlowCollector, and each emitted pair of query and drinks passes the
 * matching drinks on to it, where the test captures them in found. The expected matches come from
 * the same lowercase test on name, brand and description.
 */
package app.drinklist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.caffeine.database.DrinkQueries
import app.caffeine.sync.DefaultJsonFactory
import app.caffeine.sync.DrinkSearchFilter
import app.storage.drinksDatabase
import com.squareup.moshi.Types
import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrinkSearchTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun searchMatchesNameBrandOrDescriptionAndABlankQueryKeepsAll() = runBlocking(Dispatchers.IO) {
        val catalogue = DefaultJsonFactory().adapter<List<Drink>>(Types.newParameterizedType(List::class.java, Drink::class.java))
            .fromJson(context.assets.open("drinks.json").bufferedReader().readText())!!
        val drinks = DrinkQueries(drinksDatabase(context))
        drinks.addDrinks(catalogue)
        val stored = drinks.getDrinks().first()
        var found = emptyList<Drink>()
        // found is already set when emit returns, so it can be checked straight after.
        val filter = DrinkSearchFilter(FlowCollector { found = it })

        filter.emit("  RED bull " to stored)
        val matching = stored.filter { "red bull" in "${it.name} ${it.brand.brandName} ${it.description}".lowercase() }
        // The matches must be a proper subset, neither empty nor the whole catalogue, so the
        // filter has to actually narrow the list.
        assertTrue(matching.isNotEmpty() && matching.size < stored.size)
        assertEquals(matching, found)

        // A blank query keeps every drink, in stored order.
        filter.emit(" " to stored)
        assertEquals(stored, found)
    }
}
