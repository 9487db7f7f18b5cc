/*
 * Builds shared app objects on demand for the dependency graph held in appComponent. Each get()
 * call constructs the object that caseIndex selects. It pulls that object's inputs either from the
 * application module's context or from other providers on appComponent, which may themselves be
 * instances of this class. get() keeps no cache of its own, so any reuse of results depends on how
 * appComponent wraps these providers. Every branch that reads the context runs
 * requireNonNullProvision on it first, and any caseIndex above 15 throws AssertionError.
 */
package com.talvarex.dev.caffeinme

import android.net.ConnectivityManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import app.backup.DriveBackupManager
import app.billing2.BillingRepositoryImpl
import app.caffeine.database.DatabaseImporter
import app.caffeine.database.DrinkQueries
import app.caffeine.database.FallbackDatabaseCallback
import app.caffeine.database.Migrations
import app.util.GeneralUtils.requireNonNullProvision
import app.data.AppDataRepository
import app.logs.LogsPagingSourceFactory
import app.auth.AuthRepository
import app.settings.settingsDataStore
import app.storage.CaffeineLogQueries
import app.subscriptions.LocalSubscriptionDataSource
import com.talvarex.dev.caffeinme.data.billing.local.db.SubscriptionPurchasesDatabase
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.internal.Provider

class DependencyProvider(
        @JvmField
        val appComponent: AppComponentImpl,
        val caseIndex: Int,
) : Provider<Any> {

    // Builds the dependency selected by caseIndex.
    public override fun `get`(): Any = when (caseIndex) {
        0 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            // The DataStore comes from the settingsDataStore extension on the context and is
            // checked for null before it is returned.
            val dataStore = context.settingsDataStore
            requireNonNullProvision(dataStore)
            dataStore
        }
        // Cases 1 and 5 both pass this provider to WorkerFactoryImpl, with indexes 0 and 1
        // respectively.
        1 -> WorkerFactoryImpl(this, 0)
        2 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            val logsRepository = appComponent.caffeineLogQueriesProvider.get() as CaffeineLogQueries
            val dataStore = appComponent.dataStoreProvider.get() as DataStore<Preferences>
            AppDataRepository(context, logsRepository, dataStore)
        }
        3 -> CaffeineLogQueries((appComponent.drinksDatabaseProvider.get() as DrinksDatabase))
        4 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            // When Room opens an older database file, it applies the listed migrations to reach
            // the current schema. Because both a 5-to-7 and a 6-to-7 step are given, a database at
            // version 5 or 6 can go straight to 7.
            val database = Room.databaseBuilder(context, DrinksDatabase::class.java, "caffeine-db")
                    .addCallback(FallbackDatabaseCallback())
                    .addMigrations(Migrations.migration1To2, Migrations.migration2To3, Migrations.migration3To4, Migrations.migration4To5, Migrations.migration5To7, Migrations.migration6To7)
                    .build()
            requireNonNullProvision(database)
            database
        }
        5 -> WorkerFactoryImpl(this, 1)
        6 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            val databaseImporter = appComponent.databaseImporterProvider.get() as DatabaseImporter
            DriveBackupManager(context, databaseImporter)
        }
        7 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            val database = appComponent.drinksDatabaseProvider.get() as DrinksDatabase
            DatabaseImporter(context, database)
        }
        8 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            val dataStore = appComponent.dataStoreProvider.get() as DataStore<Preferences>
            AuthRepository(context, dataStore)
        }
        9 -> {
            val source0 = appComponent.localDataSourceProvider.get()
            BillingRepositoryImpl((source0 as LocalSubscriptionDataSource),
                    AppComponentImpl.createActivityComponentBuilder(appComponent))
        }
        10 -> {
            // Whatever provider8 supplies must be a SubscriptionPurchasesDatabase, or the cast
            // below throws.
            val source0 = appComponent.provider8.get()
            val source1 = source0 as SubscriptionPurchasesDatabase
            LocalSubscriptionDataSource((source1.purchasesDao()))
        }
        11 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            // Unlike the drinks database, this one has no migrations. When no migration path
            // exists, Room drops and recreates the tables, which loses any stored purchase
            // records.
            val database = Room.databaseBuilder(context, SubscriptionPurchasesDatabase::class.java, "subscriptions-db")
                    .fallbackToDestructiveMigration()
                    .build()
            requireNonNullProvision(database)
            database
        }
        12 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            // Prefer the application context when one is available.
            val applicationContext = context.applicationContext
            ReviewManagerFactory.create(applicationContext ?: context)
        }
        13 -> {
            val source0 = appComponent.drinksDatabaseProvider.get()
            DrinkQueries((source0 as DrinksDatabase))
        }
        // The service is looked up by the name "connectivity", the value of
        // Context.CONNECTIVITY_SERVICE, and cast to ConnectivityManager.
        14 -> {
            val context = appComponent.appModule.context
            requireNonNullProvision(context)
            (context.getSystemService("connectivity") as ConnectivityManager)
        }
        15 -> {
            // The paging source factory and case 2's repository both read logs through
            // caffeineLogQueriesProvider, which is built in case 3.
            val source0 = appComponent.caffeineLogQueriesProvider.get()
            LogsPagingSourceFactory((source0 as CaffeineLogQueries))
        }
        else -> throw AssertionError(caseIndex)
    }
}
