/*
 * Runs DriveBackupWorker as the app's worker factory builds it, with the subscription state set
 * through the app repository's test helpers. The first test signs in without a purchase, starts
 * the worker through a test WorkManager and expects the user to be signed out and the work
 * cancelled. The second subscribes, runs one worker against a local Drive server and restores the
 * upload into an emptied table. Both tests use the auth repository the app uses, and stop signs it
 * out after each test.
 */
package com.talvarex.dev.caffeinme.ui.gdrive

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.AuthRepository
import app.backup.DownloadDatabase
import app.backup.DriveBackupManager
import app.drive.startDriveBackupWorker
import app.storage.CaffeineLogQueries
import app.storage.log
import app.subscription.appRepository
import app.subscription.playReports
import app.subscription.settle
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import local.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The automatic backup as the app's worker factory builds it, with the purchase state Play reports. */
@RunWith(RobolectricTestRunner::class)
class DriveBackupWorkerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
    private val component = app.generatedComponent() as AppComponentImpl
    private val auth = component.authRepositoryProvider.get() as AuthRepository
    /**
     * Builds a new worker on each call, so a test can run more than one.
     */
    private fun worker() = TestListenableWorkerBuilder<DriveBackupWorker>(app)
        .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()

    @Test
    fun unpaidUserStopsTheWorkAndIsSignedOut() = runBlocking<Unit> {
        // Uses the app's own configuration, so its worker factory builds the worker that the test
        // WorkManager runs.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        auth.getSignInUser(Intent())
        // Started as the auto-backup row starts it; the test WorkManager runs it at once
        app.startDriveBackupWorker()
        // Polls up to 400 times at 50 ms (about 20 s) while a user is still signed in. It never
        // throws, so the assertion below reports a timeout.
        repeat(400) { if (auth.firebaseAuth.currentUser != null) Thread.sleep(50) }
        assertEquals(null, auth.firebaseAuth.currentUser)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("drive_backup_worker_tag").get()
        // Exactly one work item carries the tag, and it ended cancelled.
        assertEquals(WorkInfo.State.CANCELLED, work.single().state)

        // Signed out, there is no Drive client to back up with
        assertEquals(ListenableWorker.Result.failure(), worker().doWork())
    }

    /**
     * Set only by the subscriber test; stop stops it when it is present.
     */
    private var server: DriveServer? = null

    @After
    fun stop() = runBlocking<Unit> {
        auth.signOut()
        System.clearProperty("drive.root.url")
        server?.stop()
    }

    @Test
    fun subscribersLogsAreBackedUpAndCanBeRestored() = runBlocking<Unit> {
        server = DriveServer(folder.newFolder("drive"))
        System.setProperty("drive.root.url", server!!.start())
        val manager = component.driveBackupManagerProvider.get() as DriveBackupManager
        // Queries the manager's own database, the one the worker uploads.
        val logs = CaffeineLogQueries(manager.databaseUtils.localDatabase)
        auth.getSignInUser(Intent())
        withContext(Dispatchers.IO) { logs.insertCaffeineLog(log(1, 1000, 90)) }
        // Started on IO and awaited later, because the worker runs while the test supplies the
        // purchase answers below.
        val result = async(Dispatchers.IO) { worker().doWork() }
        // Play's answer to the worker's purchase query (no purchase, no store here) comes first, then the test's
        settle { appRepository().client.lastPurchases != null }
        appRepository().playReports("basic_subscription")
        // Waits until the purchase status turns true before awaiting the worker's result.
        settle { appRepository().purchaseStatusFlow.value }
        assertEquals(ListenableWorker.Result.success(), result.await())

        withContext(Dispatchers.IO) {
            // Empties the table; DownloadDatabase then fetches the backup from the server, and the
            // assertion expects the one log with intake 90 back.
            manager.databaseUtils.localDatabase.openHelper.writableDatabase.execSQL("DELETE FROM caffeinelog")
            DownloadDatabase(manager)()
            assertEquals(listOf(90), logs.getLogsBetween(0, 9000).first().map { it.caffeineIntake })
        }
    }
}
