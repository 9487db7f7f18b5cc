/*
 * Runs the real CaffeineViewModel over a fresh database to check how the drinks catalogue is
 * stored, searched and favourited. Tests build view models through viewModel(), which records them
 * so @After can stop them. They wait with await(), which drives Robolectric's main looper while
 * polling a condition. The drinks.json asset, parsed with the app's JSON factory, is the expected
 * catalogue, and one test swaps in a Storage folder through the storage.dir system property.
 */
package app.caffeine.sync

import android.net.ConnectivityManager
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.caffeine.database.DrinkQueries
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import app.subscription.stop
import network.NetworkMonitor
import com.squareup.moshi.Types
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.info.PlayServicesAvailable

/** The drinks catalogue, its search and the favourites, from the real view model over a database. */
@RunWith(RobolectricTestRunner::class)
class DrinkCatalogueTest {
    private val context = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
    /**
     * nanoTime in the name gives every test instance its own database file.
     */
    private val db = drinksDatabase(context, "drinks-${System.nanoTime()}")
    private val drinks = DrinkQueries(db)
    private val json = DefaultJsonFactory().adapter<List<Drink>>(Types.newParameterizedType(List::class.java, Drink::class.java))
    private val asset: List<Drink> = json
        .fromJson(context.assets.open("drinks.json").bufferedReader().readText())!!

    private val viewModels = mutableListOf<CaffeineViewModel>()

    /**
     * A fresh DataStore file per view model keeps preferences from carrying over between view
     * models or tests.
     */
    private fun viewModel() = CaffeineViewModel(context, CaffeineLogQueries(db), drinks,
        PreferenceDataStoreFactory.create { context.filesDir.resolve("drinks-${System.nanoTime()}.preferences_pb") }, NetworkMonitor(context.getSystemService(ConnectivityManager::class.java)!!))
        .also { viewModels += it }

    @After
    fun stopViewModels() = stop(*viewModels.toTypedArray())

    /**
     * Polls for up to 15 s, and each round runs the work queued on the main looper so the view
     * model's main-thread tasks make progress. The final assert fails the test if the condition
     * never held.
     */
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
        // Every stored drink appears once, either in a letter group or in the favourites, so the
        // two sizes add up to the asset's.
        await { vm.drinksFlow.value.values.sumOf { it.size } + vm.favouriteDrinksFlow.value.size == asset.size }
    }

    @Test
    @Config(shadows = [PlayServicesAvailable::class])
    fun catalogueIsStoredFromTheStorageFolderWhenTheRemoteFetchSucceeds() {
        val remote = asset.take(2)
        val folder = context.filesDir.resolve("storage-${System.nanoTime()}")
        folder.resolve("json").apply { mkdirs() }.resolve("drinks.json").writeText(json.toJson(remote))
        // The property is set only for this test and cleared in finally, so the other tests keep
        // the failing remote fetch.
        System.setProperty("storage.dir", folder.path)
        try {
            viewModel()
            await { stored().isNotEmpty() }
            // Only the two drinks from the folder are stored, not the whole asset.
            assertEquals(remote.toSet(), stored().toSet())
        } finally {
            System.clearProperty("storage.dir")
        }
    }

    @Test
    fun searchKeepsMatchingDrinksGroupedByLetter() {
        runBlocking(Dispatchers.IO) { drinks.addDrinks(asset) }
        val vm = viewModel()
        vm.updateDrinksSearchQuery("  RED bull ")
        // The query's padding and case must not matter, and the wait ends once only matching
        // drinks are left.
        await { vm.drinksFlow.value.isNotEmpty() && vm.drinksFlow.value.values.flatten().all { "red bull" in "${it.name} ${it.brand.brandName} ${it.description}".lowercase() } }
        assertEquals(asset.count { "red bull" in "${it.name} ${it.brand.brandName} ${it.description}".lowercase() }, vm.drinksFlow.value.values.sumOf { it.size })
        // Each group's key is the upper-case first letter of its drinks' names.
        assertTrue(vm.drinksFlow.value.all { (letter, group) -> group.all { it.name.uppercase().first() == letter } })

        vm.updateDrinksSearchQuery("")
        // An empty query brings back the whole catalogue.
        await { vm.drinksFlow.value.values.sumOf { it.size } == asset.size }
    }

    @Test
    fun favouriteToggleMovesTheDrinkToTheFavouritesAndBack() {
        // The user's own drink: the catalogue stored again at start (INSERT OR REPLACE) leaves it be.
        val drink = asset.first().copy(id = asset.maxOf { it.id } + 1, name = "My drink", isUserDefined = true)
        runBlocking(Dispatchers.IO) { drinks.addDrinks(asset + drink) }
        val vm = viewModel()
        vm.markDrinkAsFavourite(drink)
        await { vm.favouriteDrinksFlow.value.map { it.id } == listOf(drink.id) }
        // A favourite is taken out of the letter groups.
        assertTrue(vm.drinksFlow.value.values.flatten().none { it.id == drink.id })
        assertTrue(stored().single { it.id == drink.id }.isFavourite)

        vm.markDrinkAsFavourite(drink)
        // The second toggle reverses both: the favourites empty and the drink returns to its
        // group.
        await { vm.favouriteDrinksFlow.value.isEmpty() && vm.drinksFlow.value.values.flatten().any { it.id == drink.id } }
    }
}
