/*
 * Merges caffeine logs and drinks from an external Room database file into the local database. It
 * opens the file as a second DrinksDatabase, applying the 6-to-7 migration, and reads every log
 * and drink from both databases through raw queries. It keeps one row per id: the log with the
 * latest lastUpdatedTimestamp and the drink with the highest caffeine. The merged lists are then
 * written to the local database inside write transactions, and the imported database is closed.
 * The method returns false only when the file does not exist.
 */
package app.caffeine.database

import app.storage.CaffeineLogDao
import app.storage.CaffeineLogQuery

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

import android.content.Context
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

import transaction.InsertCallable

import java.io.File

class DatabaseImporter(val context: Context, val localDatabase: DrinksDatabase) {

    suspend fun importDatabase(file: File): Boolean {
        if (!file.exists())
            return false

        // Reading readableDatabase opens the database right away, so the file copy and the
        // migration run before any query.
        val importDb = Room.databaseBuilder(context, DrinksDatabase::class.java, "caffeine-db-remote")
            .createFromFile(file)
            .addMigrations(Migrations.migration6To7)
            .addCallback(BaseDatabaseCallback())
            .build()
            .also { it.openHelper.readableDatabase.isOpen }

        // Keeps the most recently updated copy of each log
        val logs = getAllLogs(importDb.caffeineLogDao()) +
                getAllLogs(localDatabase.caffeineLogDao())
        // For example, logId 5 with lastUpdatedTimestamp 100 in the import and 200 locally keeps
        // the local copy. On a tie, maxBy returns the first match, which is the imported copy
        // because import rows come first.
        val updatedLogs = logs.distinctBy { it.logId }
            .map {
                logs.filter { log -> log.logId == it.logId }.maxBy { log -> log.lastUpdatedTimestamp }
            }


        // Keeps the copy with the highest caffeine of each drink
        val drinks = getAllDrinks(importDb.drinkDao()) +
                getAllDrinks(localDatabase.drinkDao())
        val updatedDrinks = drinks.distinctBy { it.id }
            .map {
                drinks.filter { drink -> drink.id == it.id }.maxBy {
                    drink -> drink.caffeine
                }
            }



        val logDao = localDatabase.caffeineLogDao()
        // Both writes run as transactions, with logs written before drinks.
        CoroutinesRoom.execute(logDao.db as DrinksDatabase_Impl, true, InsertCallable(3, logDao, updatedLogs))
        val drinkDao = localDatabase.drinkDao()
        CoroutinesRoom.execute(drinkDao.db as DrinksDatabase_Impl, true, InsertCallable(2, drinkDao, updatedDrinks))
        importDb.close()
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getAllLogs(dao: CaffeineLogDao): List<CaffeineLog> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM caffeinelog ORDER BY timestamp DESC", 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.db as DrinksDatabase_Impl, false, signal, CaffeineLogQuery(dao, query, 0)) as List<CaffeineLog>
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getAllDrinks(dao: DrinkDao): List<Drink> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM drink", 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.db as DrinksDatabase_Impl, false, signal, DrinkQueryCallable(dao, query, 1)) as List<Drink>
    }
}
