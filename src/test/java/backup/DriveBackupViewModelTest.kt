/*
 * Drives the backup page's view model through its events against a local Drive server kept in a
 * temporary folder, using the auth repository, backup manager and importer taken from the app's
 * generated component. Each test starts from signIn, which starts the server, puts its address in
 * the drive.root.url property, builds the view model in a store the test owns and runs the Google
 * sign-in until Drive is reachable. signOut undoes these steps. Events return at once, so every
 * step waits with until on the view model's state flows before asserting. Database reads and
 * writes go through io on the IO dispatcher.
 */
package backup

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.backup.DriveBackupManager
import app.caffeine.database.DatabaseImporter
import app.storage.CaffeineLogQueries
import app.storage.log
import app.subscription.stop
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.BackupEvent
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import com.talvarex.dev.caffeinme.DeleteAccountEvent
import com.talvarex.dev.caffeinme.DeleteBackupEvent
import com.talvarex.dev.caffeinme.GetFilesEvent
import com.talvarex.dev.caffeinme.OnAuthorize
import com.talvarex.dev.caffeinme.OnSignInResult
import com.talvarex.dev.caffeinme.Restore
import com.talvarex.dev.caffeinme.SignInEffect
import com.talvarex.dev.caffeinme.SignInGoogle
import com.talvarex.dev.caffeinme.SignOut
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.SuccessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backup page's jobs, each sent to the view model as an event, against the local Drive server. */
@RunWith(RobolectricTestRunner::class)
class DriveBackupViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The same instances the component gives the app, so the view model built in signIn and the
     * test's own checks share one auth state, one backup manager and one database.
     */
    private val app = ApplicationProvider.getApplicationContext<CaffeInMeAppBase>()
    private val component = app.generatedComponent() as AppComponentImpl
    private val auth = component.authRepositoryProvider.get() as AuthRepository
    private val manager = component.driveBackupManagerProvider.get() as DriveBackupManager
    private val importer = component.databaseImporterProvider.get() as DatabaseImporter
    /**
     * Reads and writes the importer's own database, the one that backups are made from and
     * restored into.
     */
    private val logs = CaffeineLogQueries(importer.localDatabase)
    /**
     * The test owns this store so that signOut can clear it, which ends the view model after each
     * test.
     */
    private val store = ViewModelStore()
    private lateinit var server: DriveServer
    private lateinit var viewModel: DriveBackupViewModel

    @Before
    fun signIn() {
        // A fresh folder for each test, so files uploaded in one test never appear in another
        // test's file list.
        server = DriveServer(folder.newFolder("drive"))
        // The address that start returns is set before any event reaches the view model.
        System.setProperty("drive.root.url", server.start())
        // The factory hands the component's instances to the view model, and later lookups of this
        // class get the same instance back.
        viewModel = ViewModelProvider(store, viewModelFactory {
            initializer { DriveBackupViewModel(app, auth, manager, importer) }
        })[DriveBackupViewModel::class.java]
        viewModel.onEvent(SignInGoogle)
        // The activity launches the sender and hands its result back
        until { viewModel.authEffect.value is SignInEffect }
        viewModel.onEvent(OnSignInResult(Intent()))
        // Done once the account info shows the email of the user that Firebase now holds.
        until { viewModel.accountInfo.value.email == auth.firebaseAuth.currentUser?.email }
        // googleDrive throws until the manager has its Drive client, so a successful read marks
        // the end of sign-in.
        until { runCatching { manager.googleDrive }.isSuccess }
    }

    @After
    fun signOut() {
        stop(viewModel)
        runBlocking { auth.signOut() }
        store.clear()
        // The property is removed so that the next test's signIn sets its own server's address.
        System.clearProperty("drive.root.url")
        server.stop()
    }

    /**
     * Polls done every 50 ms, up to 300 times (about 15 s in all). It returns as soon as done
     * holds and otherwise fails the test with an AssertionError.
     */
    private fun until(done: () -> Boolean) {
        repeat(300) { if (done()) return; Thread.sleep(50) }
        throw AssertionError("state not reached")
    }

    /**
     * Runs a suspend block on Dispatchers.IO and blocks the test thread until it returns, which
     * keeps database work off the main thread.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * The intake of every log in the query's first emission over 0 to 9000; first() takes one
     * snapshot rather than following the flow.
     */
    private fun intakes() = io { logs.getLogsBetween(0, 9000).first().map { it.caffeineIntake } }

    @Test
    fun backupIsRestoredOverChangedDataThenSignOut() {
        // The single log, with intake 90, that the backup must carry.
        io { logs.insertCaffeineLog(log(1, 1000, 90)) }
        viewModel.onEvent(BackupEvent)
        until { viewModel.status.value == SuccessStatus }

        // Empties the table directly, bypassing the view model, so only a restore from Drive can
        // bring the 90 back.
        io { importer.localDatabase.openHelper.writableDatabase.execSQL("DELETE FROM caffeinelog") }
        assertEquals(emptyList<Int>(), intakes())
        viewModel.onEvent(Restore)
        until { viewModel.restoreStatus.value == SuccessStatus }
        assertEquals(listOf(90), intakes())

        // Without a connection to Drive, backup and restore end as errors
        server.stop()
        // With the server gone, each job must end in ErrorStatus rather than hang.
        viewModel.onEvent(BackupEvent)
        until { viewModel.status.value is ErrorStatus }
        viewModel.onEvent(Restore)
        until { viewModel.restoreStatus.value is ErrorStatus }
        // The failed restore leaves the local log as it was.
        assertEquals(listOf(90), intakes())

        viewModel.onEvent(SignOut)
        // signedOut turns true, Firebase has no user, and the account info drops its email.
        until { viewModel.signedOut.value }
        assertNull(auth.firebaseAuth.currentUser)
        until { viewModel.accountInfo.value.email == null }
    }

    @Test
    fun backupInfoShowsTheUploadedFileUntilItIsDeleted() {
        // The sign-in's own info load (no backup yet) ends first: the auth state is handled in order, so once
        // a second sign-in's load has replaced this mark, the first load is over too
        viewModel.lastBackupTimeState.value = 0L
        // A second sign-in made directly on auth; its info load finds no backup and sets
        // lastBackupTime to null.
        runBlocking { auth.getSignInUser(Intent()) }
        until { viewModel.lastBackupTime.value == null }
        viewModel.onEvent(BackupEvent)
        until { viewModel.status.value == SuccessStatus }
        // Granting Drive access loads the backup info
        viewModel.onEvent(OnAuthorize(Intent()))
        // Both the file list and the last backup time must be filled before either is read.
        until { viewModel.accountInfo.value.restoreFiles.isNotEmpty() && viewModel.lastBackupTime.value != null }
        // single fails if the backup left more than one file.
        val file = viewModel.accountInfo.value.restoreFiles.single()
        assertEquals("caffeine-db.zip", file.nameFile)
        // The uploaded zip is a few hundred bytes
        assertEquals("${folder.root.resolve("drive/${file.id}").length()} B", file.size)
        // The last backup time is the uploaded file's timestamp.
        assertEquals(file.timestamp, viewModel.lastBackupTime.value)

        viewModel.onEvent(DeleteBackupEvent)
        until { viewModel.deleteStatus.value == SuccessStatus }
        // The list is reloaded explicitly after the delete before it is checked for emptiness, and
        // lastBackupTime goes back to null with it.
        viewModel.onEvent(GetFilesEvent)
        until { viewModel.accountInfo.value.restoreFiles.isEmpty() }
        assertNull(viewModel.lastBackupTime.value)
    }

    @Test
    fun deleteAccountSignsOut() {
        viewModel.onEvent(DeleteAccountEvent)
        // Account deletion ends in FinishedStatus rather than SuccessStatus, and it leaves no
        // Firebase user.
        until { viewModel.deleteAccountStatus.value == FinishedStatus }
        assertNull(auth.firebaseAuth.currentUser)
    }
}
