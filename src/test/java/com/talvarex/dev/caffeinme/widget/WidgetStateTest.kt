/*
 * Runs the app's CaffeineIntakeWorker against the real application under Robolectric and returns
 * the Glance preferences state it stored for widget 7. It first sets a daily limit in the app's
 * DataStore, inserts two logs from today (80 and 40 mg, a second apart) and one 500 mg log from
 * before today, and binds widget 7 to the given receiver through Robolectric's AppWidgetManager
 * shadow. The limit is removed only after the worker has succeeded, and the state is read last.
 * WidgetsTest renders the widgets from this state.
 */
package com.talvarex.dev.caffeinme.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.datastore.preferences.core.edit
import app.settings.PreferenceKeys
import app.storage.CaffeineLogQueries
import app.storage.log
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Today's logs in the app's database, a daily limit of 300 mg, a bound widget of [receiver], and what the app's hourly worker wrote into it. */
fun workerWroteWidgetState(receiver: String): Preferences = runBlocking {
    val app = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
    // The query object comes from the app's generated component, so the worker reads the same
    // database these inserts write to.
    val logs = (app.generatedComponent() as AppComponentImpl).caffeineLogQueriesProvider.get() as CaffeineLogQueries
    val now = Instant.now().toEpochMilli()
    app.dataStore.edit { it[PreferenceKeys.dailyCaffeineIntake] = 300 }
    // Inserts run on IO, off the test thread. Robolectric runs that thread as the main thread,
    // where Room refuses queries.
    withContext(Dispatchers.IO) {
        logs.insertCaffeineLog(log(0, now, 80, Drink.EMPTY.copy(drinkType = DrinkType.V_60)))
        // Today's total is 80 + 40 = 120 mg, and both logs also fall within the last 12 hours.
        logs.insertCaffeineLog(log(0, now + 1000, 40, Drink.EMPTY.copy(drinkType = DrinkType.REDBULL_CAN)))
        // Yesterday, more than 12 hours back: neither today's total nor the recent one
        logs.insertCaffeineLog(log(0, LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 13 * 3_600_000L, 500))
    }
    // The receiver class name given by the caller becomes the provider, so the same setup serves
    // either widget.
    val info = AppWidgetProviderInfo().apply { provider = ComponentName(app.packageName, receiver) }
    // Registers the receiver as an installed provider and binds id 7 to it, the widget whose state
    // is read at the end.
    shadowOf(AppWidgetManager.getInstance(app)).apply { addInstalledProvider(info); addBoundWidget(7, info) }

    // Built with the app's own worker factory, so the worker gets the same dependencies it has in
    // the app.
    val worker = TestListenableWorkerBuilder<CaffeineIntakeWorker>(app).setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
    // doWork runs on this coroutine; any result other than success fails here, before the state is
    // read.
    assertEquals(ListenableWorker.Result.success(), worker.doWork())
    // The settings store is the app's one in every test
    app.dataStore.edit { it.remove(PreferenceKeys.dailyCaffeineIntake) }
    // Reads the state Glance keeps for widget 7, the one the worker just wrote.
    getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(7))
}
