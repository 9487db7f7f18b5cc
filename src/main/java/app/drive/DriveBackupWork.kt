package app.drive

import android.net.Uri
import androidx.work.ListenableWorker
import app.backup.UploadBackup
import app.ui.ZipFilesBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import com.talvarex.dev.caffeinme.ui.backup.DatabaseFiles
import com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker
import java.io.File

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun CoroutineScope.driveBackupWork(worker: DriveBackupWorker): Any {

    // With no Drive service nothing can upload, so the work fails at once.
    worker.driveBackup.googleDrive = worker.authRepository.createDriveService() ?: run {
        worker.successful = false
        return ListenableWorker.Result.failure()
    }

    val currentSubscription = worker.billingRepository
    currentSubscription.refresh()

    // This gives the purchase query time to reach both flows before the first check.
    delay(5000)

    // mapLatest cancels a running block when a new value arrives, which aborts any pending
    // wait or backup; the work ends when the first block completes.
    combine(currentSubscription.purchaseStatusFlow, currentSubscription.purchaseFlow) { hasActivePurchase, hasPurchase ->
        hasActivePurchase || hasPurchase
    }.mapLatest { hasSubscription ->

        DriveBackupWorker.active = !hasSubscription

        logcat("DriveBackupWorker") { "hasSubscription ::: $hasSubscription" }

        if (!hasSubscription) {

            logcat("DriveBackupWorker") {
                "Waiting for subscriptions response before cancel backup worker"
            }
            //Wait for possible subscriptions response from subscriptions flow,
            //to make sure if worker should be cancelled or not
            delay(5000)

            //If subscription flow still indicates the user has not subscription, then cancel the worker and sign out
            if (DriveBackupWorker.active) {
                logcat("DriveBackupWorker") { "No subscription found, cancel backup worker and sign out from Google" }
                worker.context.cancelDriveBackupWorker()

                try {
                    // A sign-out failure is only logged, so the worker cancel above still stands.
                    worker.authRepository.signOut()
                } catch (ex: Exception) {
                    logcat(LogPriority.ERROR) { "Failed to logout from GoogleDrive: ${ex.asLog()}" }
                }

                DriveBackupWorker.active = false

            } else {
                logcat("DriveBackupWorker") { "Subscription found, cancel worker not needed" }
            }

            return@mapLatest
        }

        // The restore imports the database file alone, so the write-ahead log is moved into it first,
        // as the manual backup does.
        worker.driveBackup.databaseUtils.localDatabase.query("pragma wal_checkpoint(full)", null).use { it.moveToFirst() }
        val databaseFiles = DatabaseFiles(worker.context)

        val zipFile = File("${databaseFiles.dbFile.path}.zip")

        // The -shm and -wal files are zipped with the main file so that WAL pages not yet merged
        // are kept.
        val filesToZipList = listOf(
            databaseFiles.dbFile.path,
            databaseFiles.dbShmFile.path,
            databaseFiles.dbWalFile.path
        )
        worker.successful = withContext(Dispatchers.IO) {
            ZipFilesBlock(zipFile.path, filesToZipList)()
        }

        // Both the zip and the upload must succeed for the run to count as successful.
        if (zipFile.exists()) {
            worker.successful =
                withContext(Dispatchers.IO) {
                    worker.driveBackup.run {
                        UploadBackup(Uri.fromFile(zipFile), this@run)()
                    }
                } && worker.successful
        }

        logcat("DriveBackupWorker") { "Backup success: ${worker.successful}" }
    }.first()
    return Unit
}
