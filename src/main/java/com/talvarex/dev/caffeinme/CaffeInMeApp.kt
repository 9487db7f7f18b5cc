/*
 * Sets up the process at start: Hilt fills the injected fields, Firebase starts, stored
 * preferences load on a background coroutine, and debug builds get logcat output. The injected
 * DataStore is then handed to DataStoreProvider. WorkManager builds its workers through the
 * injected Hilt factory.
 */
package com.talvarex.dev.caffeinme

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import app.network.DataStoreProvider

/**
 * Custom application for DI, Firebase, etc...
 */
@HiltAndroidApp
class CaffeInMeApp : CaffeInMeAppBase(), Configuration.Provider {

    /**
     * Midnight at the start of the named year, in the zone the device has when the class first
     * loads; later zone changes don't update it.
     */
    companion object {
        @JvmField
        var epoch2024Millis = LocalDateTime.of(2024, Month.JANUARY, 1, 0, 0, 0)
            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @Inject
    lateinit var dataStore: DataStore<Preferences>

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate() {
        // Hilt injects dataStore and workerFactory here, so neither may be read before this call.
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // Not awaited: onCreate returns before loading finishes.
        GlobalScope.launch {
            PreferencesLoader(this@CaffeInMeApp).load()
        }
        // Logcat logging only on debuggable builds
        if (!LogcatLogger.isInstalled && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            LogcatLogger.install(AndroidLogcatLogger(LogPriority.DEBUG))
        }
        DataStoreProvider.dataStore = dataStore
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
