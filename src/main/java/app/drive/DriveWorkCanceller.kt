/*
 * Schedules and cancels the daily Drive backup in WorkManager; the two functions meet only through
 * the shared tag string, which start attaches and cancel matches.
 */
package app.drive

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker
import java.util.concurrent.TimeUnit
import logcat.logcat

fun Context.cancelDriveBackupWorker() {
    logcat("DriveBackupWorker") { "cancelDriveBackupWorker" }

    val workerManager = WorkManager.getInstance(this)
    workerManager.cancelAllWorkByTag("drive_backup_worker_tag")
}

/** Backs up once a day (the auto-backup row's promise), until cancelDriveBackupWorker stops it. */
fun Context.startDriveBackupWorker() {
    // KEEP leaves an already enqueued request as it is, so calling start again does not reset its
    // period.
    WorkManager.getInstance(this).enqueueUniquePeriodicWork(
        "drive_backup_worker",
        ExistingPeriodicWorkPolicy.KEEP,
        PeriodicWorkRequestBuilder<DriveBackupWorker>(1, TimeUnit.DAYS)
            .addTag("drive_backup_worker_tag")
            .build()
    )
}
