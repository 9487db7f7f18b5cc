package app.data

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import app.settings.PreferenceKeys
import app.storage.CaffeineLogQueries
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * Today's caffeine numbers for the home-screen widgets. execute() (the hourly worker; invoke() after
 * each settings change) writes them into the Glance state of every widget of this app and redraws
 * them. The day and the 12-hour window are the home tab's: up to one hour ahead of now.
 */
class AppDataRepository(
    val context: Context,
    val logsRepository: CaffeineLogQueries,
    val dataStore: DataStore<Preferences>,
) {

    suspend fun execute() {
        val to = Instant.now().toEpochMilli() + TimeUnit.HOURS.toMillis(1)
        val todayLogs = logsRepository.getLogsBetween(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), to).first()
        val intake = todayLogs.sumOf { it.caffeineIntake }
        val recentIntake = logsRepository.sumCaffeineBetween(to - TimeUnit.HOURS.toMillis(12), to).first()
        val limit = dataStore.data.first()[PreferenceKeys.dailyCaffeineIntake] ?: 400
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val glanceManager = GlanceAppWidgetManager(context)
        for (info in appWidgetManager.installedProviders.filter { it.provider.packageName == context.packageName }) {
            val ids = appWidgetManager.getAppWidgetIds(info.provider)
            for (id in ids) {
                updateAppWidgetState(context, glanceManager.getGlanceIdBy(id)) { state ->
                    state[intPreferencesKey("caffeine_intake_key")] = intake
                    state[floatPreferencesKey("caffeine_intake_progress")] = intake.toFloat() / limit
                    state[intPreferencesKey("last_12_hours_caffeine_intake_key")] = recentIntake
                    state[intPreferencesKey("caffeine_intake_limit_key")] = limit
                    state[intPreferencesKey("cups_count_key")] = todayLogs.size
                    state[stringPreferencesKey("drinks_type_list_key")] = todayLogs.joinToString(",") { it.drink.drinkType.name }
                }
            }
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }

    suspend operator fun invoke() = execute()
}
