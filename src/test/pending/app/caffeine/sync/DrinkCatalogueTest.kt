// Parked outside the test sources until CaffeineViewModel is in the build: then it moves to src/test/java.
package app.caffeine.sync

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.caffeine.database.DrinkQueries
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import com.squareup.moshi.Types
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drinks catalogue, its search and the favourites, from the real view model over a database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrinkCatalogueTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val app = object : CaffeInMeAppBase() { init { attachBaseContext(context) } }
    private val db = drinksDatabase(context, "drinks-${System.nanoTime()}")
    private val drinks = DrinkQueries(db)
    private val asset: List<Drink> = DefaultJsonFactory().adapter<List<Drink>>(Types.newParameterizedType(List::class.java, Drink::class.java))
        .fromJson(context.assets.open("drinks.json").bufferedReader().readText())!!

    private fun viewModel() = CaffeineViewModel(app, CaffeineLogQueries(db), drinks,
        PreferenceDataStoreFactory.create { context.filesDir.resolve("drinks-${System.nanoTime()}.preferences_pb") }, null)

    private fun await(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun stored() = runBlocking { drinks.getDrinks().first() }

    @Test
    fun catalogueIsStoredFromTheAssetWhenTheRemoteFetchFails() {
        // No Play services and no Storage folder here, so the remote fetch gives no drinks.
        val vm = viewModel()
        await { stored().isNotEmpty() }
        assertEquals(asset.toSet(), stored().toSet())
        await { vm.drinksFlow.value.values.sumOf { it.size } + vm.todayLogsFlow.value.size == asset.size }
    }

    @Test
    fun searchKeepsMatchingDrinksGroupedByLetter() {
        runBlocking(Dispatchers.IO) { drinks.addDrinks(asset) }
        val vm = viewModel()
        vm.updateDrinksSearchQuery("  RED bull ")
        await { vm.drinksFlow.value.isNotEmpty() && vm.drinksFlow.value.values.flatten().all { "red bull" in "${it.name} ${it.brand.brandName} ${it.description}".lowercase() } }
        assertEquals(asset.count { "red bull" in "${it.name} ${it.brand.brandName} ${it.description}".lowercase() }, vm.drinksFlow.value.values.sumOf { it.size })
        assertTrue(vm.drinksFlow.value.all { (letter, group) -> group.all { it.name.uppercase().first() == letter } })

        vm.updateDrinksSearchQuery("")
        await { vm.drinksFlow.value.values.sumOf { it.size } == asset.size }
    }

    @Test
    fun favouriteToggleMovesTheDrinkToTheFavouritesAndBack() {
        runBlocking(Dispatchers.IO) { drinks.addDrinks(asset) }
        val vm = viewModel()
        val drink = asset.first()
        vm.markDrinkAsFavourite(drink)
        await { vm.todayLogsFlow.value.map { it.id } == listOf(drink.id) }
        assertTrue(vm.drinksFlow.value.values.flatten().none { it.id == drink.id })
        assertTrue(stored().single { it.id == drink.id }.isFavourite)

        vm.markDrinkAsFavourite(drink)
        await { vm.todayLogsFlow.value.isEmpty() && vm.drinksFlow.value.values.flatten().any { it.id == drink.id } }
    }
}
