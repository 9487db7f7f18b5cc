/*
 * Exercises the Drive backup path end to end against a local DriveServer whose files live in the
 * test's temporary folder. Setup starts the server, publishes its URL in the drive.root.url system
 * property, signs in and hands the resulting Drive client to the backup manager. Teardown undoes
 * these steps in reverse. The single test uploads two backups, fails a third, restores the
 * remaining one into the local database and deletes it, checking the remote file list after each
 * step.
 */
package app.backup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.caffeine.database.DatabaseImporter
import app.drive.currentAccount
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import app.storage.log
import app.drive.listFiles
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import local.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveBackupTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: DriveServer
    private lateinit var auth: AuthRepository
    private lateinit var manager: DriveBackupManager

    @Before
    fun signInToTheLocalDrive() = runBlocking<Unit> {
        server = DriveServer(folder.newFolder("drive"))
        // The property is set before anything below creates a Drive client, and stop clears it
        // again.
        System.setProperty("drive.root.url", server.start())
        auth = AuthRepository(context, PreferenceDataStoreFactory.create { folder.root.resolve("a.preferences_pb") })
        auth.getSignInUser(Intent())
        manager = DriveBackupManager(context, DatabaseImporter(context, drinksDatabase(context)))
        // createDriveService gives null while nobody is signed in, so the sign-in on the line
        // above must come first.
        manager.googleDrive = auth.createDriveService()!!
    }

    @After
    fun stop() = runBlocking<Unit> {
        // The token save runs in the repository's own scope: it ends before the test's folder goes
        auth.scope.coroutineContext.job.children.forEach { it.join() }
        auth.signOut()
        System.clearProperty("drive.root.url")
        server.stop()
    }

    /** A backup zip as the backup job makes it, of a database holding one log. */
    private suspend fun backupOf(intake: Int): Uri {
        // Each backup comes from its own database, named after the intake, so the 60 and 90 mg
        // logs never share a file.
        val database = drinksDatabase(context, "backup-$intake")
        CaffeineLogQueries(database).insertCaffeineLog(log(intake.toLong(), 1000, intake))
        database.close()
        // Both calls write the same zip path next to the default database, so the second backup
        // overwrites the first locally. The single entry inside is named caffeine-db.
        val zip = File(context.getDatabasePath("caffeine-db").path + ".zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("caffeine-db"))
            it.write(context.getDatabasePath("backup-$intake").readBytes())
        }
        return Uri.fromFile(zip)
    }

    @Test
    fun backupIsUploadedReplacedRestoredAndDeleted() = runBlocking<Unit>(Dispatchers.IO) {
        assertTrue(manager.fetchFileInfo("caffeine-db.zip").isEmpty())
        assertTrue(UploadBackup(backupOf(60), manager)(this))
        // single() also asserts that exactly one remote file carries the backup name.
        val first = manager.fetchFileInfo("caffeine-db.zip").single()

        // A second backup replaces the first: the old copy is renamed, then removed
        assertTrue(UploadBackup(backupOf(90), manager)(this))
        val second = manager.fetchFileInfo("caffeine-db.zip").single()
        assertTrue(second.id != first.id)
        assertNotNull(second.timestamp)
        // A failed upload (its zip is gone) gives the last backup its name back
        assertFalse(UploadBackup(Uri.fromFile(folder.root.resolve("gone.zip")), manager)(this))
        // The remote copy still carries the second backup's id after the failed upload.
        assertEquals(second.id, manager.fetchFileInfo("caffeine-db.zip").single().id)
        // After the replace and the failed upload the Drive holds exactly these two names, so no
        // renamed old copy is left behind.
        assertEquals(
            listOf("caffeine-db.zip", "caffeinme"),
            manager.googleDrive.listFiles(currentAccount().account).map { it.name }.sorted(),
        )

        // Only the 90 mg backup remains remotely, so the restore brings back that log alone. Both
        // backups used timestamp 1000, which lies inside the 0..2000 window read below.
        DownloadDatabase(manager)()
        val restored = CaffeineLogQueries(manager.databaseUtils.localDatabase).getLogsBetween(0, 2000).first()
        assertEquals(listOf(90), restored.map { it.caffeineIntake })

        assertTrue(manager.deleteRemoteBackup())
        assertTrue(manager.fetchFileInfo("caffeine-db.zip").isEmpty())
        // With nothing left to delete, a second delete reports false.
        assertFalse(manager.deleteRemoteBackup())
    }
}
