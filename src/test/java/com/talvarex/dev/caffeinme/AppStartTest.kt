/*
 * Starts the real application under Robolectric. It checks that the app's DataStore is the one
 * DataStoreProvider exposes, and that WorkManager's configured worker factory builds both workers.
 */
package com.talvarex.dev.caffeinme

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.network.DataStoreProvider
import com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker
import com.talvarex.dev.caffeinme.widget.CaffeineIntakeWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: the application from the manifest, its DI, and WorkManager's worker factory. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsAndItsFactoryCreatesBothWorkers() {
        val app = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
        // assertSame checks identity, so the app and the provider must share one DataStore
        // instance, not two equal ones.
        assertSame(app.dataStore, DataStoreProvider.dataStore)
        val factory = app.workManagerConfiguration.workerFactory
        val intake = TestListenableWorkerBuilder<CaffeineIntakeWorker>(app).setWorkerFactory(factory).build()
        // The backup worker is only built, not run; building it shows that the factory knows this
        // worker.
        TestListenableWorkerBuilder<DriveBackupWorker>(app).setWorkerFactory(factory).build()
        // The intake worker runs once and must report success.
        assertEquals(ListenableWorker.Result.success(), runBlocking { intake.doWork() })
        println("Started ${app.javaClass.name}: DI, DataStore and WorkManager's worker factory are up.")
    }
}
