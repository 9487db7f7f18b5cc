package com.talvarex.dev.caffeinme.ui.gdrive

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.AuthRepository
import app.drive.startDriveBackupWorker
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The automatic backup, started as the auto-backup row starts it, for a user Play reports unpaid. */
@RunWith(RobolectricTestRunner::class)
class DriveBackupWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
    private val auth = (app.generatedComponent() as AppComponentImpl).provider7.get() as AuthRepository

    @Test
    fun unpaidUserStopsTheWorkAndIsSignedOut() = runBlocking<Unit> {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        auth.getSignInUser(Intent())
        // The test WorkManager runs the periodic work at once, with the app's worker factory
        app.startDriveBackupWorker()
        repeat(400) { if (auth.firebaseAuth.currentUser != null) Thread.sleep(50) }
        assertEquals(null, auth.firebaseAuth.currentUser)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("drive_backup_worker_tag").get()
        assertEquals(WorkInfo.State.CANCELLED, work.single().state)

        // Signed out, there is no Drive client to back up with
        val worker = TestListenableWorkerBuilder<DriveBackupWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        assertEquals(ListenableWorker.Result.failure(), worker.doWork())
    }
}
