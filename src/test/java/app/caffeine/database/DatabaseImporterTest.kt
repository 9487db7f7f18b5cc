/*
 * Tests DatabaseImporter and the schema migration behind drinksDatabase, using Robolectric's
 * SQLite. One test writes a version-6 database file by hand at the default database path and reads
 * it back through the current schema. The other builds a backup database and a local one with
 * overlapping rows, merges the backup into the local one and checks which copy of each row
 * survives. The shared coffee drink is the row both tests expect to see.
 */
package app.caffeine.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import app.storage.log
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseImporterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Matches the hand-written version-6 row field for field: id 7, caffeine 90, serving 200, type
     * V_60 and an empty brand with id 0.
     */
    private val coffee = Drink(7, "Filter coffee", null, 90, 200, DrinkType.V_60, brand = DrinkBrand(0, "", null))

    @Test
    fun version6DatabaseIsMigratedTo7KeepingItsRows() = runBlocking(Dispatchers.IO) {
        // The databases directory may not exist yet in a fresh sandbox, and openOrCreateDatabase
        // needs it.
        val file = context.getDatabasePath("caffeine-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // An older layout: the log has no lastUpdatedTimestamp and no ServingSize table exists.
            execSQL("CREATE TABLE `Drink` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `caffeine` INTEGER NOT NULL, `servingSize` INTEGER NOT NULL, `drinkType` TEXT NOT NULL, `isUserDefined` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `brandId` INTEGER NOT NULL, `brandName` TEXT NOT NULL, `brandIconResId` INTEGER, PRIMARY KEY(`id`))")
            // The log table embeds all of the drink's columns after its own.
            execSQL("CREATE TABLE `CaffeineLog` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `size` INTEGER NOT NULL, `caffeineIntake` INTEGER NOT NULL, `additionalInfo` TEXT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `caffeine` INTEGER NOT NULL, `servingSize` INTEGER NOT NULL, `drinkType` TEXT NOT NULL, `isUserDefined` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `brandId` INTEGER NOT NULL, `brandName` TEXT NOT NULL, `brandIconResId` INTEGER)")
            // The row is logId 5 at timestamp 1000, size 200 and intake 90, followed by the
            // coffee's drink columns.
            execSQL("INSERT INTO `CaffeineLog` VALUES (5, 1000, 200, 90, NULL, 7, 'Filter coffee', NULL, 90, 200, 'V_60', 0, 0, 0, 0, '', NULL)")
            // Sets SQLite's user_version, which Room compares with its schema version to pick the
            // migration from 6.
            version = 6
            close()
        }

        // Opening drinksDatabase migrates this file, and the row must come back unchanged as log 5
        // at 1000 with 90 mg.
        val logs = CaffeineLogQueries(drinksDatabase(context)).getLogsBetween(0, 2000).first()
        assertEquals(listOf(log(5, 1000, 90, coffee)), logs)
    }

    @Test
    fun backupIsMergedIntoTheLocalDatabase() = runBlocking(Dispatchers.IO) {
        val backup = drinksDatabase(context, "backup")
        CaffeineLogQueries(backup).insertCaffeineLog(log(1, 1000, 90, coffee, updated = 5000))
        DrinkQueries(backup).addDrink(coffee.copy(caffeine = 120))
        backup.close()
        val local = drinksDatabase(context)
        CaffeineLogQueries(local).insertCaffeineLog(log(1, 1000, 60, coffee, updated = 2000))
        CaffeineLogQueries(local).insertCaffeineLog(log(2, 3000, 40, coffee))
        DrinkQueries(local).addDrink(coffee)

        val importer = DatabaseImporter(context, local)
        // A missing file makes the import report false.
        assertFalse(importer.importDatabase(File(context.filesDir, "missing")))
        // The import takes the backup's database file directly. Afterwards the logs read newest
        // first: log 2 at 3000 with 40 mg, then log 1 at 1000 with the backup's 90.
        assertTrue(importer.importDatabase(context.getDatabasePath("backup")))

        // The newer copy of log 1 and the drink with more caffeine win; the local-only log stays.
        assertEquals(listOf(40, 90), CaffeineLogQueries(local).getLogsBetween(0, 9000).first().map { it.caffeineIntake })
        assertEquals(listOf(120), DrinkQueries(local).getDrinks().first().map { it.caffeine })
    }
}
