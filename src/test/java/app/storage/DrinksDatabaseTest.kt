/*
 * Exercises the Room database that drinksDatabase builds with the app's callback and migrations.
 * The tests cover log inserts and range and sum queries across a close and reopen, the paging
 * source's order, loading the drinks catalogue from the bundled JSON with Moshi, a favourite
 * update, and seeding and deleting serving sizes through Room's coroutine helpers. drinksDatabase
 * and log are top-level so that other test files can share them; the settings and log-sheet tests
 * import drinksDatabase.
 */
package app.storage

import android.content.Context
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.caffeine.database.DrinkQueries
import app.caffeine.database.FallbackDatabaseCallback
import app.caffeine.database.Migrations
import app.logs.LogsPagingSourceFactory
import app.room.ServingSizesQueryCallable
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transaction.InsertCallable

/** Builds the drinks database with the builder calls DependencyProvider makes (id 4). */
fun drinksDatabase(context: Context, name: String = "caffeine-db"): DrinksDatabase =
    Room.databaseBuilder(context, DrinksDatabase::class.java, name)
        .addCallback(FallbackDatabaseCallback())
        .addMigrations(Migrations.migration1To2, Migrations.migration2To3, Migrations.migration3To4, Migrations.migration4To5, Migrations.migration5To7, Migrations.migration6To7)
        .build()

/**
 * updated defaults to the timestamp, and every log has a size of 200.
 */
fun log(logId: Long, timestamp: Long, intake: Int, drink: Drink = Drink.EMPTY, updated: Long = timestamp) =
    CaffeineLog(logId, timestamp, updated, 200, intake, null, drink)

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrinksDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    // One day in milliseconds: 24 × 60 × 60 × 1000.
    private val day = 86_400_000L

    @Test
    fun logsAreSavedAndReadBackByDayRangeAndSumAcrossReopen() = runBlocking(Dispatchers.IO) {
        var logs = CaffeineLogQueries(drinksDatabase(context))
        // Two logs on day 10 (80 and 60) and one on day 11 (100), for a total of 240.
        logs.insertCaffeineLog(log(0, 10 * day + 1000, 80))
        logs.insertCaffeineLog(log(0, 10 * day + 5000, 60))
        logs.insertCaffeineLog(log(0, 11 * day + 1000, 100))
        // Closing and building again reopens the same named database file.
        logs.database.close()

        // Reopening validates the stored schema against the version-7 definition.
        logs = CaffeineLogQueries(drinksDatabase(context))
        // The range ends 1 ms before day 11, so only the day-10 logs match. 60 comes before 80
        // because it has the later timestamp, +5000 against +1000, so the newest log comes first.
        assertEquals(listOf(60, 80), logs.getLogsBetween(10 * day, 11 * day - 1).first().map { it.caffeineIntake })
        assertEquals(3, logs.getLogsBetween(10 * day, 12 * day).first().size)
        assertEquals(240, logs.sumCaffeineBetween(10 * day, 12 * day).first())
        // A range with no logs sums to 0, not null.
        assertEquals(0, logs.sumCaffeineBetween(0, day).first())

        val page = LogsPagingSourceFactory(logs).pagingSource(10 * day, 12 * day)
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        // The page is also newest first: the day-11 log (100), then 60 and 80.
        assertEquals(listOf(100, 60, 80), page.data.map { it.caffeineIntake })
    }

    @Test
    fun catalogueDrinksAreStoredFoundAndUpdated() = runBlocking(Dispatchers.IO) {
        // Reads the catalogue from the app's assets. KotlinJsonAdapterFactory lets Moshi build
        // Drink through reflection.
        val json = context.assets.open("drinks.json").bufferedReader().use { it.readText() }
        val type = Types.newParameterizedType(List::class.java, Drink::class.java)
        val catalogue = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<Drink>>(type).fromJson(json)!!
        val drinks = DrinkQueries(drinksDatabase(context))
        drinks.addDrinks(catalogue)

        val stored = drinks.getDrinks().first()
        // Compared as sets, so the stored order does not matter.
        assertEquals(catalogue.toSet(), stored.toSet())
        // single fails unless exactly one stored name matches.
        val redBull = stored.single { it.name.contains("red bull", ignoreCase = true) }
        drinks.updateDrink(redBull.copy(isFavourite = true))
        // After the update, that drink's id is the only favourite.
        assertEquals(listOf(redBull.id), drinks.observeDrinks().first().filter { it.isFavourite }.map { it.id })
    }

    @Test
    fun servingSizesAreSeededAndDeleted() = runBlocking(Dispatchers.IO) {
        val database = drinksDatabase(context)
        val dao = database.servingSizeDao()
        // Three sizes are written in a transaction. The task that follows with ServingSize(50)
        // removes that size, as the assertion below shows.
        CoroutinesRoom.execute(dao.database, true, InsertCallable(1, dao, listOf(ServingSize(30), ServingSize(50), ServingSize(75, true))))
        CoroutinesRoom.execute(dao.database, true, ServingSizeTask(dao, ServingSize(50), 1))

        // The flow watches the servingsize table; first() takes the rows as they are now.
        val sizes = CoroutinesRoom.createFlow(dao.database, false, arrayOf("servingsize"),
            ServingSizesQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM servingsize", 0))).first() as List<*>
        // 50 is gone, while 30 and the user-defined 75 remain.
        assertEquals(setOf(ServingSize(30), ServingSize(75, true)), sizes.toSet())
        assertTrue(database.isOpen)
    }
}
